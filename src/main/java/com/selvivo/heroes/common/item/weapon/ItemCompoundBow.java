/*
 * Draws like a vanilla bow. On release it picks an arrow, hands it to its ArrowType to shoot, and
 * pays for the shot. A draw starts only when the bow is whole and an arrow is available, or the
 * player is in creative mode. Release turns the ticks held into a charge, ignores charges under
 * 0.1, and takes the arrow from the quiver or from the inventory slot it came from. The "Broken"
 * tag flag stops both steps, and the inventory tick clears it once enough durability has been
 * restored.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.container.InventoryQuiver;
import com.selvivo.heroes.common.enchantment.SHEnchantments;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ItemTrickArrow;
import com.selvivo.heroes.common.item.ItemUntextured;
import com.selvivo.heroes.common.item.ModItems;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * A bow for trick arrows. It shoots the arrow selected in the player's quiver, or else the first
 * trick arrow in the inventory; a quiver with infinity keeps its arrows. A broken bow (hit by a
 * shuriken while drawn sideways) shoots nothing until it is repaired with string in an anvil.
 */
public class ItemCompoundBow extends ItemUntextured
{
    public ItemCompoundBow()
    {
        func_77625_d(1);
        func_77656_e(SHConstants.MAX_DMG_COMPOUND_BOW);
    }

    public static boolean isBroken(ItemStack stack)
    {
        return stack.func_77942_o() && stack.func_77978_p().func_74767_n("Broken");
    }

    /**
     * Breaking leaves the bow one use from falling apart; it works again once repaired past half
     * its durability.
     */
    public static void setBroken(ItemStack stack, boolean broken)
    {
        if (!stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }

        stack.func_77978_p().func_74757_a("Broken", broken);

        if (broken)
        {
            stack.func_77964_b(stack.func_77958_k() - 1);
        }
    }

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isHeld)
    {
        // Checked on the server each tick the bow sits in an inventory. With a maximum damage of
        // 100, the flag clears once damage falls below 50, for example after an anvil repair.
        if (!world.field_72995_K && isBroken(stack) && stack.func_77960_j() < stack.func_77958_k() / 2)
        {
            setBroken(stack, false);
        }
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.bow;
    }

    @Override
    public int func_77626_a(ItemStack stack)
    {
        // The longest possible draw. Release passes the ticks remaining, so the ticks held are
        // this value minus count.
        return 72000;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        // field_75098_d is the creative flag, so a creative player can draw with no arrow at all.
        if (!isBroken(stack) && (player.field_71075_bZ.field_75098_d || findArrow(player) != null))
        {
            player.func_71008_a(stack, func_77626_a(stack));
        }

        return stack;
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count)
    {
        if (isBroken(stack))
        {
            return;
        }

        // As a bow: the charge rises quickly at first and is full after 20 ticks.
        float charge = (func_77626_a(stack) - count) / 20.0F;
        charge = (charge * charge + charge * 2.0F) / 3.0F;

        // After 2 ticks, 0.1 becomes (0.01 + 0.2) / 3 = 0.07, which is under the cutoff, so
        // nothing fires. After 3 ticks, 0.15 becomes (0.0225 + 0.3) / 3 ≈ 0.108, which fires.
        if (charge < 0.1F)
        {
            return;
        }

        InventoryQuiver quiver = getQuiver(player);
        // The quiver's selected arrow comes first. In that case slot stays -1, which later tells
        // the spending step to take from the quiver.
        ItemStack arrow = quiver != null ? quiver.getCurrentArrow() : null;
        int slot = -1;

        if (arrow == null)
        {
            slot = findArrowSlot(player);
            // With no quiver arrow, the first trick arrow stack in the main inventory is used. A
            // creative player without one gets a new stack of the registry's default type, and
            // slot stays -1.
            arrow = slot >= 0 ? player.field_71071_by.field_70462_a[slot] : player.field_71075_bZ.field_75098_d ? ArrowType.REGISTRY.getDefault().createStack(1) : null;
        }

        if (arrow != null)
        {
            // Holding longer than 20 ticks pushes the formula above 1, so both the shot and the
            // sound pitch use a charge capped at 1.
            ItemTrickArrow.getType(arrow).shoot(world, player, null, HeroTracker.iter(player), arrow, Math.min(charge, 1.0F));
            // Each shot costs the bow one point of durability.
            stack.func_77972_a(1, player);
            world.func_72956_a(player, "random.bow", 1.0F, 1.0F / (field_77697_d.nextFloat() * 0.4F + 1.2F) + Math.min(charge, 1.0F) * 0.5F);

            if (!player.field_71075_bZ.field_75098_d)
            {
                // Creative players spend nothing. A quiver arrow (slot < 0) is consumed unless the
                // quiver item has the infinity enchantment; an inventory arrow takes one item from
                // its slot.
                if (quiver != null && slot < 0)
                {
                    if (EnchantmentHelper.func_77506_a(SHEnchantments.infinity.field_77352_x, quiver.getContainerItem()) <= 0)
                    {
                        quiver.consumeArrowItemStack();
                    }
                }
                else if (slot >= 0)
                {
                    player.field_71071_by.func_70298_a(slot, 1);
                }
            }
        }
    }

    private static InventoryQuiver getQuiver(EntityPlayer player)
    {
        // A negative slot means the player carries no quiver.
        int slot = InventoryQuiver.FACTORY.locate(player);
        return slot >= 0 ? InventoryQuiver.FACTORY.create(player, slot) : null;
    }

    private static int findArrowSlot(EntityPlayer player)
    {
        // Scans the main inventory in slot order, so the lowest-index trick arrow stack is chosen.
        ItemStack[] inventory = player.field_71071_by.field_70462_a;

        for (int i = 0; i < inventory.length; ++i)
        {
            if (inventory[i] != null && inventory[i].func_77973_b() == ModItems.trickArrow)
            {
                return i;
            }
        }

        return -1;
    }

    private static ItemStack findArrow(EntityPlayer player)
    {
        InventoryQuiver quiver = getQuiver(player);
        ItemStack arrow = quiver != null ? quiver.getCurrentArrow() : null;
        int slot = findArrowSlot(player);

        // Uses the same priority as release, quiver first and then inventory. It only decides
        // whether a draw may start.
        return arrow != null ? arrow : slot >= 0 ? player.field_71071_by.field_70462_a[slot] : null;
    }

    @Override
    public boolean func_82789_a(ItemStack stack, ItemStack ingredient)
    {
        // Only vanilla string repairs the bow in an anvil, which is the repair that lowers damage
        // enough to clear the broken flag.
        return ingredient.func_77973_b() == Items.field_151007_F;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced)
    {
        if (isBroken(stack))
        {
            list.add(EnumChatFormatting.RED + StatCollector.func_74838_a("tooltip.compound_bow.broken"));
        }
    }
}
