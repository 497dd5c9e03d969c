/*
 * Shows a MarketplaceException's message under a translated title as centred, wrapped white lines,
 * with one back button (id 0) that sets the screen back to parent. The setup method clears earlier
 * buttons first, so running it again never duplicates the button, and it wraps the message again
 * to the current field_146294_l.
 */
package com.selvivo.heroes.client.gui.marketplace;

import com.selvivo.heroes.marketplace.MarketplaceException;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public class GuiMarketplaceError extends GuiScreen
{
	private final GuiScreen parent;
	private final MarketplaceException exception;

	private List<String> text;

	public GuiMarketplaceError(GuiScreen parent, MarketplaceException exception)
	{
		this.parent = parent;
		this.exception = exception;
	}

	@Override
	public void func_73866_w_()
	{
		field_146292_n.clear();
		field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, field_146295_m / 4 + 120 + 12, I18n.func_135052_a("gui.heropacks.marketplace.error.back")));
		// Each ": " becomes a colon plus newline, so text after every colon starts its own line,
		// and the whole message is then wrapped to field_146294_l minus 50.
		text = field_146289_q.func_78271_c(exception.getMessage().replace(": ", ":\n"), field_146294_l - 50);
	}

	@Override
	protected void func_146284_a(GuiButton button)
	{
		if (button.field_146127_k == 0)
			field_146297_k.func_147108_a(parent);
	}

	/**
	 * Empty, so key presses do nothing on this screen.
	 */
	@Override
	protected void func_73869_a(char c, int key)
	{
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks)
	{
		func_146276_q_();
		func_73732_a(field_146289_q, I18n.func_135052_a("gui.heropacks.marketplace.error.title"), field_146294_l / 2, field_146295_m / 2 - 50, 0xAAAAAA);

		// text stays null until the setup method has wrapped the message.
		if (text != null)
		{
			int y = field_146295_m / 2 - 30;

			for (String s : text)
			{
				func_73732_a(field_146289_q, s, field_146294_l / 2, y, 0xFFFFFF);
				y += field_146289_q.field_78288_b;
			}
		}

		super.func_73863_a(mouseX, mouseY, partialTicks);
	}
}
