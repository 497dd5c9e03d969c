// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer;

import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

/**
 * Block drawing state (bounds, texture override, UV rotations, all faces); blocks with a render
 * id from RenderingRegistry go to their handler, the standard block only works out whether any
 * face would show; the face methods add their four vertices to the Tessellator. Nothing is drawn.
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

    /**
     * Vanilla picks the ambient-occlusion or colour-multiplier path and adds every visible face;
     * this stub returns at the first visible face and never touches the Tessellator.
     */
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

    /**
     * Vanilla face methods also apply the face's UV rotation, texture flip and per-vertex
     * ambient-occlusion colour and brightness, and clamp UVs when the bounds leave 0 to 1; the six
     * face methods here read only the bounds and the icon, never the rotation fields.
     */
    public void func_147768_a(Block block, double x, double y, double z, IIcon icon)
    {
        icon = field_147840_d != null ? field_147840_d : icon;
        double u0 = icon.func_94214_a(field_147859_h * 16.0D);
        double u1 = icon.func_94214_a(field_147861_i * 16.0D);
        double v0 = icon.func_94207_b(field_147851_l * 16.0D);
        double v1 = icon.func_94207_b(field_147853_m * 16.0D);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78374_a(x + field_147859_h, y + field_147855_j, z + field_147853_m, u0, v1);
        tessellator.func_78374_a(x + field_147859_h, y + field_147855_j, z + field_147851_l, u0, v0);
        tessellator.func_78374_a(x + field_147861_i, y + field_147855_j, z + field_147851_l, u1, v0);
        tessellator.func_78374_a(x + field_147861_i, y + field_147855_j, z + field_147853_m, u1, v1);
    }

    public void func_147806_b(Block block, double x, double y, double z, IIcon icon)
    {
        icon = field_147840_d != null ? field_147840_d : icon;
        double u0 = icon.func_94214_a(field_147859_h * 16.0D);
        double u1 = icon.func_94214_a(field_147861_i * 16.0D);
        double v0 = icon.func_94207_b(field_147851_l * 16.0D);
        double v1 = icon.func_94207_b(field_147853_m * 16.0D);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78374_a(x + field_147861_i, y + field_147857_k, z + field_147853_m, u1, v1);
        tessellator.func_78374_a(x + field_147861_i, y + field_147857_k, z + field_147851_l, u1, v0);
        tessellator.func_78374_a(x + field_147859_h, y + field_147857_k, z + field_147851_l, u0, v0);
        tessellator.func_78374_a(x + field_147859_h, y + field_147857_k, z + field_147853_m, u0, v1);
    }

    public void func_147761_c(Block block, double x, double y, double z, IIcon icon)
    {
        icon = field_147840_d != null ? field_147840_d : icon;
        double u0 = icon.func_94214_a(field_147859_h * 16.0D);
        double u1 = icon.func_94214_a(field_147861_i * 16.0D);
        double v0 = icon.func_94207_b(16.0D - field_147857_k * 16.0D);
        double v1 = icon.func_94207_b(16.0D - field_147855_j * 16.0D);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78374_a(x + field_147859_h, y + field_147857_k, z + field_147851_l, u1, v0);
        tessellator.func_78374_a(x + field_147861_i, y + field_147857_k, z + field_147851_l, u0, v0);
        tessellator.func_78374_a(x + field_147861_i, y + field_147855_j, z + field_147851_l, u0, v1);
        tessellator.func_78374_a(x + field_147859_h, y + field_147855_j, z + field_147851_l, u1, v1);
    }

    public void func_147734_d(Block block, double x, double y, double z, IIcon icon)
    {
        icon = field_147840_d != null ? field_147840_d : icon;
        double u0 = icon.func_94214_a(field_147859_h * 16.0D);
        double u1 = icon.func_94214_a(field_147861_i * 16.0D);
        double v0 = icon.func_94207_b(16.0D - field_147857_k * 16.0D);
        double v1 = icon.func_94207_b(16.0D - field_147855_j * 16.0D);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78374_a(x + field_147859_h, y + field_147857_k, z + field_147853_m, u0, v0);
        tessellator.func_78374_a(x + field_147859_h, y + field_147855_j, z + field_147853_m, u0, v1);
        tessellator.func_78374_a(x + field_147861_i, y + field_147855_j, z + field_147853_m, u1, v1);
        tessellator.func_78374_a(x + field_147861_i, y + field_147857_k, z + field_147853_m, u1, v0);
    }

    public void func_147798_e(Block block, double x, double y, double z, IIcon icon)
    {
        icon = field_147840_d != null ? field_147840_d : icon;
        double u0 = icon.func_94214_a(field_147851_l * 16.0D);
        double u1 = icon.func_94214_a(field_147853_m * 16.0D);
        double v0 = icon.func_94207_b(16.0D - field_147857_k * 16.0D);
        double v1 = icon.func_94207_b(16.0D - field_147855_j * 16.0D);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78374_a(x + field_147859_h, y + field_147857_k, z + field_147853_m, u1, v0);
        tessellator.func_78374_a(x + field_147859_h, y + field_147857_k, z + field_147851_l, u0, v0);
        tessellator.func_78374_a(x + field_147859_h, y + field_147855_j, z + field_147851_l, u0, v1);
        tessellator.func_78374_a(x + field_147859_h, y + field_147855_j, z + field_147853_m, u1, v1);
    }

    public void func_147764_f(Block block, double x, double y, double z, IIcon icon)
    {
        icon = field_147840_d != null ? field_147840_d : icon;
        double u0 = icon.func_94214_a(field_147851_l * 16.0D);
        double u1 = icon.func_94214_a(field_147853_m * 16.0D);
        double v0 = icon.func_94207_b(16.0D - field_147857_k * 16.0D);
        double v1 = icon.func_94207_b(16.0D - field_147855_j * 16.0D);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78374_a(x + field_147861_i, y + field_147855_j, z + field_147853_m, u0, v1);
        tessellator.func_78374_a(x + field_147861_i, y + field_147855_j, z + field_147851_l, u1, v1);
        tessellator.func_78374_a(x + field_147861_i, y + field_147857_k, z + field_147851_l, u1, v0);
        tessellator.func_78374_a(x + field_147861_i, y + field_147857_k, z + field_147853_m, u0, v0);
    }

    public boolean func_147746_a(Block block, int x, int y, int z)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78380_c(block.func_149677_c(field_147845_a, x, y, z));
        tessellator.func_78378_d(block.func_149720_d(field_147845_a, x, y, z));
        // Vanilla also shifts tall grass by a random offset taken from its position; this stub
        // always draws at the block's corner.
        func_147765_a(func_147787_a(block, 0, field_147845_a.func_72805_g(x, y, z)), (double) x, (double) y, (double) z, 1.0F);
        return true;
    }

    public void func_147765_a(IIcon icon, double x, double y, double z, float scale)
    {
        icon = field_147840_d != null ? field_147840_d : icon;
        double minU = (double) icon.func_94209_e();
        double minV = (double) icon.func_94206_g();
        double maxU = (double) icon.func_94212_f();
        double maxV = (double) icon.func_94210_h();
        double offset = 0.45D * (double) scale;
        double x0 = x + 0.5D - offset;
        double x1 = x + 0.5D + offset;
        double z0 = z + 0.5D - offset;
        double z1 = z + 0.5D + offset;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78374_a(x0, y + (double) scale, z0, minU, minV);
        tessellator.func_78374_a(x0, y + 0.0D, z0, minU, maxV);
        tessellator.func_78374_a(x1, y + 0.0D, z1, maxU, maxV);
        tessellator.func_78374_a(x1, y + (double) scale, z1, maxU, minV);
        tessellator.func_78374_a(x1, y + (double) scale, z1, minU, minV);
        tessellator.func_78374_a(x1, y + 0.0D, z1, minU, maxV);
        tessellator.func_78374_a(x0, y + 0.0D, z0, maxU, maxV);
        tessellator.func_78374_a(x0, y + (double) scale, z0, maxU, minV);
        tessellator.func_78374_a(x0, y + (double) scale, z1, minU, minV);
        tessellator.func_78374_a(x0, y + 0.0D, z1, minU, maxV);
        tessellator.func_78374_a(x1, y + 0.0D, z0, maxU, maxV);
        tessellator.func_78374_a(x1, y + (double) scale, z0, maxU, minV);
        tessellator.func_78374_a(x1, y + (double) scale, z0, minU, minV);
        tessellator.func_78374_a(x1, y + 0.0D, z0, minU, maxV);
        tessellator.func_78374_a(x0, y + 0.0D, z1, maxU, maxV);
        tessellator.func_78374_a(x0, y + (double) scale, z1, maxU, minV);
    }

    public IIcon func_147787_a(Block block, int side, int meta)
    {
        return func_147758_b(block.func_149691_a(side, meta));
    }

    public IIcon func_147758_b(IIcon icon)
    {
        if (icon == null)
        {
            icon = ((TextureMap) Minecraft.func_71410_x().func_110434_K().func_110581_b(TextureMap.field_110575_b)).func_110572_b("missingno");
        }

        return icon;
    }

    public void func_147800_a(Block block, int meta, float brightness)
    {
        int renderType = block.func_149645_b();

        // Vanilla draws render type 0 as a cube and handles its own render types itself, passing
        // only the rest to RenderingRegistry; this stub draws nothing for 0 or -1, sends every
        // other type to the registry, and ignores the brightness.
        if (renderType != 0 && renderType != -1)
        {
            RenderingRegistry.instance().renderInventoryBlock(this, block, meta, renderType);
        }
    }
}
