/*
 * Shows the quiver inventory through GuiInventoryItem with its own background texture, lowering
 * field_147000_g by 33 after the parent constructor runs.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.container.InventoryQuiver;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class GuiQuiver extends GuiInventoryItem<InventoryQuiver>
{
    private static final ResourceLocation TEXTURES = new ResourceLocation("fiskheroes", "textures/gui/container/quiver.png");

    public GuiQuiver(InventoryPlayer inventoryPlayer, InventoryQuiver inventory)
    {
        super(inventoryPlayer, inventory);
        field_147000_g -= 33;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        // Binds the quiver texture first, so the superclass method draws with it bound.
        field_146297_k.func_110434_K().func_110577_a(TEXTURES);
        super.func_146976_a(partialTicks, mouseX, mouseY);
    }
}
