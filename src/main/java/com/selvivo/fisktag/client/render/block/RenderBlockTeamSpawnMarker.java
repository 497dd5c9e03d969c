/*
 * Draws the team spawn marker block. A first pass turns its faces according to the direction held
 * in the metadata. A second pass runs only when the metadata maps to a team, and draws the same
 * inset, raised box as the objective marker with an icon chosen by team. The rotation fields on
 * the shared renderer are set just before the first pass and zeroed right after, in both the world
 * and the inventory path, so they don't carry over to other blocks. The inventory path reuses the
 * direction-0 settings and adds a -90° turn about Y.
 */
package com.selvivo.fisktag.client.render.block;

import com.selvivo.fisktag.common.block.BlockTeamSpawnMarker;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.heroes.client.SHRenderHooks;

import cpw.mods.fml.client.registry.ISimpleBlockRenderingHandler;
import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.init.Blocks;
import net.minecraft.world.IBlockAccess;

import org.lwjgl.opengl.GL11;

public enum RenderBlockTeamSpawnMarker implements ISimpleBlockRenderingHandler
{
    INSTANCE;

    public static final int RENDER_ID = RenderingRegistry.getNextAvailableRenderId();

    @Override
    public boolean renderWorldBlock(IBlockAccess world, int x, int y, int z, Block block, int modelId, RenderBlocks renderer)
    {
        int metadata = world.func_72805_g(x, y, z);
        // Only directions 0 to 3 have a case below; any other value is drawn with all six rotation
        // fields left at 0.
        int dir = BlockDirectional.func_149895_l(metadata);

        float margin = 1 / 16F;

        // Each direction sets its own subset of the six rotation fields; direction 1 touches only
        // one of them.
        if (dir == 0)
        {
            renderer.field_147867_u = 2;
            renderer.field_147865_v = 1;
            renderer.field_147869_t = 3;
        }
        else if (dir == 1)
        {
            renderer.field_147875_q = 3;
        }
        else if (dir == 2)
        {
            renderer.field_147867_u = 1;
            renderer.field_147865_v = 2;
            renderer.field_147871_s = 3;
        }
        else if (dir == 3)
        {
            renderer.field_147867_u = 3;
            renderer.field_147865_v = 3;
            renderer.field_147873_r = 3;
        }
        boolean flag = renderer.func_147784_q(block, x, y, z);

        // All six fields are cleared, not only the ones this direction set, because which ones
        // were set depends on dir.
        renderer.field_147867_u = 0;
        renderer.field_147865_v = 0;
        renderer.field_147873_r = 0;
        renderer.field_147875_q = 0;
        renderer.field_147869_t = 0;
        renderer.field_147871_s = 0;

        // A null team means no second pass, and the result comes from the first pass alone.
        FTScoreTeam team = BlockTeamSpawnMarker.getTeam(metadata);

        if (team != null)
        {
            renderer.func_147753_b(true);
            renderer.func_147770_b(margin * 2F, margin, margin * 2F, 1 - margin * 2F, 1 + margin, 1 - margin * 2F);
            // RED passes 14 as the icon argument; every other non-null team passes 11.
            renderer.func_147757_a(Blocks.field_150325_L.func_149691_a(1, team == FTScoreTeam.RED ? 14 : 11));
            // OR-ing keeps the result true if either pass reported true.
            flag |= renderer.func_147784_q(block, x, y, z);
            renderer.func_147771_a();

            renderer.func_147762_c();
            renderer.func_147753_b(false);
        }
        return flag;
    }

    @Override
    public void renderInventoryBlock(Block block, int metadata, int modelID, RenderBlocks renderer)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        renderer.func_147753_b(true);

        // The same three values as the direction-0 case in renderWorldBlock.
        renderer.field_147867_u = 2;
        renderer.field_147865_v = 1;
        renderer.field_147869_t = 3;
        SHRenderHooks.renderBlock(block, 0, renderer);
        renderer.field_147867_u = 0;
        renderer.field_147865_v = 0;
        renderer.field_147873_r = 0;
        renderer.field_147875_q = 0;
        renderer.field_147869_t = 0;
        renderer.field_147871_s = 0;

        // The rotation comes before the centring shift, so the block is turned about the origin
        // after being moved there.
        GL11.glRotatef(-90F, 0, 1, 0);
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
