package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.container.ContainerAlloySmeltery;
import com.selvivo.heroes.common.tileentity.TileEntityAlloySmeltery;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Screen of the alloy smeltery: the two inputs, the fuel and the output, with the flame rising as
 * the current alloy smelts and the fuel gauge below it.
 */
@SideOnly(Side.CLIENT)
public class GuiAlloySmeltery extends GuiContainer
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/gui/container/alloy_smeltery.png");

    private final TileEntityAlloySmeltery tile;

    public GuiAlloySmeltery(InventoryPlayer inventory, TileEntityAlloySmeltery tileentity)
    {
        super(new ContainerAlloySmeltery(inventory, tileentity));
        tile = tileentity;
        // The player's inventory sits 5 pixels higher than in a vanilla container.
        field_147000_g = 161;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY)
    {
        String s = I18n.func_135052_a(tile.func_145825_b());
        field_146289_q.func_78276_b(s, (field_146999_f - field_146289_q.func_78256_a(s)) / 2, 6, 0x404040);
        // The label follows the panel height: 161 - 94 puts it at y 67.
        field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, field_147000_g - 94, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        if (tile.isBurning())
        {
            // The flame grows from the bottom as the smelting time runs.
            int h = Math.round(14.0F * tile.burnTime / TileEntityAlloySmeltery.MAX_BURN_TIME);
            // Starting the source at 14 - h takes the bottom h rows of the 14-pixel flame sprite,
            // so the flame fills the area at y 46 to 60 from below.
            func_73729_b(field_147003_i + 85, field_147009_r + 46 + 14 - h, 176, 14 - h, 14, h);
        }

        // One charge of fuel is an eighth of the gauge.
        int w = Math.round(18.0F * tile.fuelAmount / TileEntityAlloySmeltery.MAX_FUEL_AMOUNT);
        // The gauge sprite sits right under the flame sprite in the texture, at v 14, and is 4
        // pixels tall.
        func_73729_b(field_147003_i + 83, field_147009_r + 63, 176, 14, w, 4);
    }
}
