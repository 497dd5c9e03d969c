/*
 * A 20×20 icon-only button drawn from the HudElement.WIDGETS texture. While
 * SHConfig.marketplacePrompt is below 1, a pulsing marker sits at its top right corner;
 * GuiScreenHeroPacks sets that value to 1 and saves the config when the marketplace is opened.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.common.config.SHConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;

import org.lwjgl.opengl.GL11;

public class GuiMarketplaceButton extends GuiButton
{
    public GuiMarketplaceButton(int id, int x, int y)
    {
        super(id, x, y, 20, 20, "");
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
    {
        if (field_146125_m)
        {
            mc.func_110434_K().func_110577_a(HudElement.WIDGETS);
            field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
            int i = func_146114_a(field_146123_n);
            GL11.glEnable(GL11.GL_BLEND);
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, 1, 0);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glColor4f(1, 1, 1, 1);
            // Texture rows are field_146121_g apart, so with height 20 and state i the image
            // starts at v = 60 + 20i.
            func_73729_b(field_146128_h, field_146129_i, 236, 60 + i * field_146121_g, field_146120_f, field_146121_g);

            // Pulsing notification marker until the marketplace has been opened once
            if (SHConfig.marketplacePrompt.getInt() < 1)
            {
                // The sine term runs from 0 to 2, so alpha swings between 1.0 and 0.4 with a
                // period of 1200 ms.
                float alpha = 1.0F - 0.3F * ((float) Math.sin(Math.PI * System.currentTimeMillis() / 600) + 1.0F);
                GL11.glColor4f(1, 1, 1, alpha);
                // The 7×9 marker overhangs the button by one pixel at the top and sits flush with
                // its right edge.
                func_73729_b(field_146128_h + field_146120_f - 6, field_146129_i - 1, 99, 0, 7, 9);
            }
        }
    }
}
