/*
 * Two no-op hook defaults: HPObjectReader calls init after constructing an object and calls
 * postInit from its read methods.
 */
package com.selvivo.heroes.client.pack;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;

public interface IHPObject<T extends IHPObject<T>>
{
    default void init(IResourceManager manager) throws IOException
    {
    }

    default void postInit(IResourceManager manager) throws IOException
    {
    }
}
