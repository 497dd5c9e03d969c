/*
 * Base for the two pack panels: a scrolling list backed by a List of HeroPackListEntry objects
 * shared with GuiScreenHeroPacks. Each slot is drawn by its own entry, and the panel itself draws
 * only an underlined bold header taken from the subclass's getHeader. Size and entry lookups read
 * the list directly each time. The click and draw passes hold the list's lock, so another thread
 * working through the synchronized list cannot change it midway.
 */
package com.selvivo.heroes.client.gui.heropacks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiListExtended;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.EnumChatFormatting;

@SideOnly(Side.CLIENT)
public abstract class GuiHeroPackList extends GuiListExtended
{
    protected final Minecraft mc;
    protected final List list;

    public GuiHeroPackList(Minecraft mc, int width, int height, List list)
    {
        super(mc, width, height, 32, height - 55 + 4, 36);
        this.mc = mc;
        this.list = list;
        this.field_148163_i = false;
        // Header height is 1.5 times mc.field_71466_p.field_78288_b, truncated by the int cast, so
        // 9 gives 13.
        this.func_148133_a(true, (int) (mc.field_71466_p.field_78288_b * 1.5F));
    }

    @Override
    protected void func_148126_a(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY)
    {
        // An entry counts as selected only when the mouse is over its index and above
        // field_148154_c, so positions past that edge highlight nothing.
        boolean selected = func_148124_c(mouseX, mouseY) == index && mouseY < this.field_148154_c;
        this.getListEntry(index).func_148279_a(index, x, y, this.func_148137_d() - x - 1, slotHeight, tessellator, mouseX, mouseY, selected);
    }

    @Override
    protected void func_148129_a(int x, int y, Tessellator tessellator)
    {
        String s = EnumChatFormatting.UNDERLINE.toString() + EnumChatFormatting.BOLD + getHeader();
        // The header is centred on the panel width, and Math.min keeps it from being drawn lower
        // than field_148153_b + 3.
        mc.field_71466_p.func_78276_b(s, x + field_148155_a / 2 - mc.field_71466_p.func_78256_a(s) / 2, Math.min(this.field_148153_b + 3, y), 0xffffff);
    }

    protected abstract String getHeader();

    public List getList()
    {
        return this.list;
    }

    @Override
    protected int func_148127_b()
    {
        return this.getList().size();
    }

    public HeroPackListEntry getListEntry(int index)
    {
        // Throws ClassCastException if the list holds anything other than a HeroPackListEntry.
        return (HeroPackListEntry) this.getList().get(index);
    }

    @Override
    public int func_148139_c()
    {
        return this.field_148155_a;
    }

    @Override
    protected int func_148137_d()
    {
        return this.field_148151_d - 6;
    }

    @Override
    public IGuiListEntry func_148180_b(int i)
    {
        return this.getListEntry(i);
    }

    @Override
    public boolean func_148179_a(int mouseX, int mouseY, int button)
    {
        // The screen passes lists from Collections.synchronizedList, whose lock is the list
        // itself, so holding it keeps other threads' changes out for the whole click.
        synchronized (list)
        {
            return super.func_148179_a(mouseX, mouseY, button);
        }
    }

    @Override
    public void func_148128_a(int mouseX, int mouseY, float partialTicks)
    {
        synchronized (list)
        {
            super.func_148128_a(mouseX, mouseY, partialTicks);
        }
    }
}
