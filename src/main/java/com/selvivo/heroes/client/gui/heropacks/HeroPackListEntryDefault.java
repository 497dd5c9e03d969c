/*
 * Shows the engine's default pack as a fixed row: because all three checks return false, it draws
 * no arrow overlay and ignores clicks on its icon.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.pack.HeroPackEngine;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class HeroPackListEntryDefault extends HeroPackListEntry
{
    public HeroPackListEntryDefault(GuiScreenHeroPacks screen)
    {
        super(screen, HeroPackEngine.INSTANCE.getDefaultPack());
    }

    @Override
    protected boolean isSelectable()
    {
        return false;
    }

    @Override
    protected boolean isDeselectable()
    {
        return false;
    }

    @Override
    protected boolean isMoveable()
    {
        return false;
    }
}
