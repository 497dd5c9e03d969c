/*
 * A 150×20 button drawn from the HudElement.WIDGETS texture that, when pressed, opens
 * GuiScreenHeroPacks over whatever screen was showing. Each draw recomputes the enabled flag, so
 * whether the button can be used is re-evaluated every frame rather than fixed at construction. A
 * successful press hands control to the pack screen, which later switches back to that same
 * screen.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.client.hud.HudElement;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.resources.I18n;

import org.lwjgl.opengl.GL11;

public class GuiHeroPackButton extends GuiButton
{
    public GuiHeroPackButton(int x, int y)
    {
        // The id is "HP".hashCode(), which is 2312, so it stays fixed without the hosting screen
        // having to assign one.
        super("HP".hashCode(), x, y, 150, 20, I18n.func_135052_a("gui.options.heropacks"));
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
    {
        if (field_146125_m)
        {
            // Recomputed on every draw, so the flag follows state changes without a separate
            // update call; when it is false, the label below is drawn grey.
            field_146124_l = mc.field_71441_e == null || mc.func_71387_A();
            mc.func_110434_K().func_110577_a(HudElement.WIDGETS);
            // The hit box is half-open: with x 10 and width 150, mouseX 10 through 159 counts as
            // hovering, but 160 does not.
            field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
            int i = func_146114_a(field_146123_n);
            GL11.glEnable(GL11.GL_BLEND);
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glColor4f(1, 1, 1, 1);
            func_73729_b(field_146128_h, field_146129_i, 106, i * 20, field_146120_f, field_146121_g);

            int color = 0xe0e0e0;

            // A custom colour wins over everything; otherwise disabled beats hovered, and hovered
            // beats the default 0xe0e0e0.
            if (packedFGColour != 0)
            {
                color = packedFGColour;
            }
            else if (!field_146124_l)
            {
                color = 0xa0a0a0;
            }
            else if (field_146123_n)
            {
                color = 0xffffa0;
            }

            // Centred text on a 20-pixel-high button starts (20 - 8) / 2 = 6 pixels below the top
            // edge.
            func_73732_a(mc.field_71466_p, field_146126_j, field_146128_h + field_146120_f / 2, field_146129_i + (field_146121_g - 8) / 2, color);
        }
    }

    @Override
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY)
    {
        if (super.func_146116_c(mc, mouseX, mouseY))
        {
            // mc.field_71462_r becomes the pack screen's parent, the screen it switches back to
            // when Done is pressed with nothing changed.
            mc.func_147108_a(new GuiScreenHeroPacks(mc.field_71462_r));
            return true;
        }

        return false;
    }
}
