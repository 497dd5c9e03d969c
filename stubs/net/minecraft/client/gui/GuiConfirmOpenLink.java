// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;

/**
 * Asks whether to open a link: button 0 opens (the caller is told true), 1 cancels, 2 copies the
 * link to the clipboard and cancels.
 */
public class GuiConfirmOpenLink extends GuiScreen
{
    protected GuiYesNoCallback field_146355_a;
    protected int field_146357_i;
    private final String field_146361_t;

    public GuiConfirmOpenLink(GuiYesNoCallback parent, String link, int id, boolean trusted)
    {
        field_146355_a = parent;
        field_146357_i = id;
        field_146361_t = link;
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.add(new GuiButton(0, field_146294_l / 3 - 83, field_146295_m / 6 + 96, 100, 20, I18n.func_135052_a("chat.link.open")));
        field_146292_n.add(new GuiButton(2, field_146294_l / 3 * 2 - 83, field_146295_m / 6 + 96, 100, 20, I18n.func_135052_a("chat.copy")));
        field_146292_n.add(new GuiButton(1, field_146294_l / 3 * 2 + 17, field_146295_m / 6 + 96, 100, 20, I18n.func_135052_a("gui.cancel")));
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146127_k == 2)
        {
            func_146359_e();
        }

        field_146355_a.func_73878_a(button.field_146127_k == 0, field_146357_i);
    }

    public void func_146359_e()
    {
        func_146275_d(field_146361_t);
    }
}
