/*
 * Renders the herb as crossed squares three times, setting the block's static renderPass before
 * each draw so that each pass draws its own layer. renderPass is then reset to 0 for any other
 * code that reads it.
 */
package com.selvivo.heroes.client.render.block;

import com.selvivo.heroes.common.block.BlockHeartShapedHerb;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.IBlockAccess;

/**
 * The heart-shaped herb: three crossed-square layers for its growth stage, the leaves (pass 0),
 * the roots (pass 1) and the foliage (pass 2, tinted like grass).
 */
public enum RenderBlockHeartShapedHerb implements ISimpleBlockRenderingHandler
{
    INSTANCE;

    public static final int RENDER_ID = RenderingRegistry.getNextAvailableRenderId();

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer)
    {
        boolean flag = false;

        for (int pass = 0; pass < 3; ++pass)
        {
            BlockHeartShapedHerb.renderPass = pass;
            // True if any of the three passes drew something.
            flag |= renderer.func_147746_a(block, x, y, z);
        }

        BlockHeartShapedHerb.renderPass = 0;
        return flag;
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        tessellator.func_78382_b();

        for (int pass = 0; pass < 3; ++pass)
        {
            BlockHeartShapedHerb.renderPass = pass;
            // The icon is fetched after renderPass is set, so each lookup happens under its own
            // pass; the squares are centred on the origin at full size.
            renderer.func_147765_a(block.func_149691_a(0, metadata), -0.5D, -0.5D, -0.5D, 1.0F);
        }

        // All three passes share one tessellator batch, which is drawn once after the loop.
        tessellator.func_78381_a();
        BlockHeartShapedHerb.renderPass = 0;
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
