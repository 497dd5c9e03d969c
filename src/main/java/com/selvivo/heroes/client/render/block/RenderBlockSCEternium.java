/*
 * Renders the block in the world as a standard cube with all faces forced on. In the inventory it
 * draws through SHRenderHooks.renderBlock in one tessellator batch, shifted by half a block so it
 * is centred.
 */
package com.selvivo.heroes.client.render.block;

import com.selvivo.heroes.client.SHRenderHooks;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

/**
 * The eternium core: not a full block, so every face is drawn whatever is next to it, with the
 * eternium block's icons.
 */
public enum RenderBlockSCEternium implements ISimpleBlockRenderingHandler
{
    INSTANCE;

    public static final int RENDER_ID = RenderingRegistry.getNextAvailableRenderId();

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer)
    {
        // Turned off right after the draw; if it were left on, later blocks would draw their
        // hidden faces too.
        renderer.func_147753_b(true);
        boolean flag = renderer.func_147784_q(block, x, y, z);
        renderer.func_147753_b(false);
        return flag;
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer)
    {
        Tessellator tessellator = Tessellator.field_78398_a;

        // Moves the 0 to 1 cube so it is centred on the origin; the shift is undone after drawing.
        GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
        tessellator.func_78382_b();
        SHRenderHooks.renderBlock(block, metadata, renderer);
        tessellator.func_78381_a();
        GL11.glTranslatef(0.5F, 0.5F, 0.5F);
    }

    @Override
    public boolean shouldRender3DInInventory(int modelId)
    {
        return true;
    }

    @Override
    public int getRenderId()
    {
        return RENDER_ID;
    }
}
