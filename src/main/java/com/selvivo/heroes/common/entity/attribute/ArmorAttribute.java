/*
 * Defines a fixed set of armor attributes usable as Minecraft attributes, each carrying an
 * unlocalized name, an additive flag, an icon index and an AugmentFunc. Each constant also keeps,
 * per entity, a map from AttributePair to a generated modifier UUID, so the same amount and
 * operation reuse one UUID. createUUID fills that map, and clean later removes, through reset, the
 * modifiers whose UUIDs were not validated. The get overloads hand the lookup of the modified
 * value to SHAttributes.
 */
package com.selvivo.heroes.common.entity.attribute;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.augment.AugmentFunc;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;

public enum ArmorAttribute implements IAttribute
{
    /**
     * With value v and integer i, the lambda shrinks the remaining damage fraction: v = 0.5 and i
     * = 2 give 1 - 0.5 / 1.2 ≈ 0.583, and i = 0 leaves v unchanged.
     */
    DAMAGE_REDUCTION("damageReduction", true, 0, AugmentFunc.builder().set(1, (v, i) -> 1.0 - (1.0 - v) / (1.0 + i.intValue() * 0.1)).create(1)),
    BASE_SPEED_LEVELS("baseSpeedLevels", true, 4, AugmentFunc.builder().set(0, 0.6).create(0)),
    PUNCH_DAMAGE("punchDamage", true, 3, AugmentFunc.builder().set(0, 1.0).set(1, 0.2).create(0)),
    WEAPON_DAMAGE("weaponDamage", true, 2, AugmentFunc.builder().set(0, 0.5).set(1, 0.1).create(0)),
    IMPACT_DAMAGE("impactDamage", true, 15, AugmentFunc.builder().set(0, 1.0).set(1, 0.1).create(1)),
    ARROW_DAMAGE("arrowDamage", true, 7, AugmentFunc.builder().set(0, 1.0).set(1, 0.1).create(1)),
    BOW_DRAWBACK("bowDrawback", false, 6, AugmentFunc.builder().set(1, 0.05).create(1)),
    REACH_DISTANCE("reachDistance", true, 16, AugmentFunc.builder().set(0, 0.5).set(1, 0.1).create(0)),
    BASE_SPEED("baseSpeed", true, 11, AugmentFunc.builder().set(1, 0.1).create(1)),
    JUMP_HEIGHT("jumpHeight", true, 5, AugmentFunc.builder().set(0, 0.5).set(1, 0.2).create(0)),
    FALL_RESISTANCE("fallResistance", false, 1, AugmentFunc.builder().set(0, 1.0).create(0)),
    KNOCKBACK("knockback", true, 8, AugmentFunc.builder().set(0, 0.5).set(1, 0.2).create(0)),
    MAX_HEALTH("maxHealth", true, 9, AugmentFunc.builder().set(0, 1.0).set(1, 0.1).create(0)),
    SPRINT_SPEED("sprintSpeed", true, 10, AugmentFunc.builder().set(1, 0.1).create(1)),
    STEP_HEIGHT("stepHeight", true, 12, AugmentFunc.builder().set(0, 0.2).create(0)) {

        @Override
        public void reset(EntityLivingBase entity, IAttributeInstance instance, UUID uuid)
        {
            // The base reset removes the modifier first, then the step height field on the entity
            // is written directly.
            super.reset(entity, instance, uuid);
            // Restore the default step height
            entity.field_70138_W = 0.5F;
        }
    },

    /**
     * Icon indexes are not unique: this shares 9 with MAX_HEALTH and the next shares 0 with
     * DAMAGE_REDUCTION, and both use AugmentFunc.EMPTY.
     */
    FISKTAG_HEALTH("fisktag.health", true, 9, AugmentFunc.EMPTY),
    FISKTAG_ARMOR("fisktag.armor", true, 0, AugmentFunc.EMPTY);

    private final String unlocalizedName;

    private final boolean isAdditive;
    public final AugmentFunc augmentFunc;
    public final int iconIndex;

