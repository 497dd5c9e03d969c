/*
 * Asks the user to accept a license before going on, with a scrolling license text, an agree
 * checkbox, Continue and Cancel. Continue is enabled only while the checkbox is ticked. Whichever
 * way the screen closes, onGuiClosed reports the answer to the callback, so closing without
 * pressing Continue reports false.
 */
package com.selvivo.heroes.client.gui.marketplace;

import com.selvivo.heroes.marketplace.MarketplaceLicense;

import cpw.mods.fml.client.config.GuiCheckBox;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

import org.lwjgl.input.Mouse;

public class GuiScreenMarketplaceLicense extends GuiScreen
{
    private final GuiScreen parent;
    public final MarketplaceLicense.LicenseCallback callback;

    private GuiScrollPane<GuiMarketplaceLicensePane> licensePane;
    private GuiCheckBox agreeCheckBox;
    private GuiButton agreeButton;

    private boolean response;

    public GuiScreenMarketplaceLicense(GuiScreen parent, MarketplaceLicense.LicenseCallback callback)
    {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void func_73866_w_()
    {
        // Width is two thirds of the screen, unless the wider of screen - 20 and 400 is smaller.
        // For example, a 480-wide screen gives min(320, 460) = 320.
        int w = Math.min(field_146294_l * 2 / 3, Math.max(field_146294_l - 20, 400));
        int y = Math.min(field_146295_m * 9 / 10, field_146295_m - 60);
        // The pane starts low enough to clear the title and the file name, at least 30 px plus one
        // font line down.
        int top = Math.max(field_146295_m / 10, 30 + field_146297_k.field_71466_p.field_78288_b);
        int bottom = Math.min(field_146295_m * 9 / 10, y);

        licensePane = new GuiScrollPane<>(new GuiMarketplaceLicensePane(this, w), (field_146294_l - w) / 2, top, w, bottom - top);
        y += 10;
        field_146292_n.add(agreeButton = new GuiButton(1, field_146294_l / 2 + 5, y, 150, 20, I18n.func_135052_a("gui.heropacks.marketplace.license.continue")));
        field_146292_n.add(agreeCheckBox = new GuiCheckBox(0, field_146294_l / 2 + 10, y + 25, I18n.func_135052_a("gui.heropacks.marketplace.license.agree"), false));
        field_146292_n.add(new GuiButton(-1, field_146294_l / 2 - 155, y, 150, 20, I18n.func_135052_a("gui.heropacks.marketplace.license.cancel")));

        // Runs one update at once so Continue starts disabled while the checkbox is unticked.
        func_73876_c();
    }

    @Override
    public void func_73876_c()
    {
        licensePane.update();
        agreeButton.field_146124_l = agreeCheckBox.isChecked();
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        // Id 0 is the checkbox, which toggles itself. A positive id (Continue) means accepted and
        // a negative id (Cancel) means declined.
        if (button.field_146127_k != 0)
        {
            response = button.field_146127_k > 0;
            field_146297_k.func_147108_a(parent);
        }
    }

    /**
     * Called whenever this screen is replaced, including by Escape, so the callback always gets an
     * answer.
     */
    @Override
    public void func_146281_b()
    {
        callback.respond(response);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        func_146276_q_();
        func_73732_a(field_146289_q, I18n.func_135052_a("gui.heropacks.marketplace.license.title"), field_146294_l / 2, 6, -1);
        func_73732_a(field_146289_q, callback.fileName, field_146294_l / 2, 26, 0xFFFF55);
        licensePane.drawScreen(mouseX, mouseY, partialTicks);
        // Discards wheel motion the license pane did not use this frame.
        Mouse.getDWheel();

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
