/*
 * Plays a timed round-start announcement: first the map name and author, then the game type's name
 * and description. start stores the texts and restarts one Animator, on which every stage is
 * declared in field order with a delay before each. updateTick advances the Animator, and
 * preRender draws only while it is in progress. The change between the two panels is a horizontal
 * flip: preRender takes a cosine of the mapFadeOut stage and passes its positive part to
 * drawMapInfo, or its negated negative part to drawGamemodeInfo, as the x scale.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.fisktag.common.proxy.ClientProxyFT;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.common.Animator;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementRoundAnnouncement extends HudElement
{
    /**
     * Every stage below is registered on this one animator in field order, each after the delay
     * passed just before it.
     */
    private final Animator animator = new Animator().delay(40);
    
    private final Animator.Stage mapFadeIn = animator.stage(26);
    private final Animator.Stage mapFadeOut = animator.delay(40).stage(10);
    
    private final Animator.Stage gamemodeFadeIn = animator.delay(-6).stage(16);
    private final Animator.Stage gamemodeFadeIn2 = animator.delay(-1).stage(10);
    private final Animator.Stage gamemodeFadeIn3 = animator.delay(10).stage(16);
    private final Animator.Stage gamemodeFadeOut = animator.delay(40).stage(10);
    
    private String mapName;
    private String authorName;
    private FTGameType gameType;
    
    public HudElementRoundAnnouncement(Minecraft mc)
    {
        super(mc);
    }
    
    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && animator.isInProgress())
        {
            // cos(pi * p) runs from 1 to -1 as mapFadeOut.interp() goes from 0 to 1. At 0.25 the
            // map panel is drawn with an x scale of about 0.71; at 0.75 the gamemode panel is
            // drawn with about 0.71.
            float transition = MathHelper.func_76134_b((float) (Math.PI * mapFadeOut.interp()));
            
            // drawMapInfo translates and scales without a push of its own, so this push and pop
            // undo its changes.
            GL11.glPushMatrix();
            
            if (transition > 0)
            {
                drawMapInfo(width, height, transition);
            }
            else
            {
                drawGamemodeInfo(width, height, -transition);
            }
            
            GL11.glPopMatrix();
            return true;
        }
        
        return true;
    }
    
    public void drawGamemodeInfo(int width, int height, float transition)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        
        String s = gameType.getLocalizedName();
        
        int baseY = height / 2 - 60;
        int x = width / 2;
        float y = baseY;
        float w = mc.field_71466_p.func_78256_a(s) / 2;
        float h = mc.field_71466_p.field_78288_b;
        
        final int scale0 = 3;
        
        float fadeIn = gamemodeFadeIn.interp();
        
        // Below fadeIn 0.875 the log10 argument maps 0..0.875 onto 1..10, so the curve input runs
        // from 0 to 1 as the overshoot grows. After that, -sin(4πt) runs from 1 at t = 0.875 back
        // to 0 at t = 1, which gives the settle.
        float bounce = fadeIn < 0.875F ? FiskMath.curve((float) Math.log10(1 + (fadeIn * 9F) / 0.875F)) :
                -MathHelper.func_76126_a((float) (4 * Math.PI * fadeIn));
        float scale = scale0 + bounce;
        
        int bgAlpha = 50;
        
        float fadeIn2 = gamemodeFadeIn2.interp();
        float fadeIn3 = gamemodeFadeIn3.interp();
        
        // Exponential ease-out 1 - 2^(-10t), forced to exactly 1 at t = 1 because the formula
        // alone only approaches 1. margin then shrinks from 2.5 to 1.0.
        float ease3 = (float) (fadeIn3 == 1 ? 1 : 1 - Math.pow(2, -fadeIn3 * 10));
        float margin = 2.5F - 1.5F * ease3;
        
        // bgAlpha becomes 50 * (2 - curve(fadeIn2)), truncated back to int by the compound
        // assignment.
        bgAlpha *= 2 - FiskMath.curve(fadeIn2);
        
        w += 10;
        
        // The half-width is half the text width plus 10, grown by the same ease on fadeIn2, plus
        // up to 20 from ease3. It is then multiplied, like the height, by the base title scale of
        // 3.
        w *= (float) (fadeIn2 == 1 ? 1 : 1 - Math.pow(2, -fadeIn2 * 10));
        w += 20 * ease3;
        h += margin * 2;
        
        // The strip is raised by the scaled margin, and the text is later lowered by the same
        // margin.
        y -= margin * scale0;
        w *= scale0;
        h *= scale0;
        
        float fadeOut = FiskMath.curve(1 - gamemodeFadeOut.interp());
        
        // Only below 1 does fadeOut dim the strip and replace the text's alpha byte.
        if (fadeOut < 1)
        {
            bgAlpha *= fadeOut;
        }
        
        setupAlpha();
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        
        tessellator.func_78382_b();
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(x - w, y + h, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, bgAlpha);
        tessellator.func_78377_a(x, y + h, field_73735_i);
        tessellator.func_78377_a(x, y, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(x - w, y, field_73735_i);
        
        tessellator.func_78370_a(0, 0, 0, bgAlpha);
        tessellator.func_78377_a(x, y + h, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(x + w, y + h, field_73735_i);
        tessellator.func_78377_a(x + w, y, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, bgAlpha);
        tessellator.func_78377_a(x, y, field_73735_i);
        tessellator.func_78381_a();
        
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        
        float pulse = 1 + bounce * 0.2F;
        // The colour stays translucent white during the overshoot. In the settle phase it blends
        // toward 0xFFFFAA11 as bounce falls from 1 to 0.
        int color = SHRenderHelper.blend(0x90FFFFFF, 0xFFFFAA11, fadeIn < 0.875F ? 0 : 1 - bounce);
        int alpha = Math.round(0xFF * fadeOut);
        
        y += (margin - 5 * bounce) * scale0;
        
        if (alpha > 4)
        {
            if (fadeOut < 1)
            {
                // Clears the existing alpha byte before inserting the faded one.
                color &= ~0xFF000000;
                color |= alpha << 24;
            }
            
            GL11.glPushMatrix();
            GL11.glTranslatef(x, y - 10 * bounce, 0);
            // Only the x scale carries the flip. The second draw below adds a further -4*bounce
            // offset and the pulse scale inside the same matrix, which layers a larger copy over
            // the first.
            GL11.glScalef(transition * scale, scale, scale);
            func_73732_a(mc.field_71466_p, s, 0, 0, color);
            
            GL11.glTranslatef(0, -4 * bounce, 0);
            GL11.glScalef(pulse, pulse, pulse);
            func_73732_a(mc.field_71466_p, s, 0, 0, color);
            GL11.glPopMatrix();
            
            if (fadeIn3 > 0)
            {
                // The description key is the game type's unlocalized name plus .desc.
                s = I18n.func_135052_a(gameType.getUnlocalizedName() + ".desc");
                float scale1 = 1.5F;
                // The clip half-width grows with curve(fadeIn3) at the 1.5 text scale. The scissor
                // spans x - w1 to x + w1, so the centred description is revealed outward from the
                // middle.
                int w1 = Math.round(mc.field_71466_p.func_78256_a(s) * FiskMath.curve(fadeIn3) * scale1);
                
                if (w1 > 0)
                {
                    GL11.glPushMatrix();
                    GL11.glTranslatef(x, y + mc.field_71466_p.field_78288_b * scale0 + 8, 0);
                    GL11.glScalef(scale1, scale1, scale1);
                    SHRenderHelper.startGlScissor(x - w1, 0, w1 * 2, height);
                    func_73732_a(mc.field_71466_p, s, 0, 0, 0xFFFFFF | alpha << 24);
                    SHRenderHelper.endGlScissor();
                    GL11.glPopMatrix();
                }
            }
        }
        
        finishAlpha();
    }
    
    public void drawMapInfo(int width, int height, float transition)
    {
        // Nothing is drawn before the map stage has begun.
        float progress = mapFadeIn.interp();
        
        if (progress <= 0)
        {
            return;
        }
        
        String author = I18n.func_135052_a("fisktag.ingame.author", authorName);
        int x = width / 2;
        int y = height / 2 - 60;
        int scale1 = 3;
        float scale2 = 2;
        
        int titleW = mc.field_71466_p.func_78256_a(mapName);
        int authorW = mc.field_71466_p.func_78256_a(author);
        
        // Quintic ease-out; for example, 0.5 becomes 1 - 0.5^5 ≈ 0.97.
        progress = (float) (1 - Math.pow(1 - progress, 5));
        
        if (progress == 0 && transition != 1)
        {
            progress = 1;
        }
        
        // Caps the author line at the title's drawn width. A 50 px title and a 100 px author give
        // 200 > 150, so scale2 = 2 / (200 / 150) = 1.5 and the author line is 150 px wide.
        if (authorW * scale2 > titleW * scale1)
        {
            scale2 /= authorW * scale2 / (titleW * scale1);
        }
        
        GL11.glTranslatef(x, y, 0);
        GL11.glScalef(transition, 1, 1);
        
        // The title slides left from starting at x to being centred on x. Meanwhile the scissor's
        // right edge moves from x to x + 1.5 * titleW, so the visible part of the title grows
        // outward from the centre.
        if (progress < 1)
        {
            SHRenderHelper.startGlScissor(0, 0, x - titleW / 2 * scale1 + Math.round((1 + progress) * titleW / 2F * scale1), height);
        }
        
        GL11.glPushMatrix();
        GL11.glTranslatef(-titleW / 2 * scale1 * progress, 0, 0);
        GL11.glScalef(scale1, scale1, scale1);
        func_73731_b(mc.field_71466_p, mapName, 0, 0, -1);
        GL11.glPopMatrix();
        
        if (progress < 1)
        {
            // The author line is clipped to the right of the title's current left edge.
            SHRenderHelper.startGlScissor(x - Math.round(titleW / 2 * scale1 * progress), 0, width, height);
        }
        
        GL11.glPushMatrix();
        // The author is right-aligned, because it is drawn at -authorW, to a point that moves from
        // 1.5 title widths left of x to 1.5 right of it. At progress 1 it ends flush with the
        // title's right edge.
        GL11.glTranslatef(titleW / 2 * scale1 * (progress * 2 - 1), mc.field_71466_p.field_78288_b * scale1, 0);
        GL11.glScalef(scale2, scale2, scale2);
        func_73731_b(mc.field_71466_p, EnumChatFormatting.GOLD + author, -authorW, 0, -1);
        GL11.glPopMatrix();
        
        if (progress < 1)
        {
            SHRenderHelper.endGlScissor();
        }
    }
    
    @Override
    public void updateTick()
    {
        // The animation freezes while mc.func_147113_T() is true.
        if (!mc.func_147113_T())
        {
            animator.advance();
        }
    }
    
    /**
     * Must run before the announcement can draw, because every frame reads these texts while the
     * animator runs.
     */
    public void start(String mapName, String authorName, FTGameType gameType)
    {
        this.mapName = mapName;
        this.authorName = authorName;
        this.gameType = gameType;
        
        animator.start();
    }
    
    /**
     * Static entry point that forwards to the overlay's shared instance.
     */
    public static void startAnnouncement(String mapName, String authorName, FTGameType gameType)
    {
        ClientProxyFT.GUI_OVERLAY.hudRoundAnnouncement.start(mapName, authorName, gameType);
    }
}
