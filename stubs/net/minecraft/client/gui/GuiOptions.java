// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.GameSettings;

/**
 * The options screen: the settings screens it leads to are not in the stand-in, so it holds only
 * its Done button (200), which goes back to the screen it was opened from. Mods add their own
 * buttons through InitGuiEvent.Post.
 */
public class GuiOptions extends GuiScreen
{
    private final GuiScreen field_146441_g;

    public GuiOptions(GuiScreen parent, GameSettings settings)
    {
        field_146441_g = parent;
    }

    @Override
    public void func_73866_w_()
    {
        field_146292_n.add(new GuiButton(200, field_146294_l / 2 - 100, field_146295_m / 6 + 168, I18n.func_135052_a("gui.done")));
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146124_l && button.field_146127_k == 200)
        {
            field_146297_k.func_147108_a(field_146441_g);
        }
    }
}
