// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.creativetab;

import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public abstract class CreativeTabs
{
    public static CreativeTabs[] field_78032_a = new CreativeTabs[12];
    public static final CreativeTabs field_78030_b = new CreativeTabs(0, "buildingBlocks")
    {
        @Override
        public Item func_78016_d()
        {
            return Item.func_150898_a(Blocks.field_150336_V);
        }
    };
    public static final CreativeTabs field_78031_c = new CreativeTabs(1, "decorations")
    {
        @Override
        public Item func_78016_d()
        {
            return Item.func_150898_a(Blocks.field_150398_cm);
        }

        @Override
        public int func_151243_f()
        {
            return 5;
        }
    };
    public static final CreativeTabs field_78028_d = new CreativeTabs(2, "redstone")
    {
        @Override
        public Item func_78016_d()
        {
            return Items.field_151137_ax;
        }
    };
    public static final CreativeTabs field_78029_e = new CreativeTabs(3, "transportation")
    {
        @Override
        public Item func_78016_d()
        {
            return Item.func_150898_a(Blocks.field_150318_D);
        }
    };
    public static final CreativeTabs field_78026_f = new CreativeTabs(4, "misc")
    {
        @Override
        public Item func_78016_d()
        {
            return Items.field_151129_at;
        }
    };
    public static final CreativeTabs field_78027_g = new CreativeTabs(5, "search")
    {
        @Override
        public Item func_78016_d()
        {
            return Items.field_151111_aL;
        }
    }.func_78025_a("item_search.png");
    public static final CreativeTabs field_78039_h = new CreativeTabs(6, "food")
    {
        @Override
        public Item func_78016_d()
        {
            return Items.field_151034_e;
        }
    };
    public static final CreativeTabs field_78040_i = new CreativeTabs(7, "tools")
    {
        @Override
        public Item func_78016_d()
        {
            return Items.field_151036_c;
        }
    };
    public static final CreativeTabs field_78037_j = new CreativeTabs(8, "combat")
    {
        @Override
        public Item func_78016_d()
        {
            return Items.field_151010_B;
        }
    };
    public static final CreativeTabs field_78038_k = new CreativeTabs(9, "brewing")
    {
        @Override
        public Item func_78016_d()
        {
            return Items.field_151068_bn;
        }
    };
    public static final CreativeTabs field_78035_l = new CreativeTabs(10, "materials")
    {
        @Override
        public Item func_78016_d()
        {
            return Items.field_151055_y;
        }
    };
    public static final CreativeTabs field_78036_m = new CreativeTabs(11, "inventory")
    {
        @Override
        public Item func_78016_d()
        {
            return Item.func_150898_a(Blocks.field_150486_ae);
        }
    }.func_78025_a("inventory.png");
    private final int field_78033_n;
    private final String field_78034_o;
    private String field_78043_p = "items.png";
    private boolean field_78042_q = true;
    private boolean field_78041_r = true;
    private ItemStack field_151245_t;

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

    public ItemStack func_151244_d()
    {
        if (field_151245_t == null)
        {
            field_151245_t = new ItemStack(func_78016_d(), 1, func_151243_f());
        }

        return field_151245_t;
    }

    public abstract Item func_78016_d();

    public int func_151243_f()
    {
        return 0;
    }

    public String func_78015_f()
    {
        return field_78043_p;
    }

    public CreativeTabs func_78025_a(String texture)
    {
        field_78043_p = texture;
        return this;
    }

    public boolean func_78019_g()
    {
        return field_78041_r;
    }

    public CreativeTabs func_78014_h()
    {
        field_78041_r = false;
        return this;
    }

    public boolean func_78017_i()
    {
        return field_78042_q;
    }

    public CreativeTabs func_78022_j()
    {
        field_78042_q = false;
        return this;
    }

    public int func_78020_k()
    {
        if (field_78033_n > 11)
        {
            return (field_78033_n - 12) % 10 % 5;
        }

        return field_78033_n % 6;
    }

    public boolean func_78023_l()
    {
        if (field_78033_n > 11)
        {
            return (field_78033_n - 12) % 10 < 5;
        }

        return field_78033_n < 6;
    }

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

    public boolean hasSearchBar()
    {
        return field_78033_n == field_78027_g.field_78033_n;
    }
}
