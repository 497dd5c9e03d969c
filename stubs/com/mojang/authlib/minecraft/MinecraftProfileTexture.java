// Stand-in for authlib (not the real class): only what the mods use, written from their callers.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture
{
    public enum Type
    {
        SKIN,
        CAPE
    }

    private final String url;

    public MinecraftProfileTexture(String url)
    {
        this.url = url;
    }

    /**
     * Any file extension stays in the hash here. authlib's getBaseName drops it.
     */
    public String getHash()
    {
        // The hash is the last path segment of the texture URL.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Override
    public String toString()
    {
        return "MinecraftProfileTexture{url='" + url + "'}";
    }
}
