/*
 * Draws the license text held in the parent's callback, wrapped to the pane width less 12, as grey
 * lines one font height apart, moving the shared contentOffset down and adding 10 pixels after the
 * text.
 */
package com.selvivo.heroes.client.gui.marketplace;

import java.util.List;

public class GuiMarketplaceLicensePane extends GuiPane<GuiScreenMarketplaceLicense>
{
	public GuiMarketplaceLicensePane(GuiScreenMarketplaceLicense parent, int width)
	{
		super(parent, width);
	}

	@Override
	public void draw(int x, int y, int mouseX, int mouseY, float partialTicks)
	{
		List<String> list = mc.field_71466_p.func_78271_c(parent.callback.text, width - 12);

		for (String s : list)
		{
			mc.field_71466_p.func_78276_b(s, x + 4, contentOffset, 0xBBBBBB);
			contentOffset += mc.field_71466_p.field_78288_b;
		}

		contentOffset += 10;
	}
}
