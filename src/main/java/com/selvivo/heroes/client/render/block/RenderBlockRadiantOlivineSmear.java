/*
 * Draws each smear layer as a thin box, moving the render bounds and rendering a standard block
 * once per set metadata bit. All faces are forced on so the thin slabs are not culled against
 * neighbouring blocks. Bounds and face forcing are restored at the end, so the next block drawn
 * with this renderer starts from a full cube.
 */
package com.selvivo.heroes.client.render.block;

import com.selvivo.heroes.common.block.ModBlocks;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

/**
 * Radiant olivine smeared on the walls around it, one 1/16 thin layer per wall its metadata names
 * (bits 0 to 3: south, north, east, west), and on the floor for the second kind.
 */
public enum RenderBlockRadiantOlivineSmear implements ISimpleBlockRenderingHandler
{
    INSTANCE;

    public static final int RENDER_ID = RenderingRegistry.getNextAvailableRenderId();

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer)
    {
        int metadata = world.func_72805_g(x, y, z);
        float w = 1 / 16F;
        boolean flag = false;

        renderer.func_147753_b(true);

        for (int i = 0; i < 4; ++i)
        {
            // A bit test: metadata 5 (binary 0101) draws the south and east layers.
            if ((metadata & 1 << i) != 0)
            {
                setBounds(renderer, i, w);
                flag |= renderer.func_147784_q(block, x, y, z);
            }
        }

        // The floor layer depends on the block, not on metadata, so this block with metadata 0
        // still draws its floor.
        if (block == ModBlocks.radiantOlivineDust2)
        {
            renderer.func_147770_b(0, 0, 0, 1, w, 1);
            flag |= renderer.func_147784_q(block, x, y, z);
        }

        renderer.func_147753_b(false);
        renderer.func_147770_b(0, 0, 0, 1, 1, 1);
        return flag;
    }

    private void setBounds(RenderBlocks renderer, int i, float w)
    {
        // Each box spans the full height and width of its wall; any index past 2 gets the west
        // box.
        switch (i)
        {
        case 0:
            renderer.func_147770_b(0, 0, 1 - w, 1, 1, 1);
            break;
        case 1:
            renderer.func_147770_b(0, 0, 0, 1, 1, w);
            break;
        case 2:
            renderer.func_147770_b(1 - w, 0, 0, 1, 1, 1);
            break;
        default:
            renderer.func_147770_b(0, 0, 0, w, 1, 1);
        }
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
        tessellator.func_78382_b();
        // The inventory shows a single face, its normal toward -Z, with side 2's icon.
        tessellator.func_78375_b(0.0F, 0.0F, -1.0F);
        renderer.func_147761_c(block, 0, 0, 0, block.func_149691_a(2, metadata));
        tessellator.func_78381_a();
        GL11.glTranslatef(0.5F, 0.5F, 0.5F);
    }

    @Override
    public boolean shouldRender3DInInventory(int modelId)
    {
        return false;
    }

    @Override
    public int getRenderId()
    {
        return RENDER_ID;
    }
}
