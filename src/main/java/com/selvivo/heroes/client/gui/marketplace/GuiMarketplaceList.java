/*
 * Lists marketplace packs in 44-pixel rows for a GuiScreenMarketplace, which holds the selection
 * and installation state. Packs whose mod has allowModDistribution false cannot be selected and
 * are drawn grey with a red unavailable note. Other packs show the name, first author, an
 * installed marker, and the download count with an icon. Any pack with a thumbnail URL also gets
 * its logo through the parent's loading-image helper. An empty list shows a centred no-results
 * message.
 */
package com.selvivo.heroes.client.gui.marketplace;

import com.selvivo.heroes.client.gui.GuiAbstractList;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.marketplace.MarketplacePack;
import com.selvivo.heroes.marketplace.curse.schemas.CFMod;
import com.selvivo.heroes.util.SHFormatHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.Dimension;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.EnumChatFormatting;

public class GuiMarketplaceList extends GuiAbstractList<MarketplacePack>
{
	private final GuiScreenMarketplace parent;

	public GuiMarketplaceList(GuiScreenMarketplace parent, List<MarketplacePack> list, int x, int y, int width, int height)
	{
		super(list, x, y, width, height, 44);
		this.parent = parent;
	}

	@Override
	protected void elementClicked(int index, boolean doubleClick)
	{
		// Clicks on packs without distribution permission are dropped, so the parent never selects
		// them.
		if (entries.get(index).getMod().allowModDistribution)
			parent.select(index);
	}

	@Override
	protected boolean isSelected(int index)
	{
		// The flag is checked again so a parent selection index that points at such a pack is not
		// highlighted.
		return parent.isSelected(index) && entries.get(index).getMod().allowModDistribution;
	}

	@Override
	protected void drawSlotBackground(float scroll)
	{
		drawDirtBackground(scroll);
	}

	@Override
	protected void drawSlot(int index, int boxRight, int y, int height, Tessellator tessellator)
	{
		MarketplacePack pack = entries.get(index);

		if (pack != null)
		{
			CFMod mod = pack.getMod();
			// Edge length of the logo in pixels; the text to the right of it starts at left + size
			// + 9.
			int size = 24;

			if (mod.allowModDistribution)
			{
				int maxWidth = 108;
				// Only mod.authors[0] is shown, so every listed mod needs at least one author.
				String author = SHRenderHelper.shortenStringToLength(mc.field_71466_p, I18n.func_135052_a("gui.heropacks.marketplace.list.author", mod.authors[0].name), maxWidth);
				// The name sits above the logo row, so it may use the 108 author width plus the
				// logo and a 4-pixel gap, 136 pixels in all.
				mc.field_71466_p.func_78276_b(SHRenderHelper.shortenStringToLength(mc.field_71466_p, mod.name, maxWidth + size + 4), left + 5, y + 3, 0xFFFFFF);
				mc.field_71466_p.func_78276_b(author, left + size + 9, y + 15, 0xBBBBBB);

				if (parent.marketplace.isInstalled(pack))
					mc.field_71466_p.func_78276_b(I18n.func_135052_a("gui.heropacks.marketplace.list.installed"), left + size + 9, y + 26, 0x55FF55);

				String s = SHFormatHelper.formatNumber(mod.downloadCount);
				// Right-aligned: x is right - 11 minus the string's width, so the count ends 11
				// pixels from the right edge.
				mc.field_71466_p.func_78276_b(s, right - 11 - mc.field_71466_p.func_78256_a(s), y + 30, 0xBBBBBB);

				mc.func_110434_K().func_110577_a(HudElement.WIDGETS);
				// The 7x9 icon from WIDGETS at (46, 0) starts 9 pixels left of the count (20 -
				// 11), leaving a 2-pixel gap.
				parent.func_73729_b(right - 20 - mc.field_71466_p.func_78256_a(s), y + 30, 46, 0, 7, 9);
			}
			else
			{
				mc.field_71466_p.func_78276_b(mod.name, left + 5, y + 4, 0x707070);
				mc.field_71466_p.func_78276_b(EnumChatFormatting.RED + I18n.func_135052_a("gui.heropacks.marketplace.list.unavailable"), left + size + 12, y + 19, 0xBBBBBB);
			}

			// Runs for both branches, so unavailable packs also show their logo.
			if (mod.logo.thumbnailUrl != null)
				parent.drawLoadingImage(mod.logo.load(pack.domain, true), left + 5, y + 13, new Dimension(size, size), true);
		}
	}

	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks)
	{
		// The list is drawn first so the no-results message lies on top of it.
		super.drawScreen(mouseX, mouseY, partialTicks);

		if (entries.isEmpty())
			parent.func_73732_a(mc.field_71466_p, I18n.func_135052_a("gui.heropacks.marketplace.list.noResults"), left + listWidth / 2, top + (listHeight - mc.field_71466_p.field_78288_b) / 2, 0x707070);
	}
}
