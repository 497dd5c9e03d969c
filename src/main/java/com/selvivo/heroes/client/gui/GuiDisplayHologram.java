/*
 * Container screen for the display hologram tile. It draws the background and a live model of the
 * client player that follows the cursor. It also adds two small toggle buttons whose pictures and
 * tooltips reflect the tile's normalizeScale and idleAnimations flags. Pressing a button does not
 * change a flag locally. It sends a one-byte command through the tile to the server, and the
 * display follows the tile's fields whenever they change.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.container.ContainerDisplayHologram;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayHologram;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiDisplayHologram extends GuiContainer
{
    private static final ResourceLocation TEXTURES = new ResourceLocation("fiskheroes", "textures/gui/container/display_hologram.png");
    
    private final TileEntityDisplayHologram tileentity;
    
    /**
     * Kept so the hover check on each frame can tell which tooltip to show. They stay null until
     * the button setup runs, which is why the draw code checks for null.
     */
    private GuiButton scaleButton, animationButton;
    
    public GuiDisplayHologram(InventoryPlayer inventoryPlayer, TileEntityDisplayHologram tile)
    {
        super(new ContainerDisplayHologram(inventoryPlayer, tile));
        tileentity = tile;
        field_147000_g = 176;
    }
    
    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        // Each button reads its state through a supplier on every draw. The animation button shows
        // the inverse of idleAnimations, so "on" in its picture means animations are disabled.
        this.field_146292_n.add(scaleButton = new Button(0, field_147003_i + 17, field_147009_r + 19, () -> tileentity.normalizeScale));
        this.field_146292_n.add(animationButton = new Button(1, field_147003_i + 17, field_147009_r + 35, () -> !tileentity.idleAnimations));
    }
    
    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146127_k == 0 || button.field_146127_k == 1)
        {
            // Button id 0 sends command byte 1 (scaling) and id 1 sends byte 2 (animations).
            tileentity.sendToServer(b -> b.writeByte(button.field_146127_k + 1));
        }
    }
    
    @Override
    protected void func_146979_b(int mouseX, int mouseY)
    {
        String s = I18n.func_135052_a(tileentity.func_145825_b());
        this.field_146289_q.func_78276_b(s, this.field_146999_f / 2 - this.field_146289_q.func_78256_a(s) / 2, 6, 4210752);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, this.field_147000_g - 94, 4210752);
    }
    
    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURES);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
        
        // The model anchor is 124, 85 at size 30. The two look offsets are measured from that
        // anchor, and from 50 pixels above it, to the mouse.
        GuiInventory.func_147046_a(field_147003_i + 124, field_147009_r + 85, 30, field_147003_i + 124 - mouseX, field_147009_r + 85 - 50 - mouseY, field_146297_k.field_71439_g);
    }
    
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        
        // Runs after the base draw so the tooltip sits on top of the slots and buttons. Only one
        // tooltip is shown, and the scale button wins if both report hover.
        if (scaleButton != null && scaleButton.func_146115_a())
        {
            this.drawHoveringText(makeHoveringText("scaling", "accurate", "normalized", tileentity.normalizeScale), mouseX, mouseY, field_146289_q);
        }
        else if (animationButton != null && animationButton.func_146115_a())
        {
            this.drawHoveringText(makeHoveringText("animations", "enabled", "disabled", !tileentity.idleAnimations), mouseX, mouseY, field_146289_q);
        }
    }
    
    /**
     * Builds a title line and two option lines and marks the active option with "> " in yellow.
     * When state is true the second option is marked. For example, normalizeScale true marks
     * "normalized".
     */
    private List<String> makeHoveringText(String title, String first, String second, boolean state)
    {
        List<String> list = new ArrayList<String>();
        list.add(I18n.func_135052_a("gui.display_hologram." + title));
        
        if (state)
        {
            list.add("  " + EnumChatFormatting.GRAY + I18n.func_135052_a("gui.display_hologram." + title + "." + first));
            list.add("> " + EnumChatFormatting.YELLOW + I18n.func_135052_a("gui.display_hologram." + title + "." + second));
        }
        else
        {
            list.add("> " + EnumChatFormatting.YELLOW + I18n.func_135052_a("gui.display_hologram." + title + "." + first));
            list.add("  " + EnumChatFormatting.GRAY + I18n.func_135052_a("gui.display_hologram." + title + "." + second));
        }
        
        return list;
    }
    
    /**
     * A 13 by 13 image button whose texture cell is chosen from its id, its hover state and a
     * supplied boolean.
     */
    private static class Button extends GuiButton
    {
        private final BooleanSupplier state;
        
        public Button(int id, int x, int y, BooleanSupplier state)
        {
            super(id, x, y, 13, 13, "");
            this.state = state;
        }
        
        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
        {
            if (this.field_146125_m)
            {
                // The hover flag is recomputed here on every draw, using a half-open box from the
                // button's corner.
                this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
                
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                GL11.glEnable(GL11.GL_BLEND);
                OpenGlHelper.func_148821_a(770, 771, 1, 0);
                GL11.glBlendFunc(770, 771);

                mc.func_110434_K().func_110577_a(TEXTURES);
                // Example: id 1, hovered, state true selects u = 176 + 13 = 189 and v = 1 * 2 * 13
                // + 13 = 39. Each id owns two rows of 13 pixels, one for each state.
                func_73729_b(field_146128_h, field_146129_i, 176 + (field_146123_n ? field_146120_f : 0), field_146127_k * 2 * field_146121_g + (state.getAsBoolean() ? field_146121_g : 0), field_146120_f, field_146121_g);
            }
        }
    }
}
