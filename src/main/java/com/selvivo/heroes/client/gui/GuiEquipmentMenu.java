/*
 * Radial weapon menu kept as a single shared instance. init fills the slots from an iterator
 * before each opening. Every tick, an open amount eases toward 1 while this is the current screen
 * and toward 0 otherwise, and drawing scales the backdrop, labels and icons by the interpolated
 * value. The tick also records which slots hold an equipped weapon. postRender draws those slots
 * at full brightness with the equipped stack and dims the others, and a click sends the chosen
 * entry's index to the server.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.WeaponList;
import com.selvivo.heroes.common.network.MessageEquipment;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Collections;
import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiEquipmentMenu extends GuiRadialMenu<WeaponList.Entry>
{
    public static final GuiEquipmentMenu INSTANCE = new GuiEquipmentMenu();
    
    /**
     * One flag for each slot, sized in init and refreshed each tick, telling whether an equipped
     * weapon exists at that position.
     */
    private boolean[] available;
    /**
     * Open amount for this tick and the last one, used to interpolate the fade between ticks.
     */
    private float open, prevOpen;
    /**
     * Set once the base screen setup has run. Ticks and draws do nothing before then.
     */
    private boolean initialized;
    
    private GuiEquipmentMenu()
    {
        super(Collections.emptyIterator());
        field_146291_p = true;
        innerRadius = 0.5F;
        cellBorder = 1.0F;
    }
    
    /**
     * Entries are numbered from 0 in iteration order, and filling stops at the iterator's end or
     * at the first null entry. The selection is cleared and the availability array is replaced, so
     * flags from the previous opening are dropped.
     */
    public GuiEquipmentMenu init(Iterator<WeaponList.Entry> iter)
    {
        slotSelected = null;
        slots.clear();
        WeaponList.Entry entry;
        int index = -1;
        
        while (iter.hasNext() && (entry = iter.next()) != null)
        {
            slots.add(new GuiRadialMenu.RadialEntry(++index, entry));
        }
        
        available = new boolean[slots.size()];
        
        Minecraft.func_71410_x().field_71415_G = false;
        Minecraft.func_71410_x().field_71417_B.func_74373_b();
        
        return this;
    }
    
    @Override
    public void func_146269_k()
    {
        // Only queued mouse events are drained and passed to the base mouse handler. No keyboard
        // events are read in this override.
        if (Mouse.isCreated())
        {
            while (Mouse.next())
            {
                super.func_146274_d();
            }
        }
    }
    
    @Override
    public void func_73866_w_()
    {
        super.func_73866_w_();
        initialized = true;
    }
    
    @Override
    public KeyBinding getKeyBinding()
    {
        return SHKeyBinds.WEAPON;
    }
    
    @Override
    public void func_73876_c()
    {
        if (initialized && field_146297_k != null)
        {
            if (field_146297_k.field_71462_r == this)
            {
                // The base tick runs only while this is the current screen, but the open amount
                // below keeps updating after it is closed so the menu can fade out.
                super.func_73876_c();
            }
            
            prevOpen = open;
            // Halves the gap to the target each tick: opening goes 0, 0.5, 0.75, 0.875 and is
            // snapped to 1 once above 0.999. Closing goes 1, 0.5, 0.25.
            open -= (open - (field_146297_k.field_71462_r == this ? 1 : 0)) / 2;

            if (open > 0.999)
            {
                open = 1.0F;
            }

            Hero hero = HeroTracker.get(field_146297_k.field_71439_g);

            // If there is no hero or it has no weapon stacks, the flags from the last tick are
            // left unchanged.
            if (hero != null && !hero.getWeaponStacks().isEmpty())
            {
                ItemStack[] weapons = SHHelper.getEquippedWeapons(field_146297_k.field_71439_g, hero);
                
                for (int i = 0; i < available.length; ++i)
                {
                    // A slot is available only when the equipped weapons array exists, reaches
                    // that index and holds a non-null stack there.
                    available[i] = weapons != null && i < weapons.length && weapons[i] != null;
                }
            }
        }
    }
    
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        // Both amounts must be above zero, so the first tick of an opening, where prevOpen is
        // still 0, draws nothing.
        if (initialized && !(open <= 0.0F) && !(prevOpen <= 0.0F) && field_146297_k != null)
        {
            progress = SHRenderHelper.interpolate(open, prevOpen);
            alpha = progress * 0.4F;
            
            // A black backdrop fades with progress. At progress 1 its alpha is 8 at the top and 64
            // at the bottom, out of 255.
            int topAlpha = (int) (progress * 8.0F) << 24;
            int bottomAlpha = (int) (progress * 64.0F) << 24;
            int c = 0;
            func_73733_a(0, 0, this.field_146294_l, this.field_146295_m, c | topAlpha, c | bottomAlpha);
            
            super.func_73863_a(mouseX, mouseY, partialTicks);
        }
    }

    @Override
    public void render(int index, WeaponList.Entry value, float xPos, float yPos, float angle, boolean selected, int mouseX, int mouseY, float partialTicks)
    {
    }
    
    @Override
    public void postRender(int index, WeaponList.Entry value, float xPos, float yPos, float angle, boolean selected, int mouseX, int mouseY, float partialTicks)
    {
        ItemStack stack = value.value;
        // The index check protects against slots added after the availability array was sized.
        boolean isAvailable = index < available.length && available[index];
        
        int x = field_146294_l / 2;
        int y = field_146295_m / 2;
        ItemStack[] weapons;
        
        if (isAvailable)
        {
            Hero hero = HeroTracker.get(field_146297_k.field_71439_g);
            
            // An available slot draws the equipped stack instead of the entry's stored stack, so
            // the icon matches the weapon actually equipped.
            if (hero != null && (weapons = SHHelper.getEquippedWeapons(field_146297_k.field_71439_g, hero)) != null && index < weapons.length && weapons[index] != null)
            {
                stack = weapons[index];
            }
        }
        
        if (stack != null)
        {
            if (selected)
            {
                String name = stack.func_82833_r();
                int opacity = Math.round(255.0F * progress);
                float x0 = xPos, y0 = yPos;
                // The label is pulled left by a share of its own width that depends on the angle:
                // 0 at 70 degrees or less, full at 110 or more, and half at 90. This keeps labels
                // near the bottom of the ring from overlapping their icons.
                float angleFactor = MathHelper.func_76131_a(((float)Math.toDegrees(angle) - 70) / 40, 0, 1);
                x0 -= angleFactor * (float)field_146289_q.func_78256_a(name) - MathHelper.func_76134_b(angle) * 5.0F;
                y0 -= field_146297_k.field_71466_p.field_78288_b / 2 - MathHelper.func_76126_a(angle) * 5.0F;
                
                if (index >= available.length || !available[index])
                {
                    name = EnumChatFormatting.GRAY + EnumChatFormatting.ITALIC.toString() + name;
                }
                
                GL11.glPushMatrix();
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glTranslatef(x0, y0, 0);
                func_73731_b(this.field_146289_q, name, 0, 0, 0xffffff | opacity << 24);
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glPopMatrix();
            }
            
            // The icon is placed three quarters of the way from the screen center to the slot
            // position and scaled by 1.5.
            float x0 = (xPos - x) * 0.75F + x;
            float y0 = (yPos - y) * 0.75F + y;
            // Unavailable icons are drawn at half brightness and half of the current fade alpha.
            float grayscale = isAvailable ? 1.0F : 0.5F;
            
            GL11.glPushMatrix();
            GL11.glTranslatef(x0, y0, 0);
            GL11.glScalef(1.5F, 1.5F, 1.5F);
            GL11.glColor4f(grayscale, grayscale, grayscale, progress * grayscale);
            SHRenderHelper.setupRenderItemIntoGUI();
            // Cleared only for this item draw and restored right after.
            field_146296_j.field_77024_a = false;
            field_146296_j.func_82406_b(field_146289_q, field_146297_k.func_110434_K(), stack, -8, -8);
            field_146296_j.field_77024_a = true;
            SHRenderHelper.finishRenderItemIntoGUI();
            GL11.glPopMatrix();
        }
    }
    
    @Override
    public void onSelected(int index, WeaponList.Entry value, boolean mouseClicked)
    {
        // Hovering alone does nothing. A click closes the screen, plays the button sound and sends
        // the entry's own stored index, not the slot index.
        if (mouseClicked)
        {
            field_146297_k.func_147108_a(null);
            field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
            SHNetworkManager.wrapper.sendToServer(new MessageEquipment(field_146297_k.field_71439_g, value.index));
        }
    }

    @Override
    public int getColor(int index, WeaponList.Entry value, boolean selected)
    {
        // A selected slot is white if available and gray otherwise. Unselected slots use the base
        // color.
        return selected ? index < available.length && available[index] ? 0xffffff : 0x747474 : super.getColor(index, value, selected);
    }
}
