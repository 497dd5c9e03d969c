package com.selvivo.heroes.client.hud;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * One part of the HUD. The layout hands it every overlay pass before and after the vanilla element
 * is drawn, and a tick while a world is loaded.
 */
@SideOnly(Side.CLIENT)
public abstract class HudElement extends Gui
{
    /**
     * The mod's icon sheet (power and equipment icons, bars) and widget sheet (buttons, badges,
     * frames), 256 pixels square each.
     */
    public static final ResourceLocation ICONS = new ResourceLocation("fiskheroes", "textures/gui/icons.png");
    public static final ResourceLocation WIDGETS = new ResourceLocation("fiskheroes", "textures/gui/widgets.png");

    protected final Minecraft mc;

    public HudElement(Minecraft minecraft)
    {
        mc = minecraft;
    }

    /**
     * Runs before the vanilla element of the given type is drawn; false cancels the vanilla
     * element.
     */
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        // The default keeps the vanilla element.
        return true;
    }

    public void postRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
    }

    public void updateTick()
    {
    }

    /**
     * Blending on, with alpha testing loosened so that faint pixels are drawn too.
     */
    protected void setupAlpha()
    {
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        // Colour blends by source alpha over one minus source alpha; alpha is written as the
        // source value.
        OpenGlHelper.func_148821_a(770, 771, 1, 0);
        // 0.003921569 is 1/255, so any pixel with a non-zero alpha passes.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
    }

    protected void finishAlpha()
    {
        // Puts back the 0.1 alpha threshold; each setupAlpha is paired with this after drawing.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
