package com.selvivo.heroes.client.gui;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

/**
 * Shown while the hero packs reload on the client thread; the reload blocks that thread, so the
 * first tick after it has ended moves on to the next screen.
 */
@SideOnly(Side.CLIENT)
public class GuiScreenReloading extends GuiScreen
{
    /**
     * The screen shown once the reload is over; set before this screen is opened.
     */
    public GuiScreen nextGui;

    /**
     * The first tick only comes after the blocking reload has returned, so moving on here never
     * cuts it short.
     */
    @Override
    public void func_73876_c()
    {
        field_146297_k.func_147108_a(nextGui);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        // Plain background, since no world is drawn behind this screen.
        func_146278_c(0);
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.heropacks.reloading"), field_146294_l / 2, field_146295_m / 2 - 10, 0xFFFFFF);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
