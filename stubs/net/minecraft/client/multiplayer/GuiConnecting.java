// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

/**
 * Connecting to a server. No outside server can be reached from here: the screen shows the
 * target and its cancel button (0) goes back.
 */
public class GuiConnecting extends GuiScreen
{
    private final GuiScreen field_146374_i;

    /**
     * Vanilla connects to data's address here; this stub ignores data.
     */
    public GuiConnecting(GuiScreen parent, Minecraft mc, ServerData data)
    {
        field_146297_k = mc;
        field_146374_i = parent;
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.clear();
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, field_146295_m / 2 + 50, I18n.func_135052_a("gui.cancel")));
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146127_k == 0)
        {
            field_146297_k.func_147108_a(field_146374_i);
        }
    }
}
