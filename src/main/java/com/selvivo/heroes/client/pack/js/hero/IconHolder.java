/*
 * Resolves a pair of icons from one format-string key filled with 0 and 1, so "hero:fire_%d" gives
 * "hero:fire_0" and "hero:fire_1". Both names are registered with IconTextureMap when the holder
 * is built and looked up on load. bind then picks either that sheet or a stock block's icons.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.texture.IconTextureMap;
import com.selvivo.heroes.mapper.Accessor;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.init.Blocks;
import net.minecraft.util.IIcon;

@Accessor("JS Renderer Resources")
public class IconHolder extends ResourceHolder<IIcon[]>
{
    public IconHolder(String k)
    {
        super(k);

        IconTextureMap.listenFor(String.format(key, 0));
        IconTextureMap.listenFor(String.format(key, 1));
    }
    
    protected IIcon[] bind()
    {
        if (value == null)
        {
            // Without both custom icons, binds the standard texture map and returns icons 0 and 1
            // of Blocks.field_150480_ab, so callers still get two icons to draw.
            Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
            return new IIcon[] { Blocks.field_150480_ab.func_149840_c(0), Blocks.field_150480_ab.func_149840_c(1) };
        }
        
        Minecraft.func_71410_x().func_110434_K().func_110577_a(IconTextureMap.LOCATION);
        return value;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = new IIcon[] { IconTextureMap.get(String.format(key, 0)), IconTextureMap.get(String.format(key, 1)) };

        // Keeps the pair only when both icons resolve. A single missing icon makes bind use the
        // fallback for both.
        if (value[0] == null || value[1] == null)
        {
            value = null;
        }
    }
}
