/*
 * Draws the objective-marker block in the world and as an inventory item through the Forge simple
 * block rendering hook. In the world the block is drawn twice at the same position: once as is,
 * then again with custom bounds and an override icon from Blocks.field_150325_L, chosen by the
 * objective type stored in the block's metadata. The inventory path makes only the plain pass,
 * with metadata 0, and centres it on the origin.
 */
package com.selvivo.fisktag.client.render.block;

import com.selvivo.fisktag.common.game.ObjectiveLocation;
import com.selvivo.heroes.client.SHRenderHooks;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.init.Blocks;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

public enum RenderBlockObjectiveMarker implements ISimpleBlockRenderingHandler
{
    INSTANCE;

    /**
     * Fixed once when the enum class initialises, so every call to getRenderId returns the same
     * id.
     */
    public static final int RENDER_ID = RenderingRegistry.getNextAvailableRenderId();

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer)
    {
        boolean flag = renderer.func_147784_q(block, x, y, z);

        int metadata = world.func_72805_g(x, y, z);
        // With margin 0.0625 the second box spans 0.125 to 0.875 on x and z and 0.0625 to 1.0625
        // on y, so it pokes 1/16 above the block's top.
        float margin = 1 / 16F;

        renderer.func_147753_b(true);
        renderer.func_147770_b(margin * 2F, margin, margin * 2F, 1 - margin * 2F, 1 + margin, 1 - margin * 2F);
        // The metadata is mapped to an ObjectiveType by ordinal, and that type's own metadata
        // value picks the icon variant.
        renderer.func_147757_a(Blocks.field_150325_L.func_149691_a(1, ObjectiveLocation.ObjectiveType.fromOrdinal(metadata).metadata));
        // OR-ing keeps the result true if either pass reported true.
        flag |= renderer.func_147784_q(block, x, y, z);
        renderer.func_147771_a();

        // These calls undo the settings made for the second pass, since the same renderer instance
        // goes on to draw other blocks.
        renderer.func_147762_c();
        renderer.func_147753_b(false);

        return flag;
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelID, RenderBlocks renderer)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        renderer.func_147753_b(true);

        SHRenderHooks.renderBlock(block, 0, renderer);

        // The shift by half a block is placed around the tessellator draw call and undone right
        // after, leaving the caller's matrix as it was.
        GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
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
