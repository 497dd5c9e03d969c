// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;

/**
 * The death screen: button 0 respawns the player, usable after 20 ticks.
 */
public class GuiGameOver extends GuiScreen
{
    private int field_146347_a;

    @Override
    public void func_73866_w_()
    {
        field_146292_n.clear();
        // Vanilla also adds a title-screen button and hardcore variants; only respawn here.
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, field_146295_m / 4 + 72, I18n.func_135052_a("deathScreen.respawn")));

        for (Object button : field_146292_n)
        {
            ((GuiButton) button).field_146124_l = false;
        }
    }

    @Override
    protected void func_73869_a(char c, int key)
    {
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146127_k == 0)
        {
            field_146297_k.field_71439_g.func_71004_bE();
            field_146297_k.func_147108_a(null);
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_73876_c()
    {
        super.func_73876_c();
        ++field_146347_a;

        if (field_146347_a == 20)
        {
            for (Object button : field_146292_n)
            {
                ((GuiButton) button).field_146124_l = true;
            }
        }
    }
}
