/*
 * Registries fed by reload tasks that can also reset and restore.
 */
package com.selvivo.heroes.pack;

public interface IRestorableRegistry
{
    void inject(ReloadContainer tasks);

    void reset();

    void restore();
}
