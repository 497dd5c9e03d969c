/*
 * Adds an init flag that HolderAccess.init sets. Once it is set, assertInit throws an
 * IllegalStateException naming the given function.
 */
package com.selvivo.heroes.client.pack.js.hero;

public abstract class InitializableResource extends LoadableResource
{
    protected boolean init;

    protected void assertInit(String function)
    {
        if (init)
        {
            throw new IllegalStateException(function + "() cannot be called outside init()!");
        }
    }
}
