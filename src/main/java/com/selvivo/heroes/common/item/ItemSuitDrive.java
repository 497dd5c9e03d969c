/*
 * Keeps an ordered list of hero names under "Suits" and a selected position under "Index" in an
 * item's tag. toBytes writes heroes as a short count followed by one UTF-8 name each, and receive
 * reads that same layout back, filters it, rewrites the list and resets the index to 0. Names that
 * no longer resolve to a hero are dropped whenever the list is read. The tooltip marks the entry
 * at the index, wrapped into the list's length.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.network.MessageItemTrigger;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.EnumChatFormatting;

/**
 * Holds suits downloaded at a suit database, for the fabricator to print. The index picks the
 * suit printed next.
 */
public class ItemSuitDrive extends Item implements MessageItemTrigger.IItemDataCallback
{
    public ItemSuitDrive()
    {
        func_77625_d(1);
    }

    /**
     * The stored suits that still exist, in stored order.
     */
    public static Stream<Hero> getHeroes(ItemStack stack)
    {
        if (stack == null || !stack.func_77942_o())
        {
            return Stream.empty();
        }

        // Tag type 8 asks for a list of strings; a stack with a tag but no "Suits" list yields an
        // empty stream.
        NBTTagList list = stack.func_77978_p().func_150295_c("Suits", 8);
        return IntStream.range(0, list.func_74745_c()).mapToObj(i -> Hero.getHeroFromName(list.func_150307_f(i))).filter(Objects::nonNull);
    }

    public static void setHeroes(ItemStack stack, Collection<Hero> heroes)
    {
        NBTTagList list = new NBTTagList();
        heroes.forEach(t -> list.func_74742_a(new NBTTagString(t.getName())));
        getTag(stack).func_74782_a("Suits", list);
        // Any new list moves the selection back to the first suit.
        setIndex(stack, 0);
    }

    public static int getIndex(ItemStack stack)
    {
        // An untagged stack, or a tag without "Index", reads as 0.
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e("Index") : 0;
    }

    public static void setIndex(ItemStack stack, int index)
    {
        getTag(stack).func_74768_a("Index", index);
    }

    /**
     * Creates the tag on the first write so the setters also work on fresh stacks.
     */
    private static NBTTagCompound getTag(ItemStack stack)
    {
        if (!stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }

        return stack.func_77978_p();
    }

    public static void toBytes(ByteBuf buf, Collection<Hero> heroes)
    {
        // receive reads in this same order, a short count and then one string per hero, so the two
        // must change together.
        buf.writeShort(heroes.size());
        heroes.forEach(t -> ByteBufUtils.writeUTF8String(buf, t.getName()));
    }

    /**
     * Takes the suits picked in the download screen. On the server only suits the player has
     * unlocked, or that the drive already held, are kept.
     */
    @Override
    public void receive(EntityPlayer sender, ItemStack stack, ByteBuf buf)
    {
        List<Hero> prev = new ArrayList<>();
        List<Hero> heroes = new ArrayList<>();
        getHeroes(stack).forEach(prev::add);

        // A count of zero or less reads no names, and the drive is then written with an empty
        // list.
        for (int i = buf.readShort(); i > 0; --i)
        {
            Hero hero = Hero.getHeroFromName(ByteBufUtils.readUTF8String(buf));

            // Unknown names and duplicates are skipped. On the client (field_72995_K is the
            // world's remote flag) every hero is accepted. On the server a hero passes only if the
            // drive already held it or isUnlocked finds it.
            if (hero != null && !heroes.contains(hero) && (sender.field_70170_p.field_72995_K || prev.contains(hero) || isUnlocked(sender, hero)))
            {
                heroes.add(hero);
            }
        }

        setHeroes(stack, heroes);
    }

    /**
     * True when any fabricator node for this hero is unlocked for the player; a hero with no node
     * is never counted as unlocked here.
     */
    private static boolean isUnlocked(EntityPlayer player, Hero hero)
    {
        for (FabricatorNode node : FabricatorRegistry.nodes())
        {
            if (node.getSuit() == hero && node.get(player).isUnlocked())
            {
                return true;
            }
        }

        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced)
    {
        Hero[] heroes = getHeroes(stack).toArray(Hero[]::new);

        for (int i = 0; i < heroes.length; ++i)
        {
            // Math.abs and the modulo wrap any stored index into range: with three suits, both
            // index 4 and index -1 select the second entry.
            boolean selected = i == Math.abs(getIndex(stack)) % heroes.length;
            list.add((selected ? EnumChatFormatting.WHITE + "> " : EnumChatFormatting.GRAY + "  ") + heroes[i].getLocalizedName());
        }
    }
}
