// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

public abstract class GuiListExtended extends GuiSlot
{
    public GuiListExtended(Minecraft mc, int width, int height, int top, int bottom, int slotHeight)
    {
        super(mc, width, height, top, bottom, slotHeight);
    }

    @Override
    protected void func_148136_c()
    {
    }

    @Override
    protected void func_148126_a(int index, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY)
    {
        func_148180_b(index).func_148279_a(index, x, y, func_148139_c(), slotHeight, tessellator, mouseX, mouseY, func_148124_c(mouseX, mouseY) == index);
    }

    public boolean func_148179_a(int mouseX, int mouseY, int button)
    {
        if (func_148141_e(mouseY))
        {
            int index = func_148124_c(mouseX, mouseY);

            if (index >= 0)
            {
                int x = field_148152_e + field_148155_a / 2 - func_148139_c() / 2 + 2;
                int y = field_148153_b + 4 - func_148148_g() + index * field_148149_f + field_148160_j;
                int relativeX = mouseX - x;
                int relativeY = mouseY - y;

                if (func_148180_b(index).func_148278_a(index, mouseX, mouseY, button, relativeX, relativeY))
                {
                    func_148143_b(false);
                    return true;
                }
            }
        }

        return false;
    }

    public abstract IGuiListEntry func_148180_b(int index);

    public interface IGuiListEntry
    {
        void func_148279_a(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean selected);

        boolean func_148278_a(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY);

        void func_148277_b(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY);
    }
}
