/*
 * Draws the bullet press container screen: the background texture, a colored bar for the casing's
 * tolerance and one for the propellant's power, and a warning overlay when the power is higher
 * than the tolerance. Both draw passes look up the casing and propellant from craft matrix slots 1
 * and 2 through their registries, so the screen always shows whatever is in those slots on the
 * current frame. The foreground pass adds a tooltip with the exact number when the cursor rests on
 * either bar.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.common.bullet.BulletCasing;
import com.selvivo.heroes.common.bullet.BulletPropellant;
import com.selvivo.heroes.common.container.ContainerBulletPress;
import com.selvivo.heroes.common.item.ItemBullet;
import com.selvivo.heroes.common.tileentity.TileEntityBulletPress;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Rectangle;
import java.util.Collections;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiBulletPress extends GuiContainer
{
    private final static ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/gui/container/bullet_press.png");
    
    /**
     * The constructor's container, cast back from the base class field so the craft matrix slots
     * can be read during drawing.
     */
    private final ContainerBulletPress container;
    
    public GuiBulletPress(InventoryPlayer inventory, TileEntityBulletPress tile)
    {
        super(new ContainerBulletPress(inventory, tile));
        container = (ContainerBulletPress) field_147002_h;
        // Screen height of 168 pixels, which also places the inventory label at 168 - 94 = 74.
        field_147000_g = 168;
    }
    
    @Override
    protected void func_146979_b(int mouseX, int mouseY)
    {
        String s = I18n.func_135052_a("gui.bullet_press");
        field_146289_q.func_78276_b(s, (field_146999_f - field_146289_q.func_78256_a(s)) / 2, 6, 0x404040);
        field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, field_147000_g - 94, 0x404040);
        
        // Tooltips are only considered while the inventory's carried stack is null, so they do not
        // draw over an item being dragged.
        if (field_146297_k.field_71439_g.field_71071_by.func_70445_o() == null)
        {
            // Shifts the mouse into texture-local pixels so the fixed rectangles below can be
            // tested directly.
            mouseX -= field_147003_i;
            mouseY -= field_147009_r;
            s = null;
            
            // The two hover areas do not overlap, because this one covers y 42 to 52 and the next
            // starts at 53, so at most one tooltip text is chosen.
            if (new Rectangle(69, 42, 30, 11).contains(mouseX, mouseY))
            {
                BulletCasing casing = BulletCasing.REGISTRY.fromStack(container.craftMatrix.func_70301_a(1));
                
                if (casing != null)
                {
                    // The text is colored from BAR_COLORS at tolerance - 1, so a tolerance must be
                    // at least 1 and no larger than that array's length.
                    s = I18n.func_135052_a("gui.bullet_press.tolerance", ItemBullet.BAR_COLORS[casing.tolerance - 1].toString() + casing.tolerance + ItemBullet.getStrengthString(casing.tolerance));
                }
            }
            
            if (new Rectangle(69, 53, 30, 11).contains(mouseX, mouseY))
            {
                BulletPropellant propellant = BulletPropellant.REGISTRY.fromStack(container.craftMatrix.func_70301_a(2));
                
                if (propellant != null)
                {
                    s = I18n.func_135052_a("gui.bullet_press.power", ItemBullet.BAR_COLORS[propellant.power - 1].toString() + propellant.power + ItemBullet.getStrengthString(propellant.power));
                }
            }
            
            if (s != null)
            {
                drawHoveringText(Collections.singletonList(s), mouseX, mouseY, field_146289_q);
                // Runs after the tooltip so that drawing later in this frame starts from the
                // helper's item-rendering setup.
                SHRenderHelper.setupRenderItemIntoGUI();
            }
        }
    }
    
    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
        
        BulletCasing casing = BulletCasing.REGISTRY.fromStack(container.craftMatrix.func_70301_a(1));
        BulletPropellant propellant = BulletPropellant.REGISTRY.fromStack(container.craftMatrix.func_70301_a(2));
        
        // Each bar is tolerance * 5 pixels wide, so tolerance 3 gives 15 pixels. It is drawn
        // twice, from texture rows 21 and 27, with the helper's color set before each pass.
        if (casing != null)
        {
            EnumChatFormatting color = ItemBullet.BAR_COLORS[casing.tolerance - 1];
            
            SHRenderHelper.setChatColor(color, false);
            func_73729_b(field_147003_i + 71, field_147009_r + 44, 176, 21, casing.tolerance * 5, 6);
            SHRenderHelper.setChatColor(color, true);
            func_73729_b(field_147003_i + 71, field_147009_r + 44, 176, 27, casing.tolerance * 5, 6);
        }
        
        if (propellant != null)
        {
            EnumChatFormatting color = ItemBullet.BAR_COLORS[propellant.power - 1];
            
            SHRenderHelper.setChatColor(color, false);
            func_73729_b(field_147003_i + 71, field_147009_r + 55, 176, 21, propellant.power * 5, 6);
            SHRenderHelper.setChatColor(color, true);
            func_73729_b(field_147003_i + 71, field_147009_r + 55, 176, 27, propellant.power * 5, 6);
            
            // Example: tolerance 2 with power 3 draws the 28 by 21 warning overlay. Equal values
            // draw nothing. Color is reset to white first so the overlay is not tinted by the last
            // bar color.
            if (casing != null && propellant.power > casing.tolerance)
            {
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                func_73729_b(field_147003_i + 73, field_147009_r + 19, 176, 0, 28, 21);
            }
        }
    }
}
