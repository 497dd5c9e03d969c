// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/**
 * Skins: no session service is reachable, so no profile has skin textures and none is downloaded.
 */
public class SkinManager
{

    public ResourceLocation func_152792_a(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type)
    {
        // Minecraft also starts downloading the texture here.
        return new ResourceLocation("skins/" + texture.getHash());
    }

    public Map func_152788_a(GameProfile profile)
    {
        return new HashMap();
    }
}
