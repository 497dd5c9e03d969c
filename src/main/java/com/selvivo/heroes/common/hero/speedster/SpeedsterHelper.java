package com.selvivo.heroes.common.hero.speedster;

import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.client.pack.json.trail.JsonTrail;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.entity.effect.EntitySpeedBlur;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Super speed for everyone who has it: a suit with an active super speed modifier, or anyone under
 * Velocity 9, runs faster while speeding and sprinting, by half its base speed per speed level.
 */
public class SpeedsterHelper
{
    private static final UUID SPEED_UUID = UUID.fromString("8f1b7c4e-5d2a-4a5e-9c3b-2e6f0a9d7b14");
    private static final double SPEED_PER_LEVEL = 0.5;

    /**
     * Called every END tick for each tracked entity, with its suit or null.
     */
    public static void updateEntity(EntityLivingBase entity, HeroIteration iter)
    {
        Hero hero = iter != null ? iter.hero : null;
        ModifierEntry entry = hero != null ? hero.getEnabledModifier(entity, Modifier.SUPER_SPEED) : null;
        boolean velocity9 = StatusEffect.has(entity, StatEffect.VELOCITY_9);
        // Needs both an enabled SUPER_SPEED and it being active, so while poisoned only Velocity 9
        // can make the entity speed.
        boolean speedster = entry != null && Modifier.SUPER_SPEED.isActive(entity);

        // Velocity 9 makes anyone without speed of their own a speedster at level 1.
        if (velocity9 && !speedster && !entity.field_70170_p.field_72995_K && !Vars.SPEEDING.get(entity))
        {
            // Server side only; this method never clears it, and sync carries it to the clients.
            Vars.SPEEDING.set(entity, true).sync();
        }

        boolean speeding = (speedster || velocity9) && Vars.SPEEDING.get(entity);
        // Velocity 9 alone always runs at level 1. A suit's stored SPEED is clamped to 1..max as
        // in the modifier.
        int level = speedster ? Math.max(Math.min(Vars.SPEED.get(entity), getMaxSpeed(entity, hero, entry)), 1) : 1;

        IAttributeInstance attribute = entity.func_110148_a(SharedMonsterAttributes.field_111263_d);
        AttributeModifier modifier = attribute.func_111127_a(SPEED_UUID);
        // Operation 1 adds amount times the base speed: level 3 gives 1.5, so a base of 0.1
        // becomes 0.25. Not sprinting or not speeding gives 0, which removes it.
        double amount = speeding && Vars.SPEED_SPRINTING.get(entity) ? level * SPEED_PER_LEVEL : 0;

        // A modifier's amount is fixed and one UUID can be applied only once, so a change means
        // remove, then add anew.
        if (modifier != null && modifier.func_111164_d() != amount)
        {
            attribute.func_111124_b(modifier);
            modifier = null;
        }

        if (modifier == null && amount > 0)
        {
            // Not saved, so it is never written with the entity and is rebuilt from the vars each
            // tick.
            attribute.func_111121_a(new AttributeModifier(SPEED_UUID, "Super speed", amount, 1).func_111168_a(false));
        }

        if (entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;

            SHHelper.incr(Vars.TREADMILL_LIMB_FACTOR, entity, 20, isOnTreadmill(player));
            SHHelper.incr(Vars.TACHYON_CHARGE, entity, SHConstants.TICKS_TACHYON_LOAD, speeding && hasTachyonDevice(player));
        }

        SHHelper.incr(Vars.VEL9_CONVERT, entity, SHConstants.FADE_VELOCITY9, velocity9);
    }

    /**
     * The highest speed level: the suit's speed levels, one more with a tachyon device it can use.
     */
    public static int getMaxSpeed(EntityLivingBase entity, Hero hero, ModifierEntry entry)
    {
        int max = (int) ArmorAttribute.BASE_SPEED_LEVELS.get(entity, hero, 0.0);

        // Needs the suit's tachyon permission and a device in the remembered slot. For example, 3
        // levels become 4.
        if (entry != null && entry.get(PowerProperty.CAN_USE_TACHYONS) && entity instanceof EntityPlayer && hasTachyonDevice((EntityPlayer) entity))
        {
            ++max;
        }

        // Never below 1, so clamping to 1..max always has a range.
        return Math.max(max, 1);
    }

    /**
     * Whether every player in the world is in slow motion; true for a world without players, so
     * it holds back no slowdown.
     */
    public static boolean areAllPlayersSlowMotion(World world)
    {
        List<EntityPlayer> players = world.field_73010_i;
        // allMatch on an empty stream is true.
        return players.stream().allMatch(t -> Vars.SLOW_MOTION.get(t));
    }

    /**
     * The main inventory slot of the first tachyon device, or -1.
     */
    public static byte locateEquippedTachyonDevice(EntityPlayer player)
    {
        // Only the main inventory is searched; a byte holds any of its slot numbers.
        ItemStack[] inventory = player.field_71071_by.field_70462_a;

        for (byte slot = 0; slot < inventory.length; ++slot)
        {
            if (inventory[slot] != null && inventory[slot].func_77973_b() == ModItems.tachyonDevice)
            {
                return slot;
            }
        }

        return -1;
    }

    public static boolean hasTachyonDevice(EntityPlayer player)
    {
        // The stored slot may be -1 or stale. The stack there is checked every call, so moving the
        // device away ends it.
        int slot = Vars.EQUIPPED_TACHYON_DEVICE_SLOT.get(player);
        ItemStack[] inventory = player.field_71071_by.field_70462_a;
        return slot >= 0 && slot < inventory.length && inventory[slot] != null && inventory[slot].func_77973_b() == ModItems.tachyonDevice;
    }

    /**
     * Running in place: a speedster that may use treadmills, speeding and sprinting without moving.
     */
    public static boolean isOnTreadmill(EntityPlayer player)
    {
        Hero hero = HeroTracker.get(player);
        ModifierEntry entry;

        // Speeding and sprinting while MOVING is false.
        return hero != null && (entry = hero.getEnabledModifier(player, Modifier.SUPER_SPEED)) != null && entry.get(PowerProperty.CAN_USE_TREADMILL)
                && Vars.SPEEDING.get(player) && Vars.SPEED_SPRINTING.get(player) && !Vars.MOVING.get(player);
    }

    /**
     * The trail the player leaves now: that of its newest blur, or null without one.
     */
    @SideOnly(Side.CLIENT)
    public static JsonTrail getJsonTrail(EntityPlayer player)
    {
        LinkedList<EntitySpeedBlur> list = TrailHandler.getTrail(player);
        return list.isEmpty() ? null : list.getLast().trail;
    }
}
