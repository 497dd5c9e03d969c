// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.World;

/**
 * The particles of the client world in their four layers: each tick updates them and removes the
 * dead ones; at most 4000 a layer.
 */
public class EffectRenderer
{
    protected World field_78878_a;
    private List[] field_78876_b = new List[4];

    public EffectRenderer(World world, TextureManager textureManager)
    {
        if (world != null)
        {
            field_78878_a = world;
        }

        for (int i = 0; i < 4; ++i)
        {
            field_78876_b[i] = new ArrayList();
        }
    }

    public void func_78873_a(EntityFX effect)
    {
        if (effect == null)
        {
            return;
        }

        int layer = effect.func_70537_b();

        if (field_78876_b[layer].size() >= 4000)
        {
            field_78876_b[layer].remove(0);
        }

        field_78876_b[layer].add(effect);
    }

    public void func_78868_a()
    {
        for (int layer = 0; layer < 4; ++layer)
        {
            for (int i = 0; i < field_78876_b[layer].size(); ++i)
            {
                EntityFX effect = (EntityFX) field_78876_b[layer].get(i);

                if (effect != null)
                {
                    // Vanilla wraps a failing update in a crash report for the particle; here the
                    // exception passes unchanged.
                    effect.func_70071_h_();
                }

                if (effect == null || effect.field_70128_L)
                {
                    field_78876_b[layer].remove(i--);
                }
            }
        }
    }

    public void func_78870_a(World world)
    {
        field_78878_a = world;

        for (int i = 0; i < 4; ++i)
        {
            field_78876_b[i].clear();
        }
    }

    /**
     * The particles of one layer, for the host to show.
     */
    public List getParticles(int layer)
    {
        return field_78876_b[layer];
    }
}
