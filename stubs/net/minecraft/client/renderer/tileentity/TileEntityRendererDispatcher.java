// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The special renderer of each tile entity class (ClientRegistry binds the mods' ones); a tile
 * entity is handed to its renderer, which draws nothing.
 */
public class TileEntityRendererDispatcher
{
    public Map field_147559_m = new HashMap();
    public static TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();
    private FontRenderer field_147557_n;
    public static double field_147554_b;
    public static double field_147555_c;
    public static double field_147552_d;
    public TextureManager field_147553_e;
    public World field_147550_f;
    public EntityLivingBase field_147551_g;
    public float field_147562_h;
    public float field_147563_i;
    public double field_147560_j;
    public double field_147561_k;
    public double field_147558_l;

    public TileEntitySpecialRenderer func_147546_a(Class tileClass)
    {
        TileEntitySpecialRenderer renderer = (TileEntitySpecialRenderer) field_147559_m.get(tileClass);

        if (renderer == null && tileClass != TileEntity.class)
        {
            renderer = func_147546_a(tileClass.getSuperclass());
            field_147559_m.put(tileClass, renderer);
        }

        return renderer;
    }


    public TileEntitySpecialRenderer func_147547_b(TileEntity tile)
    {
        return tile == null ? null : func_147546_a(tile.getClass());
    }

    public void func_147542_a(World world, TextureManager textureManager, FontRenderer fontRenderer, EntityLivingBase viewer, float partialTicks)
    {
        if (field_147550_f != world)
        {
            func_147543_a(world);
        }

        field_147553_e = textureManager;
        field_147551_g = viewer;
        field_147557_n = fontRenderer;
        field_147562_h = viewer.field_70126_B + (viewer.field_70177_z - viewer.field_70126_B) * partialTicks;
        field_147563_i = viewer.field_70127_C + (viewer.field_70125_A - viewer.field_70127_C) * partialTicks;
        field_147560_j = viewer.field_70142_S + (viewer.field_70165_t - viewer.field_70142_S) * (double) partialTicks;
        field_147561_k = viewer.field_70137_T + (viewer.field_70163_u - viewer.field_70137_T) * (double) partialTicks;
        field_147558_l = viewer.field_70136_U + (viewer.field_70161_v - viewer.field_70136_U) * (double) partialTicks;
    }

    public void func_147549_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        TileEntitySpecialRenderer renderer = func_147547_b(tile);

        if (renderer != null)
        {
            renderer.func_147500_a(tile, x, y, z, partialTicks);
        }
    }

    public void func_147543_a(World world)
    {
        field_147550_f = world;

        for (Object renderer : field_147559_m.values())
        {
            if (renderer != null)
            {
                ((TileEntitySpecialRenderer) renderer).func_147496_a(world);
            }
        }
    }

    public FontRenderer func_147548_a()
    {
        return field_147557_n;
    }
}
