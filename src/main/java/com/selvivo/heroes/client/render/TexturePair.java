/*
 * Pairs a base texture with an optional full-bright lights texture and draws the same geometry
 * once per bound texture. render enables blending, binds and runs the base pass if there is a
 * base, then the lights pass if lights exist; the enchanted overload adds a glint pass. NULL draws
 * nothing and defers to any fallback through orElse, while other pairs keep themselves. from maps
 * a MultiTexture's slots 0 and 1 to NULL, a base-only pair, or an Impl, and coloredLights wraps a
 * pair to tint only its lights pass.
 */
package com.selvivo.heroes.client.render;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.ResourceMap;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public interface TexturePair
{
    /**
     * Empty pair: both render overloads do nothing, and orElse returns the fallback, so callers
     * can chain alternatives.
     */
    TexturePair NULL = new TexturePair()
    {
        @Override
        public ResourceLocation getBase()
        {
            return null;
        }

        @Override
        public void render(Runnable render)
        {
        }

        @Override
        public void render(Runnable render, boolean enchanted)
        {
        }

        @Override
        public TexturePair orElse(TexturePair texture)
        {
            return texture;
        }
    };

    ResourceLocation getBase();

    default ResourceLocation getLights()
    {
        return null;
    }

    /**
     * Draws the lights texture with lighting disabled and a fixed lightmap value, then restores
     * both so later passes are lit normally.
     */
    default void renderLights(Runnable render)
    {
        if (getLights() != null)
        {
            GL11.glDisable(GL11.GL_LIGHTING);
            SHRenderHelper.setLighting(0xF000F0);

            Minecraft.func_71410_x().func_110434_K().func_110577_a(getLights());
            render.run();

            SHRenderHelper.resetLighting();
            GL11.glEnable(GL11.GL_LIGHTING);
        }
    }

    default void render(Runnable render)
    {
        // Blending is set up before either pass so both alpha-blend.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        {
            if (getBase() != null)
            {
                Minecraft.func_71410_x().func_110434_K().func_110577_a(getBase());
                render.run();
            }

            renderLights(render);
        }
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * The enchanted pass runs after the normal passes, using the same geometry callback.
     */
    default void render(Runnable render, boolean enchanted)
    {
        render(render);

        if (enchanted)
        {
            SHRenderHooks.renderEnchanted(render);
        }
    }

    default TexturePair orElse(TexturePair texture)
    {
        return this;
    }

    /**
     * The lambda supplies getBase, the only abstract method, so this pair has no lights.
     */
    static TexturePair of(ResourceLocation base)
    {
        return () -> base;
    }

    static TexturePair of(ResourceLocation base, ResourceLocation lights)
    {
        return new Impl(base, lights);
    }

    /**
     * Tints only the lights pass; the base pass and orElse keep their defaults. The color is reset
     * to opaque white afterwards so it cannot leak into later drawing.
     */
    default TexturePair coloredLights(Vec3 color)
    {
        return new TexturePair()
        {
            @Override
            public ResourceLocation getBase()
            {
                return TexturePair.this.getBase();
            }

            @Override
            public ResourceLocation getLights()
            {
                return TexturePair.this.getLights();
            }

            @Override
            public void renderLights(Runnable render)
            {
                SHRenderHelper.setGlColor(color);
                TexturePair.super.renderLights(render);

                GL11.glColor4f(1, 1, 1, 1);
            }
        };
    }

    static TexturePair from(ResourceMap.Provider provider, Entity entity, ItemStack stack, MultiTexture tex)
    {
        // Without modification, or with neither slot set, the result is NULL. Slot 0 alone gives a
        // base-only pair. Slot 1 alone gives an Impl with a null base that draws lights only.
        if (!tex.isModified())
        {
            return NULL;
        }

        ResourceLocation base = null;
        if (tex.hasTexture(0))
        {
            base = provider.getResource(entity, stack, tex.get(0));

            if (!tex.hasTexture(1))
            {
                return TexturePair.of(base);
            }
        }
        else if (!tex.hasTexture(1))
        {
            return NULL;
        }

        return new Impl(base, provider.getResource(entity, stack, tex.get(1)));
    }

    static TexturePair from(ResourceMap.Provider provider, Entity entity, MultiTexture tex)
    {
        return from(provider, entity, null, tex);
    }

    public static class Impl implements TexturePair
    {
        private ResourceLocation base;
        private ResourceLocation lights;

        public Impl(ResourceLocation base, ResourceLocation lights)
        {
            this.base = base;
            this.lights = lights;
        }

        public Impl(ResourceLocation base)
        {
            this(base, null);
        }

        @Override
        public ResourceLocation getBase()
        {
            return base;
        }

        @Override
        public ResourceLocation getLights()
        {
            return lights;
        }
    }
}
