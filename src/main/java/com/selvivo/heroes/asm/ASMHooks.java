package com.selvivo.heroes.asm;

import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.util.WorldHelper;

import java.util.List;

import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;

/**
 * The methods the class patchers make Minecraft call, and a few helpers in the same spirit that
 * the mod calls itself.
 */
public class ASMHooks
{
    /**
     * While FiskTag runs, players are tracked across the whole map, so teams see each other.
     */
    public static final int FISKTAG_TRACKING_RANGE = 512;

    /**
     * Gravity on a thrown entity, weaker on the Moon and changed by gravity powers.
     */
    public static double getEntityGravity(double gravity, Entity entity)
    {
        // Both factors scale the vanilla value, so a factor of 1 from each leaves it unchanged.
        return gravity * WorldHelper.getGravityFactor(entity) * SHMapData.get(entity.field_70170_p).getGravity(entity);
    }

    /**
     * Vertical acceleration on top of the given one that makes up for gravity differing from
     * normal, for entities that move themselves.
     */
    public static double getEntityAcceleration(double acceleration, Entity entity)
    {
        // An extra gravity of 0 leaves the given acceleration as it is.
        return acceleration - WorldHelper.getExtraGravity(entity);
    }

    /**
     * How much stronger than normal the entity is from its size.
     */
    public static float getStrengthScale(EntityLivingBase entity)
    {
        return Vars.SCALE.get(entity);
    }

    public static int getEntityTrackingRange(int range, Entity entity, int defaultRange)
    {
        // defaultRange is not used. Both ranges follow one rule.
        return getMaxEntityTrackingRange(range, entity);
    }

    public static int getMaxEntityTrackingRange(int maxRange, Entity entity)
    {
        // This only raises a player's range to at least 512 and never lowers it: 64 becomes 512,
        // and 1024 stays.
        return entity instanceof EntityPlayer && FTHelper.isFiskTagEnabled(entity.field_70170_p) ? Math.max(maxRange, FISKTAG_TRACKING_RANGE) : maxRange;
    }

    /**
     * A player in shadow form holds nothing.
     */
    public static ItemStack getCurrentItem(ItemStack stack, InventoryPlayer inventory)
    {
        // An inventory with no player keeps its item.
        return inventory.field_70458_d != null && Vars.SHADOWFORM.get(inventory.field_70458_d) ? null : stack;
    }

    /**
     * Suit pieces saved under a hero name that a pack has since renamed are given the new name.
     */
    public static void readFromNBT(ItemStack stack, NBTTagCompound nbt)
    {
        if (stack.func_77973_b() instanceof ItemHeroArmor)
        {
            HeroIteration iter = ItemHeroArmor.get(stack);

            // Only when the stored HeroType differs from the iteration's current name. Stacks
            // already up to date are left alone.
            if (iter != null && !iter.getName().equals(stack.func_77978_p().func_74779_i("HeroType")))
            {
                ItemHeroArmor.set(stack, iter, false);
            }
        }
    }

    /**
     * The targets a creature may pick: entities hidden in smoke cannot be found.
     */
    public static List targetableEntitiesWithinAABB(EntityCreature creature, Class type, AxisAlignedBB aabb, IEntitySelector selector)
    {
        List list = creature.field_70170_p.func_82733_a(type, aabb, selector);
        // Only living entities with the stealth effect are dropped. Other targets stay.
        list.removeIf(t -> t instanceof EntityLivingBase && StatusEffect.has((EntityLivingBase) t, StatEffect.STEALTH));
        return list;
    }

    /**
     * Adds the part of a block between the given fractions of its cube, when it reaches into the
     * mask.
     */
    public static void addCollisionBoxToList(float minX, float minY, float minZ, float maxX, float maxY, float maxZ, AxisAlignedBB mask, List list, int x, int y, int z)
    {
        // The fractions are added to the block's coordinates: minY 0 and maxY 0.5 at y 64 give 64
        // to 64.5.
        AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ);

        // Boxes that only touch the mask are not added.
        if (mask.func_72326_a(aabb))
        {
            list.add(aabb);
        }
    }
}
