package com.selvivo.heroes.util;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.common.util.EnumHelper;

/**
 * Values the mod adds to Minecraft's enums.
 */
public class SHEnumHelper
{
    /**
     * Rendering an item held in a suit's weapon slot or worn on the suit.
     */
    @SideOnly(Side.CLIENT)
    public static final IItemRenderer.ItemRenderType EQUIPPED_SUIT = EnumHelper.addEnum(IItemRenderer.ItemRenderType.class, "EQUIPPED_SUIT", new Class[0], new Object[0]);
}
