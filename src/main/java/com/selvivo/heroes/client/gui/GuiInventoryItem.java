package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.container.InventoryItem;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;

import org.lwjgl.opengl.GL11;

/**
 * Screen of an inventory kept in an item: the item's own slots over the player's inventory. The
 * subclass binds its texture and sets the height; this draws the panel and the two titles.
 */
@SideOnly(Side.CLIENT)
public class GuiInventoryItem<T extends InventoryItem<T>> extends GuiContainer
{
    protected final T inventory;

    public GuiInventoryItem(InventoryPlayer inventoryPlayer, T inventoryItem)
    {
        // The inventory builds its own container, so each kind of item inventory brings its own
        // slot layout.
        super(inventoryItem.createContainer(inventoryPlayer));
        inventory = inventoryItem;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY)
    {
        String s = I18n.func_135052_a(inventory.func_145825_b());
        field_146289_q.func_78276_b(s, (field_146999_f - field_146289_q.func_78256_a(s)) / 2, 6, 0x404040);
        // The label follows whatever height the subclass sets, at 94 pixels above the panel's
        // bottom.
        field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, field_147000_g - 94, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The panel is drawn from whatever texture is bound at the call, at full panel size.
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
    }
}