    /**
     * Keyed first by the UUID that entity.func_110124_au() returns, then by AttributePair; since
     * each enum constant is a single shared instance, this map holds entries for every entity that
     * has used this attribute.
     */
    private final Map<UUID, Map<AttributePair, UUID>> globalUUIDs = new HashMap<>();

    private ArmorAttribute(String name, boolean additive, int index, AugmentFunc func)
    {
        // The null check below still catches a null name, because string concatenation turns null
        // into "armor.null" instead of throwing.
        unlocalizedName = "armor." + name;

        isAdditive = additive;
        iconIndex = index;
        augmentFunc = func;

        if (name == null)
        {
            throw new IllegalArgumentException("Name cannot be null!");
        }
    }

    @Override
    public String func_111108_a()
    {
        return unlocalizedName;
    }

    public double func_111110_b()
    {
        return 0.0D;
    }

    public boolean func_111111_c()
    {
        return false;
    }

    @Override
    public double func_111109_a(double value)
    {
        return value;
    }

    public boolean isAdditive()
    {
        return isAdditive;
    }

    // Removes modifiers whose UUIDs were not validated and forgets them
    public void clean(EntityLivingBase entity, IAttributeInstance instance, List<UUID> validated)
    {
        Map<AttributePair, UUID> map = getGlobalUUIDs(entity);
        Map<AttributePair, UUID> remaining = new HashMap<>(map);
        // The loop runs over an immutable snapshot and removes from the separate copy remaining,
        // so it never changes the map it is iterating.
        ImmutableList<Map.Entry<AttributePair, UUID>> list = ImmutableList.copyOf(map.entrySet());

        for (Map.Entry<AttributePair, UUID> e : list)
        {
            UUID uuid = e.getValue();

            // A UUID that is not validated but has no modifier on the instance stays in the map;
            // only UUIDs with a live modifier are reset and dropped.
            if (!validated.contains(uuid) && instance.func_111127_a(uuid) != null)
            {
                reset(entity, instance, uuid);
                remaining.remove(e.getKey());
            }
        }

        // The map is rewritten in place only when at least one entry was removed, so callers
        // holding the map from getGlobalUUIDs see the change.
        if (remaining.size() < map.size())
        {
            map.clear();
            map.putAll(remaining);
        }
    }

    public void reset(EntityLivingBase entity, IAttributeInstance instance, UUID uuid)
    {
        SHAttributes.removeModifier(instance, uuid);
    }

    public Map<AttributePair, UUID> getGlobalUUIDs(EntityLivingBase entity)
    {
        return globalUUIDs.computeIfAbsent(entity.func_110124_au(), k -> new HashMap<>());
    }

    public UUID createUUID(EntityLivingBase entity, AttributePair pair)
    {
        // Equal pairs for the same entity return the same UUID; a new random UUID is made only the
        // first time a pair is seen.
        return getGlobalUUIDs(entity).computeIfAbsent(pair, k -> UUID.randomUUID());
    }

    public UUID createUUID(EntityLivingBase entity, double amount, int operation)
    {
        return createUUID(entity, new AttributePair(amount, operation));
    }

    /**
     * All four get overloads pass this attribute and the base value to SHAttributes, and the hero
     * variants also pass the hero.
     */
    public double get(EntityLivingBase entity, double baseValue)
    {
        return SHAttributes.getModifier(entity, this, baseValue);
    }

    public float get(EntityLivingBase entity, float baseValue)
    {
        return SHAttributes.getModifier(entity, this, baseValue);
    }

    public double get(EntityLivingBase entity, Hero hero, double baseValue)
    {
        return SHAttributes.getModifier(entity, hero, this, baseValue);
    }

    public float get(EntityLivingBase entity, Hero hero, float baseValue)
    {
        return SHAttributes.getModifier(entity, hero, this, baseValue);
    }

    /**
     * Matches the constant name such as "MAX_HEALTH", not the unlocalized name such as
     * "armor.maxHealth", and returns null instead of throwing for an unknown name.
     */
    public static ArmorAttribute get(String key)
    {
        try
        {
            return valueOf(key);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
