// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.gui.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.InventoryEffectRenderer;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * The creative screen: the selected tab's items fill its list (the tab gives them, as vanilla);
 * clicking a tab of the shown page selects it, Forge's buttons turn the pages of the mods' tabs.
 * Out of creative mode the inventory opens instead.
 */
public class GuiContainerCreative extends InventoryEffectRenderer
{
    private static InventoryBasic field_147060_v = new InventoryBasic("tmp", true, 45);
    private static int field_147058_w = CreativeTabs.field_78030_b.func_78021_a();
    private static int tabPage = 0;
    private int maxPages = 0;

    public GuiContainerCreative(EntityPlayer player)
    {
        super(new GuiContainerCreative.ContainerCreative(player));
        player.field_71070_bA = field_147002_h;
        field_146291_p = true;
        field_147000_g = 136;
        field_146999_f = 195;
    }

    @Override
    public void func_73876_c()
    {
        if (!field_146297_k.field_71442_b.func_78758_h())
        {
            field_146297_k.func_147108_a(new GuiInventory(field_146297_k.field_71439_g));
        }
    }

    @Override
    public void func_73866_w_()
    {
        if (field_146297_k.field_71442_b.func_78758_h())
        {
            super.func_73866_w_();
            // Unlike vanilla, no search box is made.
            field_146292_n.clear();

            // Forge's page buttons, when the mods' tabs do not fit on the vanilla page.
            if (CreativeTabs.field_78032_a.length > 12)
            {
                field_146292_n.add(new GuiButton(101, field_147003_i, field_147009_r - 50, 20, 20, "<"));
                field_146292_n.add(new GuiButton(102, field_147003_i + field_146999_f - 20, field_147009_r - 50, 20, 20, ">"));
                maxPages = (CreativeTabs.field_78032_a.length - 12 + 9) / 10;
            }

            int i = field_147058_w;
            field_147058_w = -1;
            func_147050_b(CreativeTabs.field_78032_a[i]);
        }
        else
        {
            field_146297_k.func_147108_a(new GuiInventory(field_146297_k.field_71439_g));
        }
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int button)
    {
        if (button == 0)
        {
            int x = mouseX - field_147003_i;
            int y = mouseY - field_147009_r;

            for (CreativeTabs tab : CreativeTabs.field_78032_a)
            {
                if (tab != null && func_147049_a(tab, x, y))
                {
                    func_147050_b(tab);
                    return;
                }
            }
        }

        super.func_146286_b(mouseX, mouseY, button);
    }

    private void func_147050_b(CreativeTabs tab)
    {
        if (tab == null)
        {
            return;
        }

        // Unlike vanilla, the inventory tab does not swap in the player's own inventory slots and
        // the search tab does no filtering. Every tab just fills the list from its own items, and
        // the list returns to the top.
        field_147058_w = tab.func_78021_a();
        GuiContainerCreative.ContainerCreative container = (GuiContainerCreative.ContainerCreative) field_147002_h;
        container.field_148330_a.clear();
        tab.func_78018_a(container.field_148330_a);
        container.func_148329_a(0.0F);
    }

    @Override
    protected void func_146284_a(GuiButton button)
    {
        if (button.field_146127_k == 101)
        {
            tabPage = Math.max(tabPage - 1, 0);
        }
        else if (button.field_146127_k == 102)
        {
            tabPage = Math.min(tabPage + 1, maxPages);
        }
    }

    private boolean func_147049_a(CreativeTabs tab, int x, int y)
    {
        if (tab.getTabPage() != tabPage && tab != CreativeTabs.field_78027_g && tab != CreativeTabs.field_78036_m)
        {
            return false;
        }

        int column = tab.getTabColumn();
        int left = 28 * column;
        int top = 0;

        if (column == 5)
        {
            left = field_146999_f - 28 + 2;
        }
        else if (column > 0)
        {
            left += column;
        }

        if (tab.isTabInFirstRow())
        {
            top -= 32;
        }
        else
        {
            top += field_147000_g;
        }

        return x >= left && x <= left + 28 && y >= top && y <= top + 32;
    }

    public int func_147056_g()
    {
        return field_147058_w;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
    }

    public static class ContainerCreative extends Container
    {
        public List field_148330_a = new ArrayList();

        public ContainerCreative(EntityPlayer player)
        {
            InventoryPlayer inventory = player.field_71071_by;

            for (int row = 0; row < 5; ++row)
            {
                for (int column = 0; column < 9; ++column)
                {
                    func_75146_a(new Slot(GuiContainerCreative.field_147060_v, row * 9 + column, 9 + column * 18, 18 + row * 18));
                }
            }

            for (int column = 0; column < 9; ++column)
            {
                func_75146_a(new Slot(inventory, column, 9 + column * 18, 112));
            }

            func_148329_a(0.0F);
        }

        @Override
        public boolean func_75145_c(EntityPlayer player)
        {
            return true;
        }

        public void func_148329_a(float scroll)
        {
            int rows = field_148330_a.size() / 9 - 5 + 1;
            int first = (int) ((double) (scroll * (float) rows) + 0.5D);

            if (first < 0)
            {
                first = 0;
            }

            for (int row = 0; row < 5; ++row)
            {
                for (int column = 0; column < 9; ++column)
                {
                    int index = column + (row + first) * 9;

                    if (index >= 0 && index < field_148330_a.size())
                    {
                        GuiContainerCreative.field_147060_v.func_70299_a(column + row * 9, (ItemStack) field_148330_a.get(index));
                    }
                    else
                    {
                        GuiContainerCreative.field_147060_v.func_70299_a(column + row * 9, null);
                    }
                }
            }
        }
    }
}
