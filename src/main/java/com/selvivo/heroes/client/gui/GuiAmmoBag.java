/*
 * Client-only inventory screen for the ammo bag. It reuses GuiInventoryItem's layout, shrinks
 * field_147000_g by 33 pixels, and binds its own background texture before the parent's background
 * drawing runs.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.container.InventoryAmmoBag;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class GuiAmmoBag extends GuiInventoryItem<InventoryAmmoBag>
{
    private static final ResourceLocation TEXTURES = new ResourceLocation("fiskheroes", "textures/gui/container/ammo_bag.png");

    public GuiAmmoBag(InventoryPlayer inventoryPlayer, InventoryAmmoBag inventory)
    {
        super(inventoryPlayer, inventory);
        field_147000_g -= 33;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        // The texture is bound before delegating, so the parent's background drawing runs with it
        // bound.
        field_146297_k.func_110434_K().func_110577_a(TEXTURES);
        super.func_146976_a(partialTicks, mouseX, mouseY);
    }
}
