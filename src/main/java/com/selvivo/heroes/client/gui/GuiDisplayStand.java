package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.container.ContainerDisplayStand;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Screen of a display stand: the stand's armour next to the player's own, the casing, back and
 * hand slots, and the dressed stand turning after the mouse between them.
 */
@SideOnly(Side.CLIENT)
public class GuiDisplayStand extends GuiContainer
{
    private static final ResourceLocation TEXTURES = new ResourceLocation("fiskheroes", "textures/gui/container/display_stand.png");

    private final TileEntityDisplayStand tileentity;

    public GuiDisplayStand(InventoryPlayer inventoryPlayer, TileEntityDisplayStand tile)
    {
        super(new ContainerDisplayStand(inventoryPlayer, tile));
        tileentity = tile;
        // The player's inventory sits 10 pixels lower than in a vanilla container.
        field_147000_g = 176;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY)
    {
        String s = I18n.func_135052_a(tileentity.func_145825_b());
        field_146289_q.func_78276_b(s, (field_146999_f - field_146289_q.func_78256_a(s)) / 2, 6, 0x404040);
        // The label follows the panel height: 176 - 94 puts it at y 82.
        field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, field_147000_g - 94, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURES);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        // The stand is drawn between its armour slots and the player's, facing the mouse.
        if (tileentity.fakePlayer != null)
        {
            // The feet are drawn at (116, 85) on the panel at scale 30. The look offsets are
            // measured from 50 pixels above the feet, so the stand turns its head toward the
            // mouse. Nothing is drawn while the stand has no fake player.
            GuiInventory.func_147046_a(field_147003_i + 116, field_147009_r + 85, 30, field_147003_i + 116 - mouseX, field_147009_r + 85 - 50 - mouseY, tileentity.fakePlayer);
        }
    }
}
