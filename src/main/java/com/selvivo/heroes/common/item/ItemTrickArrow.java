/*
 * Makes one item stand for every registered arrow type: the damage holds the type's id, and the
 * type's registry path gives both the translation suffix and the icon name. On the server, a
 * crafted stack passes its size to collect, which adds it to the player's per-type counts, grants
 * the achievement once the collected count reaches the number of types, and then syncs the player
 * data.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.type.DataManager;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

/**
 * The trick arrows; the damage is the arrow type's id. Each crafted arrow counts towards the
 * player's arrow collection, up to DataManager.ARROWS_PER_TYPE of every type.
 */
public class ItemTrickArrow extends Item
{
    @SideOnly(Side.CLIENT)
    private Map<ArrowType, IIcon> icons;

    public ItemTrickArrow()
    {
        func_77627_a(true);
    }

    public static ArrowType getType(ItemStack stack)
    {
        return ArrowType.getArrowById(stack.func_77960_j());
    }

    @Override
    public String func_77667_c(ItemStack stack)
    {
        return super.func_77658_a() + "." + getType(stack).getRegistryName().func_110623_a();
    }

    @Override
    public void func_77622_d(ItemStack stack, World world, EntityPlayer player)
    {
        // Only the server changes the collection, and collect then syncs it.
        if (!world.field_72995_K)
        {
            collect(player, getType(stack), stack.field_77994_a);
        }
    }

    /**
     * Adds arrows of a type to the player's collection; completing every type earns the
     * achievement.
     */
    public static void collect(EntityPlayer player, ArrowType type, int amount)
    {
        SHPlayerData data = SHPlayerData.getData(player);
        // merge adds to any count already stored and cuts the sum down to ARROWS_PER_TYPE, so
        // repeated crafting stops raising that type's count once it is full.
        data.arrowCollection.merge(type, amount, (a, b) -> Math.min(a + b, DataManager.ARROWS_PER_TYPE));

        // Checked after the merge, so the arrows just added are counted.
        if (DataManager.getArrowsCollected(player) >= ArrowType.REGISTRY.size())
        {
            player.func_71029_a(SHAchievements.ALL_ARROWS);
        }

        // Syncs on every call, even when the capped count did not change.
        data.sync();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        // One stack for each registered type, in registry order.
        for (ArrowType type : ArrowType.REGISTRY)
        {
            list.add(type.createStack(1));
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_77617_a(int damage)
    {
        IIcon icon = icons.get(ArrowType.getArrowById(damage));
        // An id without a registered icon falls back to the item's base icon.
        return icon != null ? icon : field_77791_bV;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister iconRegister)
    {
        // Registers the base icon that serves as the fallback above.
        super.func_94581_a(iconRegister);
        icons = new HashMap<>();

        for (ArrowType type : ArrowType.REGISTRY)
        {
            icons.put(type, iconRegister.func_94245_a(func_111208_A() + "_" + type.getRegistryName().func_110623_a()));
        }
    }
}
