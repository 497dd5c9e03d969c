/*
 * Lets the player type a name or pick one from a shared list of recent names shown as skin icons,
 * then hands the result to the subclass's onDone. Enter and the done button both go through
 * select, which passes the typed text. Clicking a recent icon passes that name directly. Each path
 * that picks a name then calls func_71053_j on the player, as does cancel. The recent list is
 * static, so the clear and sort buttons change it for every instance.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.client.texture.TextureHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ChatAllowedCharacters;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public abstract class GuiPickName extends GuiScreen
{
    /**
     * Nothing in this class adds to the list; here it is only read, cleared and sorted.
     */
    public static List<String> recentlyUsed = new ArrayList<>();

    private final String title;
    /**
     * Starts empty for each new screen and is capped by rendered width, not by length.
     */
    private String name = "";

    public GuiPickName(String title)
    {
        this.title = title;
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.clear();
        // Ids 0 to 3 are matched in func_146284_a: done and cancel sit side by side below the
        // centre, and clear and sort are 32-pixel buttons on either side of the text field.
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 155, field_146295_m / 2 + 25, 150, 20, I18n.func_135052_a("gui.disguise.done", new Object[0])));
        field_146292_n.add(new GuiButton(1, field_146294_l / 2 + 5, field_146295_m / 2 + 25, 150, 20, I18n.func_135052_a("gui.disguise.cancel", new Object[0])));
        field_146292_n.add(new GuiButton(2, field_146294_l / 2 - 132, field_146295_m / 2 - 12, 32, 20, I18n.func_135052_a("gui.disguise.clear", new Object[0])));
        field_146292_n.add(new GuiButton(3, field_146294_l / 2 + 100, field_146295_m / 2 - 12, 32, 20, I18n.func_135052_a("gui.disguise.sort", new Object[0])));
    }

    public abstract void onDone(String result);

    @Override
    protected void func_146284_a(GuiButton button)
    {
        int id = button.field_146127_k;

        if (id == 0)
        {
            select();
            field_146297_k.field_71439_g.func_71053_j();
        }
        else if (id == 1)
        {
            field_146297_k.field_71439_g.func_71053_j();
        }
        else if (id == 2)
        {
            recentlyUsed.clear();
        }
        else if (id == 3)
        {
            // Uses natural String order, which is case sensitive: "Zed" sorts before "amy".
            Collections.sort(recentlyUsed);
        }

        super.func_146284_a(button);
    }

    private void select()
    {
        onDone(name);
    }

    @Override
    protected void func_73869_a(char character, int key)
    {
        super.func_73869_a(character, key);

        Keyboard.enableRepeatEvents(true);
        // The width test counts the trailing cursor, so a character is kept only if the text plus
        // the cursor stays under 170 pixels.
        if (ChatAllowedCharacters.func_71566_a(character) && field_146289_q.func_78256_a(name + character + "_") < 170)
            name += character;

        // Backspace is read from the live key state, not the key argument. With func_146271_m()
        // true, the text is cut back to the last space, or cleared if it has none: "Iron Man"
        // becomes "Iron", and "Iron" becomes "". Otherwise one character is removed.
        if (name.length() > 0 && Keyboard.isKeyDown(Keyboard.KEY_BACK))
        {
            if (func_146271_m())
                name = name.substring(0, name.contains(" ") ? name.lastIndexOf(" ") : 0);
            else
                name = name.substring(0, name.length() - 1);
        }

        if (key == Keyboard.KEY_RETURN)
        {
            select();
            field_146297_k.field_71439_g.func_71053_j();
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        func_146276_q_();

        int x = field_146294_l / 2 - 45;
        int y = field_146295_m / 2 - 30;
        int additionalWidth = 40;

        func_73732_a(field_146289_q, title, field_146294_l / 2, y - 15, 0xFFFFFF);
        GL11.glColor4f(1, 1, 1, 1);
        field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("textures/gui/container/creative_inventory/tab_item_search.png"));
        func_73729_b(x, y, 80, 4, 90, 12);
        // Two extra slices, shifted 40 pixels either way, widen the 90-pixel search field texture
        // to 169 pixels.
        func_73729_b(x - additionalWidth, y, 80, 4, 89, 12);
        func_73729_b(x + additionalWidth, y, 81, 4, 89, 12);
        // The cursor shows while field_70173_aa % 20 is below 10, so it blinks on a 20-count
        // cycle.
        func_73731_b(field_146289_q, name + (field_146297_k.field_71439_g.field_70173_aa % 20 >= 10 ? "" : "_"), x + 2 - additionalWidth, y + 2, 0xFFFFFF);

        int displayY = y + 20;

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(0, 0, 0, 0.4f);
        func_73729_b(x - 10 - additionalWidth, displayY - 2, 0, 0, 191, 20);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1, 1, 1, 1);

        for (int i = 0; i < recentlyUsed.size(); ++i)
        {
            String username = recentlyUsed.get(i);
            // Icons sit 19 pixels apart: with a screen width of 320, x is 115, and icons start at
            // 67, 86, 105 and so on.
            int displayX = x - 8 - additionalWidth + i * 19;

            if (mouseX >= displayX && mouseX < displayX + 16 && mouseY >= displayY && mouseY < displayY + 16)
            {
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                SHRenderHelper.setGlColor(0x00FF00);
                func_73729_b(displayX - 2, displayY - 2, 0, 0, 20, 20);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                func_73732_a(field_146289_q, EnumChatFormatting.ITALIC + username, displayX + 8, displayY + 20, Color.LIGHT_GRAY.getRGB());
                GL11.glColor4f(1, 1, 1, 1);

                // The mouse button is polled during drawing, so holding it while hovering picks
                // the name on the first frame. This path bypasses select and ignores the typed
                // text.
                if (Mouse.isButtonDown(0))
                {
                    name = username;
                    onDone(username);
                    field_146297_k.field_71439_g.func_71053_j();
                }
            }

            field_146297_k.field_71446_o.func_110577_a(TextureHelper.getSkin(username));
            float scale = 0.5f;

            GL11.glPushMatrix();
            GL11.glPushMatrix();
            GL11.glTranslatef(displayX, displayY, 0);
            // Scaling the vertical axis by a further half turns the 32 by 64 region into a 16 by
            // 16 square. The surrounding translates keep the icon corner fixed while scaling.
            GL11.glScalef(scale, 0.5f * scale, scale);
            GL11.glTranslatef(-displayX, -displayY, 0);
            func_73729_b(displayX, displayY, 32, 64, 32, 64);
            GL11.glPopMatrix();
            // The second region is drawn at 9/16 scale, giving 18 by 18 starting one pixel up and
            // left, so it covers the first square with a one-pixel border.
            scale = 9 / 16f;
            GL11.glPushMatrix();
            GL11.glTranslatef(displayX - 1, displayY - 1, 0);
            GL11.glScalef(scale, 0.5f * scale, scale);
            GL11.glTranslatef(-displayX + 1, -displayY + 1, 0);
            func_73729_b(displayX - 1, displayY - 1, 160, 64, 32, 64);
            GL11.glPopMatrix();
            GL11.glPopMatrix();
        }

        // The superclass call comes last, so whatever it draws lands over the field and icons.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
