// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.resources.I18n;

/**
 * The multiplayer screen over the saved server list; no server is pinged. Button 0 goes back.
 */
public class GuiMultiplayer extends GuiScreen
{
    private GuiScreen field_146798_g;
    private ServerList field_146804_i;
    private boolean field_146810_r;

    public GuiMultiplayer(GuiScreen parent)
    {
        field_146798_g = parent;
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.clear();

        if (!field_146810_r)
        {
            field_146810_r = true;
            field_146804_i = new ServerList(field_146297_k);
        }

        field_146292_n.add(new GuiButton(0, field_146294_l / 2 + 80, field_146295_m - 28, 75, 20, I18n.func_135052_a("gui.cancel")));
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146124_l && button.field_146127_k == 0)
        {
            field_146297_k.func_147108_a(field_146798_g);
        }
    }
}
