/*
 * Creative-menu tab that lists its items and regroups hero armor pieces into four-slot sets per
 * hero, sorted by hero, optionally limited to one pack through the static filter. The label shows
 * the filtered pack's name with a page counter, or the base label with an ".all" suffix when more
 * than one pack is visible.
 */
package com.selvivo.heroes;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.PackReference;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;

public class CreativeTabFiskHeroes extends CreativeTabs
{
    /**
     * When non-null, only heroes whose domain equals this pack's domain are listed; null lists
     * every hero. It is shared static state, also read by the label.
     */
    public static PackReference filter;

    public CreativeTabFiskHeroes()
    {
        super("fiskheroes");
    }

    @Override
    public Item func_78016_d()
    {
        return ModItems.metahumanLog;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public String func_78024_c()
    {
        // With a filter the label becomes, for example, "Name (2/5)" with the counter in dark
        // blue; without one the ".all" suffix is added only when more than one pack is visible.
        return filter != null
                ? String.format("%s %s(%s/%s)", filter.name, EnumChatFormatting.DARK_BLUE, filter.getPageNumber(), HeroPackLoader.INSTANCE.getVisiblePacks())
                : super.func_78024_c() + (HeroPackLoader.INSTANCE.getVisiblePacks() > 1 ? ".all" : "");
    }

    @SuppressWarnings("rawtypes")
    @SideOnly(Side.CLIENT)
    public void func_78018_a(List list)
    {
        var iterator = Item.field_150901_e.iterator();
        List<ItemStack> heroList = new ArrayList<>();

        while (iterator.hasNext())
        {
            var item = (Item) iterator.next();

            if (item == null)
            {
                continue;
            }

            for (var tab : item.getCreativeTabs())
            {
                if (tab == this)
                {
                    // Armor items put their stacks into heroList for regrouping, while all other
                    // items go straight into the output list.
                    item.func_150895_a(item, this, item instanceof ItemHeroArmor ? heroList : list);
                }
            }
        }

        // TreeMap orders entries by Hero's natural ordering, and each value keeps four slots
        // indexed by the armor piece's slot field.
        var map = new TreeMap<Hero, ItemStack[]>();

        for (var stack : heroList)
        {
            if (stack.func_77973_b() instanceof ItemHeroArmor)
            {
                var iter = ItemHeroArmor.get(stack);

                if (iter != null && (filter == null || iter.hero.getDomain().equals(filter.domain)))
                {
                    var array = map.computeIfAbsent(iter.hero, t -> new ItemStack[4]);

                    // Slots with no piece stay null, and a later stack for the same hero and slot
                    // replaces an earlier one. The put stores the array that computeIfAbsent
                    // already placed.
                    array[((ItemHeroArmor) stack.func_77973_b()).field_77881_a] = stack;
                    map.put(iter.hero, array);
                }
            }
        }

        int i = 0;

        for (var e : map.entrySet())
        {
            for (int j = 0; j < 4; ++j)
            {
                // Missing pieces add null entries, so each set stays exactly four entries wide.
                list.add(e.getValue()[j]);
            }

            // Pad every other hero's armor set with an empty slot
            if (++i % 2 == 1)
            {
                // Heroes are counted from 1, so the pad follows the 1st, 3rd and 5th sets; three
                // heroes give 4+1+4+4+1 = 14 entries.
                list.add(null);
            }
        }
    }
}
