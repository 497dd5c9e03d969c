/*
 * Renders the suit fabricator model with an unlit lights layer and, above it, a display player
 * wearing armour that GL clip planes reveal from the bottom up as printing progresses. render
 * reads metadata for orientation and draws only when BlockSuitFabricator.isFront returns false. It
 * then fills the shared fake player's armour from either the tile's print result or tile slots 12
 * to 15. While printing or warming up, it draws the suit twice inside a clip box (once textured,
 * once tinted on a thin band at the print height), adds a glowing scan plane and, during warm-up,
 * sweeping beam triangles; otherwise it draws the suit once inside the full box. newBuffer packs
 * the plane equations passed to glClipPlane.
 */
package com.selvivo.heroes.client.render.tile;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.tile.ModelSuitFabricator;
import com.selvivo.heroes.common.block.BlockSuitFabricator;
import com.selvivo.heroes.common.entity.player.DisplayEntity;
import com.selvivo.heroes.common.entity.player.EntityRenderItemPlayer;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.tileentity.TileEntitySuitFabricator;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import java.nio.DoubleBuffer;

import net.minecraft.block.BlockDirectional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class RenderSuitFabricator extends TileEntitySpecialRenderer
{
    /**
     * Index 0 holds the normal textures and index 1 the "cosmic_" variants, chosen by
     * tile.isCosmic().
     */
    private static final ResourceLocation[] TEXTURE = new ResourceLocation[2];
    private static final ResourceLocation[] TEXTURE_LIGHTS = new ResourceLocation[2];
    
    static
    {
        for (int i = 0; i < 2; ++i)
        {
            String prefix = i == 0 ? "" : "cosmic_";
            TEXTURE[i] = new ResourceLocation("fiskheroes", "textures/models/tiles/" + prefix + "suit_fabricator.png");
            TEXTURE_LIGHTS[i] = new ResourceLocation("fiskheroes", "textures/models/tiles/" + prefix + "suit_fabricator_lights.png");
        }
    }
    
    /**
     * A single model instance shared by every fabricator render.
     */
    private static final ModelSuitFabricator MODEL = new ModelSuitFabricator();
    
    public void render(TileEntitySuitFabricator tile, double x, double y, double z, float partialTicks)
    {
        int metadata = 0;
        
        // Without a world the metadata stays 0, and the player section below is skipped as well.
        if (tile.func_145831_w() != null)
        {
            metadata = tile.func_145832_p();
        }
        
        // Only blocks whose metadata makes isFront false draw anything.
        if (!BlockSuitFabricator.isFront(metadata))
        {
            GL11.glPushMatrix();
            {
                GL11.glTranslatef((float) x + 0.5F, (float) y + 0.5F, (float) z + 0.5F);
                GL11.glScalef(1.0F, -1.0F, -1.0F);
                // Facing comes from BlockDirectional.func_149895_l of the metadata plus 180
                // degrees; vertical variants are also tipped 90 degrees about X.
                GL11.glRotatef(BlockDirectional.func_149895_l(metadata) * 90 + 180, 0.0F, 1.0F, 0.0F);
                
                if (BlockSuitFabricator.isVertical(metadata))
                {
                    GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
                }
                
                GL11.glPushMatrix();
                {
                    GL11.glEnable(GL11.GL_BLEND);
                    GL11.glEnable(GL11.GL_ALPHA_TEST);
                    GL11.glBlendFunc(770, 771);
                    GL11.glDisable(GL11.GL_CULL_FACE);
                    
                    // The model sits one unit lower in this flipped frame; blending, alpha test
                    // and disabled culling apply to both texture layers.
                    GL11.glTranslatef(0.0F, -1.0F, 0.0F);
                    func_147499_a(TEXTURE[tile.isCosmic() ? 1 : 0]);
                    MODEL.render(0.0625F);
                    // The same geometry is drawn a second time with the lights texture, lighting
                    // off and a fixed lightmap value from setLighting, so this layer does not
                    // darken with world light; resetLighting and the glEnable calls undo this.
                    GL11.glDisable(GL11.GL_LIGHTING);
                    SHRenderHelper.setLighting(0xF000F0);
                    func_147499_a(TEXTURE_LIGHTS[tile.isCosmic() ? 1 : 0]);
                    MODEL.render(0.0625F);
                    SHRenderHelper.resetLighting();
                    GL11.glEnable(GL11.GL_LIGHTING);
                    GL11.glEnable(GL11.GL_CULL_FACE);
                }
                GL11.glPopMatrix();
                
                // The fake player is shared client-wide; its armour slots and setup are
                // overwritten here every frame before it is rendered.
                EntityRenderItemPlayer player = ClientRenderHandler.fakePlayer;
                
                if (player != null && tile.func_145831_w() != null)
                {
                    HeroIteration result = tile.getResult();
                    
                    float scale = 0.875F;
                    double maxY = 1.75, minX = -0.4375, maxX = 0.4375, minZ = -0.1875, maxZ = 0.25;
                    float warmupProgress = SHRenderHelper.interpolate(tile.warmup, tile.prevWarmup);
                    
                    boolean hasItems = false;
                    
                    // While printing with a result, armour comes from result.createArmor in
                    // reverse order: createArmor(0) goes to armour slot 3 and createArmor(3) to
                    // slot 0. hasItems is set whether or not createArmor returns null.
                    if (tile.isPrinting && result != null)
                    {
                        player.setup(result, DisplayEntity.Type.FABRICATOR_RESULT);
                        hasItems = true;
                        
                        for (int i = 0; i < 4; i++)
                        {
                            player.field_71071_by.field_70460_b[3 - i] = result.createArmor(i);
                        }
                    }
                    else
                    {
                        // Otherwise tile slots 12..15 fill armour slots 3..0 (slot 12 goes to
                        // index 3), and hasItems becomes true if any slot holds a stack. Unlike
                        // the printing branch, setup runs after the armour is assigned.
                        for (int i = 0; i < 4; i++)
                        {
                            player.field_71071_by.field_70460_b[3 - i] = tile.func_70301_a(12 + i);
                            
                            if (player.field_71071_by.field_70460_b[3 - i] != null)
                            {
                                hasItems = true;
                            }
                        }
                        
                        player.setup(DisplayEntity.Type.FABRICATOR_RESULT);
                    }
                    
                    // With no armour, nothing beyond the block model is drawn.
                    if (hasItems)
                    {
                        GL11.glTranslatef(0.0F, 0.05F, -0.375F);
                        
                        // The effects run while printing, and also while warmup is above a tiny
                        // threshold, so they keep drawing as warmup fades.
                        if (tile.isPrinting || warmupProgress >= 0.0001)
                        {
                            Tessellator tessellator = Tessellator.field_78398_a;
                            float ticks = Minecraft.func_71410_x().field_71439_g.field_70173_aa + partialTicks;
                            // When not printing, or past 1200 print ticks, progress counts as
                            // complete (1).
                            float printProgress = !tile.isPrinting || tile.printTime > 1200 ? 1 : tile.getPrintProgress(partialTicks);
                            
                            int color = tile.isCosmic() ? 0xEB6BFF : 0x77CCFF;
                            int alphaTip = 127;
                            int alphaBase = 64;
                            int alphaFade = 32;
                            int alphaEdge = 127;
                            
                            // int *= float truncates: at warmupProgress 0.5, alphaFade becomes 16
                            // and alphaEdge becomes (int)(127 * 0.25) = 31.
                            if (warmupProgress < 1)
                            {
                                alphaFade *= warmupProgress;
                                alphaEdge *= warmupProgress * warmupProgress;
                            }
                            
                            // The print height is clamped to 0.01..maxY; e.g. printProgress 0.5
                            // gives 0.875, and 0 gives 0.01.
                            double prog = MathHelper.func_151237_a(maxY * printProgress, 0.01, maxY - 0.00);
                            
                            GL11.glPushMatrix();
                            {
                                // Rotated 90 degrees about X; the clip planes below are taken in
                                // this frame.
                                GL11.glRotatef(90, 1.0F, 0.0F, 0.0F);
                                GL11.glPushMatrix();
                                {
                                    // Render the suit clipped at the print height, then a colored overlay on the thin band at the cut
                                    GL11.glClipPlane(GL11.GL_CLIP_PLANE0, newBuffer(prog, 0, -1, 0));
                                    // Each equation {a, b, c, d} keeps points where a*x + b*y +
                                    // c*z + d >= 0. Plane 0 keeps y <= prog, planes 1 and 2 keep
                                    // minX <= x <= maxX, planes 3 and 4 keep minZ <= z <= maxZ,
                                    // and plane 5 keeps y >= prog - 0.02. All are given before
                                    // glScalef, so their bounds are in unscaled units while the
                                    // suit is scaled by 0.875.
                                    GL11.glClipPlane(GL11.GL_CLIP_PLANE1, newBuffer(maxX, -1, 0, 0));
                                    GL11.glClipPlane(GL11.GL_CLIP_PLANE2, newBuffer(-minX, 1, 0, 0));
                                    GL11.glClipPlane(GL11.GL_CLIP_PLANE3, newBuffer(maxZ, 0, 0, -1));
                                    GL11.glClipPlane(GL11.GL_CLIP_PLANE4, newBuffer(-minZ, 0, 0, 1));
                                    GL11.glClipPlane(GL11.GL_CLIP_PLANE5, newBuffer(0.02 - prog, 0, 1, 0));
                                    GL11.glScalef(scale, scale, scale);
                                    
                                    // Plane 5 stays off for the first pass, so the whole suit
                                    // below the print height draws normally.
                                    GL11.glEnable(GL11.GL_CLIP_PLANE0);
                                    GL11.glEnable(GL11.GL_CLIP_PLANE1);
                                    GL11.glEnable(GL11.GL_CLIP_PLANE2);
                                    GL11.glEnable(GL11.GL_CLIP_PLANE3);
                                    GL11.glEnable(GL11.GL_CLIP_PLANE4);
                                    
                                    RenderManager.field_78727_a.field_78735_i = 180;
                                    // The player is drawn with a small upward offset of
                                    // 0.029296875 * 0.875, about 0.0256.
                                    RenderManager.field_78727_a.func_147940_a(player, 0, 0.029296875 * scale, 0, 0, partialTicks);
                                    
                                    // Second pass: plane 5 narrows drawing to the 0.02 band under
                                    // the print height. Texturing is turned off on both texture
                                    // units selected through OpenGlHelper, and an EQUAL depth test
                                    // with writes off recolours only pixels the first pass drew.
                                    GL11.glEnable(GL11.GL_CLIP_PLANE5);
                                    OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
                                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                                    OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
                                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                                    GL11.glDepthFunc(GL11.GL_EQUAL);
                                    GL11.glDepthMask(false);
                                    
                                    // colorOverride is static state on ModelBipedMultiLayer;
                                    // clearing it straight after the render keeps the tint out of
                                    // later biped renders.
                                    ModelBipedMultiLayer.colorOverride = SHRenderHelper.getColorFromHex(color);
                                    RenderManager.field_78727_a.func_147940_a(player, 0, 0.029296875 * scale, 0, 0, partialTicks);
                                    ModelBipedMultiLayer.colorOverride = null;
                                    GL11.glDepthFunc(GL11.GL_LEQUAL);
                                    
                                    // All six planes are disabled before the pop, so no later
                                    // geometry is clipped.
                                    GL11.glDisable(GL11.GL_CLIP_PLANE5);
                                    GL11.glDisable(GL11.GL_CLIP_PLANE0);
                                    GL11.glDisable(GL11.GL_CLIP_PLANE1);
                                    GL11.glDisable(GL11.GL_CLIP_PLANE2);
                                    GL11.glDisable(GL11.GL_CLIP_PLANE3);
                                    GL11.glDisable(GL11.GL_CLIP_PLANE4);
                                }
                                GL11.glPopMatrix();
                                
                                // Moves the glow to the middle of the 0.02 band; it is drawn in
                                // the same rotated, unscaled frame the clip planes used.
                                prog -= 0.01;
                                // For the glow, texturing, lighting and culling go off, blending
                                // uses factors 770 and 32772 with a near-zero alpha threshold, and
                                // smooth shading interpolates alpha between vertices.
                                OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
                                GL11.glDisable(GL11.GL_TEXTURE_2D);
                                OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
                                GL11.glDisable(GL11.GL_TEXTURE_2D);
                                GL11.glDisable(GL11.GL_LIGHTING);
                                GL11.glDisable(GL11.GL_CULL_FACE);

                                GL11.glEnable(GL11.GL_BLEND);
                                GL11.glAlphaFunc(516, 0.003921569F);
                                GL11.glBlendFunc(770, 32772);
                                GL11.glShadeModel(GL11.GL_SMOOTH);
                                
                                // Depth writes stay off so the translucent glow does not hide what
                                // lies behind it.
                                GL11.glDepthMask(false);
                                
                                // Two quads cover the scan plane, each running from an outer edge
                                // at alphaEdge to the centre line x = 0 at alphaFade, so the plane
                                // is brighter at its sides than at its middle.
                                tessellator.func_78382_b();
                                tessellator.func_78384_a(color, alphaEdge);
                                tessellator.func_78377_a(minX, prog, maxZ);
                                tessellator.func_78384_a(color, alphaFade);
                                tessellator.func_78377_a(0, prog, maxZ);
                                tessellator.func_78377_a(0, prog, minZ);
                                tessellator.func_78384_a(color, alphaEdge);
                                tessellator.func_78377_a(minX, prog, minZ);
                                tessellator.func_78381_a();

                                tessellator.func_78382_b();
                                tessellator.func_78384_a(color, alphaFade);
                                tessellator.func_78377_a(0, prog, maxZ);
                                tessellator.func_78384_a(color, alphaEdge);
                                tessellator.func_78377_a(maxX, prog, maxZ);
                                tessellator.func_78377_a(maxX, prog, minZ);
                                tessellator.func_78384_a(color, alphaFade);
                                tessellator.func_78377_a(0, prog, minZ);
                                tessellator.func_78381_a();
                                
                                if (warmupProgress > 0)
                                {
                                    // Doubled and capped at 1: a warmup of 0.3 becomes 0.6, and
                                    // anything from 0.5 up becomes 1.
                                    warmupProgress = Math.min(warmupProgress * 2, 1);
                                    
                                    double srcX = 0;
                                    double srcZ = 0.08125;
                                    
                                    // dstX and dstY sweep across the box by the sine of ticks,
                                    // with amplitude warmupProgress. The argument is 4π·ticks, so
                                    // one cycle takes half a tick, and the two sines differ by a
                                    // quarter cycle.
                                    double dstX = FiskMath.lerp(minX, maxX, (1 + Math.sin(ticks / 0.25 * Math.PI) * warmupProgress) / 2);
                                    double dstY = FiskMath.lerp(minZ, maxZ, (1 + Math.sin((ticks / 0.25 + 0.5) * Math.PI) * warmupProgress) / 2);
                                    // The beam base height is blended between maxY and the scan
                                    // height by warmupProgress; raising maxY by 1/32 puts the tip
                                    // above the top of the clip box.
                                    prog = FiskMath.lerp(maxY, prog, warmupProgress);
                                    maxY += 0.03125;
                                    
                                    // Two triangles share the tip (srcX, maxY, srcZ) at alphaTip
                                    // and fan down to base vertices at alphaBase. One spreads
                                    // along X at depth dstY, the other along Z at dstX, and both
                                    // widen with warmupProgress.
                                    tessellator.func_78371_b(GL11.GL_TRIANGLES);
                                    tessellator.func_78384_a(color, alphaTip);
                                    tessellator.func_78377_a(srcX, maxY, srcZ);
                                    tessellator.func_78384_a(color, alphaBase);
                                    tessellator.func_78377_a(FiskMath.lerp(srcX, minX, warmupProgress), prog, dstY);
                                    tessellator.func_78377_a(FiskMath.lerp(srcX, maxX, warmupProgress), prog, dstY);
                                    
                                    tessellator.func_78384_a(color, alphaTip);
                                    tessellator.func_78377_a(srcX, maxY, srcZ);
                                    tessellator.func_78384_a(color, alphaBase);
                                    tessellator.func_78377_a(dstX, prog, FiskMath.lerp(srcX, minZ, warmupProgress));
                                    tessellator.func_78377_a(dstX, prog, FiskMath.lerp(srcX, maxZ, warmupProgress));
                                    tessellator.func_78381_a();
                                }
                                
                                // Restores depth writes, flat shading, standard blending, the 0.1
                                // alpha threshold, culling, lighting and texturing on both units,
                                // leaving unit field_77478_a active.
                                GL11.glDepthMask(true);
                                
                                GL11.glShadeModel(GL11.GL_FLAT);
                                GL11.glBlendFunc(770, 771);
                                GL11.glAlphaFunc(516, 0.1F);
                                GL11.glDisable(GL11.GL_BLEND);
                                GL11.glEnable(GL11.GL_CULL_FACE);
                                GL11.glEnable(GL11.GL_LIGHTING);
                                GL11.glEnable(GL11.GL_TEXTURE_2D);
                                OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
                                GL11.glEnable(GL11.GL_TEXTURE_2D);
                                OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
                            }
                            GL11.glPopMatrix();
                        }
                        else
                        {
                            // With no printing and no warm-up, the suit gets one textured pass
                            // clipped to the full box up to maxY, with no tint and no glow.
                            GL11.glPushMatrix();
                            {
                                GL11.glRotatef(90, 1.0F, 0.0F, 0.0F);
                                GL11.glClipPlane(GL11.GL_CLIP_PLANE0, newBuffer(maxY, 0, -1, 0));
                                GL11.glClipPlane(GL11.GL_CLIP_PLANE1, newBuffer(maxX, -1, 0, 0));
                                GL11.glClipPlane(GL11.GL_CLIP_PLANE2, newBuffer(-minX, 1, 0, 0));
                                GL11.glClipPlane(GL11.GL_CLIP_PLANE3, newBuffer(maxZ, 0, 0, -1));
                                GL11.glClipPlane(GL11.GL_CLIP_PLANE4, newBuffer(-minZ, 0, 0, 1));
                                
                                GL11.glScalef(scale, scale, scale);
                                
                                GL11.glEnable(GL11.GL_CLIP_PLANE0);
                                GL11.glEnable(GL11.GL_CLIP_PLANE1);
                                GL11.glEnable(GL11.GL_CLIP_PLANE2);
                                GL11.glEnable(GL11.GL_CLIP_PLANE3);
                                GL11.glEnable(GL11.GL_CLIP_PLANE4);
                                
                                RenderManager.field_78727_a.field_78735_i = 180;
                                RenderManager.field_78727_a.func_147940_a(player, 0, 0.029296875 * scale, 0, 0, partialTicks);
                                
                                GL11.glDisable(GL11.GL_CLIP_PLANE0);
                                GL11.glDisable(GL11.GL_CLIP_PLANE1);
                                GL11.glDisable(GL11.GL_CLIP_PLANE2);
                                GL11.glDisable(GL11.GL_CLIP_PLANE3);
                                GL11.glDisable(GL11.GL_CLIP_PLANE4);
                            }
                            GL11.glPopMatrix();
                        }
                    }
                }
            }
            GL11.glPopMatrix();
        }
    }
    
    // Builds a clip plane equation (x, y, z, offset)
    private DoubleBuffer newBuffer(double offset, double x, double y, double z)
    {
        // The buffer has capacity 8 but receives only four values; flip sets the limit to 4 and
        // rewinds the position, so glClipPlane reads x, y, z, offset from the start.
        DoubleBuffer buf = BufferUtils.createDoubleBuffer(8).put(new double[] {x, y, z, offset});
        buf.flip();
        return buf;
    }
    
    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        // The cast throws ClassCastException if this renderer is bound to a different tile type.
        render((TileEntitySuitFabricator) tile, x, y, z, partialTicks);
    }
}
