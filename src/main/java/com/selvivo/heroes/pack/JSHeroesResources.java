package com.selvivo.heroes.pack;

import net.minecraft.util.ResourceLocation;

/**
 * Warnings about the resources that hero renderers ask for.
 */
public class JSHeroesResources
{
    /**
     * A texture asked for while loading the renderers of the domain is in no resource pack.
     */
    public static void warn(String domain, ResourceLocation location)
    {
        // The location fills the {} placeholder in the message.
        HeroPackEngine.warnWithPath2(domain, "Missing texture '{}'", location);
    }
}
