// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.creativetab;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;

public abstract class CreativeTabs
{
    public static CreativeTabs[] field_78032_a = new CreativeTabs[12];
    public static final CreativeTabs field_78030_b = new CreativeTabs.Vanilla(0, "buildingBlocks", () -> Item.func_150898_a(Blocks.field_150336_V));
    public static final CreativeTabs field_78031_c = new CreativeTabs.Vanilla(1, "decorations", () -> Item.func_150898_a(Blocks.field_150398_cm));
    public static final CreativeTabs field_78028_d = new CreativeTabs.Vanilla(2, "redstone", () -> Items.field_151137_ax);
    public static final CreativeTabs field_78029_e = new CreativeTabs.Vanilla(3, "transportation", () -> Item.func_150898_a(Blocks.field_150318_D));
    public static final CreativeTabs field_78026_f = new CreativeTabs.Vanilla(4, "misc", () -> Items.field_151129_at);
    public static final CreativeTabs field_78027_g = new CreativeTabs.Vanilla(5, "search", () -> Items.field_151111_aL);
    public static final CreativeTabs field_78039_h = new CreativeTabs.Vanilla(6, "food", () -> Items.field_151034_e);
    public static final CreativeTabs field_78040_i = new CreativeTabs.Vanilla(7, "tools", () -> Items.field_151036_c);
    public static final CreativeTabs field_78037_j = new CreativeTabs.Vanilla(8, "combat", () -> Items.field_151010_B);
    public static final CreativeTabs field_78038_k = new CreativeTabs.Vanilla(9, "brewing", () -> Items.field_151068_bn);
    public static final CreativeTabs field_78035_l = new CreativeTabs.Vanilla(10, "materials", () -> Items.field_151055_y);
    public static final CreativeTabs field_78036_m = new CreativeTabs.Vanilla(11, "inventory", () -> Item.func_150898_a(Blocks.field_150486_ae));
    private final int field_78033_n;
    private final String field_78034_o;

    public CreativeTabs(String label)
    {
        this(getNextID(), label);
    }

    public CreativeTabs(int index, String label)
    {
        if (index >= field_78032_a.length)
        {
            CreativeTabs[] tabs = new CreativeTabs[index + 1];

            for (int i = 0; i < field_78032_a.length; ++i)
            {
                tabs[i] = field_78032_a[i];
            }

            field_78032_a = tabs;
        }

        field_78033_n = index;
        field_78034_o = label;
        field_78032_a[index] = this;
    }

    public int func_78021_a()
    {
        return field_78033_n;
    }

    /**
     * Forge's tab layout: on the pages after the vanilla one the tabs sit five a row.
     */
    public int getTabColumn()
    {
        return field_78033_n > 11 ? (field_78033_n - 12) % 10 % 5 : field_78033_n % 6;
    }

    public boolean isTabInFirstRow()
    {
        return field_78033_n > 11 ? (field_78033_n - 12) % 10 < 5 : field_78033_n < 6;
    }

    public String func_78013_b()
    {
        return field_78034_o;
    }

    public String func_78024_c()
    {
        return "itemGroup." + func_78013_b();
    }

    public abstract Item func_78016_d();

    /**
     * Minecraft's version then also adds enchanted books for the enchantment types set on the tab,
     * as on its tools and combat tabs; this stub lists only what the items themselves add.
     */
    public void func_78018_a(List list)
    {
        for (Object obj : Item.field_150901_e)
        {
            Item item = (Item) obj;

            if (item == null)
            {
                continue;
            }

            for (CreativeTabs tab : item.getCreativeTabs())
            {
                if (tab == this)
                {
                    item.func_150895_a(item, this, list);
                }
            }
        }
    }

    public int getTabPage()
    {
        if (field_78033_n > 11)
        {
            return (field_78033_n - 12) / 10 + 1;
        }

        return 0;
    }

    public static int getNextID()
    {
        return field_78032_a.length;
    }

    /** The host's own: a vanilla tab, its icon item given where it is built. */
    private static class Vanilla extends CreativeTabs
    {
        private final Supplier<Item> icon;

        Vanilla(int index, String label, Supplier<Item> icon)
        {
            super(index, label);
            this.icon = icon;
        }

        @Override
        public Item func_78016_d()
        {
            return icon.get();
        }
    }
}
