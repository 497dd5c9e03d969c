/*
 * Draws a torch-tipped arrow: the base arrow without its head base part, then the given block
 * drawn as an item at 0.6 scale from the block texture atlas, with blending on and depth writes
 * off. When the block is the regular torch and the arrow is in the moon dimension,
 * ModBlocks.torchUnlit is drawn instead.
 */
package com.selvivo.heroes.client.render.arrow;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.common.world.ModDimensions;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.init.Blocks;

import org.lwjgl.opengl.GL11;

public class ArrowRendererTorch extends ArrowRenderer
{
    private final Block blockType;
    
    public ArrowRendererTorch(Block block)
    {
        blockType = block;
    }
    
    @Override
    public void render(EntityTrickArrow arrow, double x, double y, double z, float partialTicks, boolean inQuiver)
    {
        // The head base is hidden only around super.render and shown again right after, because
        // MODEL is shared by every arrow renderer.
        MODEL.arrowHeadBase.field_78806_j = false;
        
        super.render(arrow, x, y, z, partialTicks, inQuiver);
        
        MODEL.arrowHeadBase.field_78806_j = true;
        
        float scale = 0.6F;
        
        GL11.glScalef(scale, scale, scale);
        GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
        GL11.glTranslatef(0.0F, 1.0F, 0.0F);
        
        // Binds the block texture atlas that the block render below samples.
        mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
        GL11.glEnable(3042);
        GL11.glEnable(GL11.GL_CULL_FACE);
        OpenGlHelper.func_148821_a(770, 771, 1, 0);
        // Depth writes stay off only while the block is drawn and are turned back on straight
        // after.
        GL11.glDepthMask(false);
        
        // Regular torches render unlit on the moon
        RenderBlocks.getInstance().func_147800_a(blockType == Blocks.field_150478_aa && arrow.field_71093_bK == ModDimensions.MOON_ID ? ModBlocks.torchUnlit : blockType, 1, 1.0F);
        
        GL11.glDepthMask(true);
        GL11.glDisable(3042);
    }
}
