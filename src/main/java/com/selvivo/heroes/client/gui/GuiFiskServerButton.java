/*
 * Draws a 24 by 20 button made of three stacked item icons, plus a pulsing badge at its top-right
 * corner while the serverPrompt config value is below 1. Clicking it sets that value to 1, saves
 * the config file and opens a GuiFiskServer screen built with the multiplayer screen given here.
 * The badge test reads the same value, so after the first click the badge stops being drawn,
 * including in later sessions once the saved file is reloaded.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureMap;

import org.lwjgl.opengl.GL11;

public class GuiFiskServerButton extends GuiButton
{
    /**
     * Kept only to be handed to the GuiFiskServer constructor when the button is clicked.
     */
    private final GuiMultiplayer parent;

    public GuiFiskServerButton(GuiMultiplayer screen, int x, int y)
    {
        // The id is the hash of a fixed string, so it is the same on every run, and the empty
        // label leaves all visuals to the icons.
        super("FiskServer".hashCode(), x, y, 24, 20, "");
        parent = screen;
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
    {
        if (field_146125_m)
        {
            field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;

            GL11.glEnable(GL11.GL_BLEND);
            OpenGlHelper.func_148821_a(770, 771, 1, 0);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

            // When hovered the icons draw at full colour; otherwise colour and alpha are all
            // dimmed to 0.8.
            float brightness = field_146123_n ? 1 : 0.8f;
            GL11.glColor4f(brightness, brightness, brightness, brightness);

            mc.func_110434_K().func_110577_a(TextureMap.field_110576_c);
            // The icons are offset to overlap inside the 24-pixel width: one at x - 1, one at x +
            // 11, and one at x + 4, y + 4.
            RenderItem.getInstance().func_94149_a(field_146128_h - 1, field_146129_i, ModItems.suitDrive.func_77617_a(0), 16, 16);
            RenderItem.getInstance().func_94149_a(field_146128_h + 11, field_146129_i, ModItems.iridescentGold.func_77617_a(0), 16, 16);
            RenderItem.getInstance().func_94149_a(field_146128_h + 4, field_146129_i + 4, ModItems.tutridiumGem.func_77617_a(0), 16, 16);

            if (SHConfig.serverPrompt.getInt() < 1)
            {
                // The sine term plus one runs from 0 to 2, so alpha swings between 1 and 0.4 on a
                // 1200 ms cycle; at 300 ms the sine is 1 and alpha is 0.4.
                float alpha = 1 - 0.3f * ((float)Math.sin(Math.PI * System.currentTimeMillis() / 600.0d) + 1);

                GL11.glColor4f(1, 1, 1, alpha);
                mc.func_110434_K().func_110577_a(HudElement.WIDGETS);
                // The 7 by 9 badge is drawn at x + 19, y - 2 for a 24-pixel button, so it sticks
                // out above the top edge.
                func_73729_b(field_146128_h + field_146120_f - 5, field_146129_i - 2, 99, 0, 7, 9);
            }
        }
    }

    @Override
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY)
    {
        if (super.func_146116_c(mc, mouseX, mouseY))
        {
            SHConfig.serverPrompt.set(1);
            SHConfig.configFile.save();

            mc.func_147108_a(new GuiFiskServer(parent));
            return true;
        }
        return false;
    }
}
