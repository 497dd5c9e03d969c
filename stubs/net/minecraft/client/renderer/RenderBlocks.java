// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

/**
 * Block drawing state (bounds, texture override, UV rotations, all faces); blocks with a render
 * id from RenderingRegistry go to their handler, the standard block only works out whether any
 * face would show. Nothing is drawn.
 */
public class RenderBlocks
{
    private static RenderBlocks instance;
    public IBlockAccess field_147845_a;
    public IIcon field_147840_d;
    public boolean field_147837_f;
    public double field_147859_h;
    public double field_147861_i;
    public double field_147855_j;
    public double field_147857_k;
    public double field_147851_l;
    public double field_147853_m;
    public boolean field_147842_e;
    public int field_147875_q;
    public int field_147873_r;
    public int field_147871_s;
    public int field_147869_t;
    public int field_147867_u;
    public int field_147865_v;

    public RenderBlocks(IBlockAccess blockAccess)
    {
        field_147845_a = blockAccess;
    }

    public RenderBlocks()
    {
    }

    public static RenderBlocks getInstance()
    {
        if (instance == null)
        {
            instance = new RenderBlocks();
        }

        return instance;
    }

    public void func_147757_a(IIcon icon)
    {
        field_147840_d = icon;
    }

    public void func_147771_a()
    {
        field_147840_d = null;
    }

    public void func_147753_b(boolean renderAllFaces)
    {
        field_147837_f = renderAllFaces;
    }

    public void func_147770_b(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        if (!field_147842_e)
        {
            field_147859_h = minX;
            field_147861_i = maxX;
            field_147855_j = minY;
            field_147857_k = maxY;
            field_147851_l = minZ;
            field_147853_m = maxZ;
        }
    }

    public void func_147775_a(Block block)
    {
        if (!field_147842_e)
        {
            field_147859_h = block.func_149704_x();
            field_147861_i = block.func_149753_y();
            field_147855_j = block.func_149665_z();
            field_147857_k = block.func_149669_A();
            field_147851_l = block.func_149706_B();
            field_147853_m = block.func_149693_C();
        }
    }

    public void func_147762_c()
    {
        field_147842_e = false;
    }

    public boolean func_147805_b(Block block, int x, int y, int z)
    {
        int renderType = block.func_149645_b();

        if (renderType == -1)
        {
            return false;
        }

        block.func_149719_a(field_147845_a, x, y, z);
        func_147775_a(block);

        if (renderType == 0)
        {
            return func_147784_q(block, x, y, z);
        }

        return RenderingRegistry.instance().renderWorldBlock(this, field_147845_a, x, y, z, block, renderType);
    }

    public boolean func_147784_q(Block block, int x, int y, int z)
    {
        for (int side = 0; side < 6; ++side)
        {
            int dx = side == 4 ? -1 : side == 5 ? 1 : 0;
            int dy = side == 0 ? -1 : side == 1 ? 1 : 0;
            int dz = side == 2 ? -1 : side == 3 ? 1 : 0;

            if (field_147837_f || block.func_149646_a(field_147845_a, x + dx, y + dy, z + dz, side))
            {
                return true;
            }
        }

        return false;
    }

    public void func_147800_a(Block block, int meta, float brightness)
    {
        int renderType = block.func_149645_b();

        if (renderType != 0 && renderType != -1)
        {
            RenderingRegistry.instance().renderInventoryBlock(this, block, meta, renderType);
        }
    }
}
