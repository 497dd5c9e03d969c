/*
 * Shows the screen's selectedList and, on each draw, checks which hovered entry uses a domain
 * found in parent.selectedDomains.getDuplicates(). It stores that domain in parent.hoveredDomain
 * before the normal list drawing runs, and the parent reads it at the end of the same frame to
 * show the duplicate tooltip.
 */
package com.selvivo.heroes.client.gui.heropacks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.resources.I18n;

@SideOnly(Side.CLIENT)
public class GuiHeroPackSelected extends GuiHeroPackList
{
    private final GuiScreenHeroPacks parent;

    public GuiHeroPackSelected(GuiScreenHeroPacks parent, int width, int height, List list)
    {
        super(parent.field_146297_k, width, height, list);
        this.parent = parent;
    }

    @Override
    protected String getHeader()
    {
        return I18n.func_135052_a("gui.heropacks.selected.title");
    }

    @Override
    public void func_148128_a(int mouseX, int mouseY, float partialTicks)
    {
        // Cleared first so a domain from an earlier frame doesn't linger when nothing qualifying
        // is hovered.
        parent.hoveredDomain = null;

        // Uses the same field_148154_c bound as the slot highlight, so positions below it never
        // flag a domain.
        if (mouseY < field_148154_c)
        {
            synchronized (list)
            {
                for (int i = 0; i < func_148127_b(); i++)
                {
                    HeroPackListEntry e = getListEntry(i);
                    String domain = e.packInfo.getDomain();

                    // Entries with a null domain are never flagged, and the loop stops at the
                    // first hovered match.
                    if (domain != null && parent.selectedDomains.getDuplicates().contains(domain))
                    {
                        if (func_148124_c(mouseX, mouseY) == i)
                        {
                            parent.hoveredDomain = domain;
                            break;
                        }
                    }
                }
            }
        }

        super.func_148128_a(mouseX, mouseY, partialTicks);
    }
}
