/*
 * Base for resources filled from an IResourceManager; HolderAccess.load invokes load from outside
 * the package.
 */
package com.selvivo.heroes.client.pack.js.hero;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;

public abstract class LoadableResource
{
    protected abstract void load(IResourceManager manager) throws IOException;
}
