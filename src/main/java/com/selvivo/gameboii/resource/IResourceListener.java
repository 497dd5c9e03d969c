/*
 * Callback that is handed the game resource loader so it can load its resources.
 */
package com.selvivo.gameboii.resource;

public interface IResourceListener
{
    void load(GameResourceLoader resources);
}
