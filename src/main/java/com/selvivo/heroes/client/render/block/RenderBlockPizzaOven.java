package com.selvivo.heroes.client.render.block;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.common.block.BlockPizzaOven;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

/**
 * The masonry oven: its outside, then its hollow inside, a 1/16 thinner shell seen through the
 * open front. The block decides face by face what each part shows (BlockPizzaOven's rendering
 * state, set here before each part).
 */
public enum RenderBlockPizzaOven implements ISimpleBlockRenderingHandler
{
    INSTANCE;

    public static final int RENDER_ID = RenderingRegistry.getNextAvailableRenderId();

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer)
    {
        float w = 1 / 16F;
        // The block reads these statics while drawing, so each one is set before every draw call.
        BlockPizzaOven.renderingMetadata = world.func_72805_g(x, y, z);
        BlockPizzaOven.renderingInside = false;

        // The outside, each side drawn as the block decides.
        boolean flag = false;

        for (int side = 0; side < 6; ++side)
        {
            BlockPizzaOven.renderingPart = side;
            flag |= renderer.func_147784_q(block, x, y, z);
        }

        // The inside faces, facing in.
        BlockPizzaOven.renderingInside = true;
        // Every face is drawn whatever its neighbours are, since nothing next to the block covers
        // the inner shell.
        renderer.func_147753_b(true);
        // The shell is shrunk by 1/16 on each side, from 0.0625 to 0.9375.
        renderer.func_147770_b(w, w, w, 1 - w, 1 - w, 1 - w);

        for (int side = 0; side < 6; ++side)
        {
            BlockPizzaOven.renderingPart = side;
            flag |= renderer.func_147784_q(block, x, y, z);
        }

        // Render-all-faces and the full bounds are restored, because the renderer is shared with
        // every other block.
        renderer.func_147753_b(false);
        renderer.func_147770_b(0, 0, 0, 1, 1, 1);
        // -1 means no part. The inventory path sets it too.
        BlockPizzaOven.renderingPart = -1;
        BlockPizzaOven.renderingInside = false;

        return flag;
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelId, RenderBlocks renderer)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        BlockPizzaOven.renderingPart = -1;

        // Centres the block on the origin for the item view, then moves it back.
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
