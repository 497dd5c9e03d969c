/*
 * Shows the screen's availableList in a GuiHeroPackList panel that differs from the base only in
 * its header, the text I18n gives for "gui.heropacks.available.title". Layout, drawing and list
 * locking all come from the base class.
 */
package com.selvivo.heroes.client.gui.heropacks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public class GuiHeroPackAvailable extends GuiHeroPackList
{
    public GuiHeroPackAvailable(Minecraft mc, int width, int height, List list)
    {
        super(mc, width, height, list);
    }

    @Override
    protected String getHeader()
    {
        return I18n.func_135052_a("gui.heropacks.available.title");
    }
}
