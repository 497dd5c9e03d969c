/*
 * Works out which hero suit an entity wears from its armor stacks. Signature bits record which
 * slots hold pieces of one iteration and whether any piece is a survival piece. getHeroIter
 * accepts a set only when those bits match the hero's armor signature. The iter, has and get
 * lookups read the suit already recorded on IHeroTrackedEntity or SHPlayerData.
 */
package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.util.FiskServerUtils;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class HeroTracker
{
    public static boolean isTracking(Entity entity) {
        return entity instanceof EntityPlayer || entity instanceof IHeroTrackedEntity;
    }

    // Low bits mark the slots holding a piece of the set, 0x10 marks a survival piece
    public static byte getHeroSignature(ItemStack[] stacks) {
        HeroIteration prev = null;
        byte b = 0;

        // Index i sets bit i, so pieces in slots 0 and 2 with no survival piece give 0b0101 = 5.
        for (int i = 0; i < stacks.length; ++i) {
            HeroIteration iter = getHeroIterFromArmor(stacks[i]);

            if (iter != null) {
                // Mixing two iterations voids the whole signature.
                if (prev != null && prev != iter) {
                    return 0;
                }

                if (ItemHeroArmor.isSurvival(stacks[i])) {
                    b |= 0x10;
                }

                b |= 1 << i;
                prev = iter;
            }
            else if (stacks[i] != null) {
                return 0;
            }
        }

        return prev != null ? b : (byte) 0;
    }

    public static Hero getPartialHero(IInventory inventory) {
        Hero hero = null;

        // Empty slots are skipped, so an empty inventory returns null. Heroes are compared rather
        // than iterations, so different iterations of the same hero still pass.
        for (int i = 0; i < 4; ++i) {
            ItemStack stack = inventory.func_70301_a(i);

            if (stack != null) {
                Hero armorHero = getHeroFromArmor(stack);

                if (armorHero == null || (hero != armorHero && hero != null)) {
                    return null;
                }

                hero = armorHero;
            }
        }

        return hero;
    }

    public static Hero getHeroFromArmor(EntityLivingBase entity, int slot) {
        // The slot is shifted by one, so slot 0 reads equipment index 1.
        return getHeroFromArmor(entity.func_71124_b(slot + 1));
    }

    public static HeroIteration getHeroIterFromArmor(EntityLivingBase entity, int slot) {
        return getHeroIterFromArmor(entity.func_71124_b(slot + 1));
    }

    public static HeroIteration getHeroIterFromArmor(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ItemHeroArmor ? ItemHeroArmor.get(stack) : null;
    }

    public static Hero getHeroFromArmor(ItemStack stack) {
        HeroIteration iter = getHeroIterFromArmor(stack);
        return iter != null ? iter.hero : null;
    }

    public static HeroIteration getHeroIter(ItemStack[] stacks, Predicate<Hero> survivalPred) {
        HeroIteration iter = getHeroIterFromArmor(FiskServerUtils.nonNull(stacks));
        byte sig;
        // The low four bits must equal the hero's armor signature exactly. The survival check
        // passes when there is no predicate, when no piece is a survival piece, or when the
        // predicate accepts the hero.
        return iter != null && ((sig = getHeroSignature(stacks)) & 0xF) == iter.hero.getArmorSignature()
               && (survivalPred == null || (sig & 0x10) == 0 || survivalPred.test(iter.hero)) ? iter : null;
    }

    public static boolean isHeroCore(ItemStack stack) {
        HeroIteration iter = getHeroIterFromArmor(stack);
        // Compares the armor item's field_77881_a with the hero's core piece.
        return iter != null && ((ItemHeroArmor) stack.func_77973_b()).field_77881_a == iter.hero.getCorePieceOfSet();
    }

    public static ItemStack getHeroCore(EntityLivingBase entity, Hero hero) {
        // Reads equipment index 4 minus the core piece, so core piece 0 reads index 4. It does not
        // check that the stack there belongs to the hero.
        return entity.func_71124_b(4 - hero.getCorePieceOfSet());
    }

    public static ItemStack getHeroCore(EntityLivingBase entity) {
        // The static type is EntityLivingBase, so this calls iter(Entity).
        HeroIteration iter = iter(entity);
        return iter != null ? getHeroCore(entity, iter.hero) : null;
    }

    public static HeroIteration iter(EntityPlayer player) {
        // A tracked entity's own record takes precedence over player data.
        if (player instanceof IHeroTrackedEntity) {
            return ((IHeroTrackedEntity) player).getWornSuit();
        }

        return SHPlayerData.getData(player).getWornSuit();
    }

    public static HeroIteration iter(Entity entity) {
        if (entity instanceof IHeroTrackedEntity) {
            return ((IHeroTrackedEntity) entity).getWornSuit();
        }

        if (entity instanceof EntityPlayer) {
            return SHPlayerData.getData((EntityPlayer) entity).getWornSuit();
        }

        // Entities that are neither tracked nor players never wear a suit.
        return null;
    }

    public static boolean has(EntityPlayer player) {
        return iter(player) != null;
    }

    public static boolean has(Entity entity) {
        return iter(entity) != null;
    }

    public static Hero get(EntityPlayer player) {
        HeroIteration iter = iter(player);
        return iter != null ? iter.hero : null;
    }

    public static Hero get(Entity entity) {
        HeroIteration iter = iter(entity);
        return iter != null ? iter.hero : null;
    }
}
