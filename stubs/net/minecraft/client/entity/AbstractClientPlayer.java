// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;
import net.minecraft.world.World;

/**
 * A player on the client; no skin is downloaded, so every player wears the default one.
 */
public abstract class AbstractClientPlayer extends EntityPlayer
{
    public static final ResourceLocation field_110314_b = new ResourceLocation("textures/entity/steve.png");

    public AbstractClientPlayer(World world, GameProfile profile)
    {
        super(world, profile);
    }

    public ResourceLocation func_110306_p()
    {
        return field_110314_b;
    }

    public static ResourceLocation func_110311_f(String name)
    {
        return new ResourceLocation("skins/" + StringUtils.func_76338_a(name));
    }

    /**
     * The skin texture at that location; with no download, a new one is the default skin.
     */
    public static ITextureObject func_110304_a(ResourceLocation location, String name)
    {
        TextureManager manager = Minecraft.func_71410_x().func_110434_K();
        ITextureObject texture = manager.func_110581_b(location);

        if (texture == null)
        {
            // Vanilla registers a download of the player's skin here; this stub registers the
            // default skin.
            texture = new SimpleTexture(field_110314_b);
            manager.func_110579_a(location, texture);
        }

        return texture;
    }
}
