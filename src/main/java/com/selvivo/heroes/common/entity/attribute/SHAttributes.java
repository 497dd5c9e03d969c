package com.selvivo.heroes.common.entity.attribute;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;

/**
 * Puts a suit's attribute profile on the entity wearing it. Each armour attribute gets its own
 * attribute instance on the entity; maximum health and movement speed are also changed on the
 * vanilla attributes, and step height on the entity itself.
 */
public class SHAttributes
{
    /**
     * Base and sprint speed both feed movement speed, so both add to and clean up the same vanilla
     * instance.
     */
    private static final Map<ArmorAttribute, IAttribute> VANILLA = new EnumMap<>(ArmorAttribute.class);

    static
    {
        VANILLA.put(ArmorAttribute.MAX_HEALTH, SharedMonsterAttributes.field_111267_a);
        VANILLA.put(ArmorAttribute.BASE_SPEED, SharedMonsterAttributes.field_111263_d);
        VANILLA.put(ArmorAttribute.SPRINT_SPEED, SharedMonsterAttributes.field_111263_d);
    }

    /**
     * Applies the worn suit's modifiers and takes away those no longer given, such as after the
     * suit came off. Sprint speed only counts while sprinting.
     */
    public static void applyModifiers(EntityLivingBase entity)
    {
        HeroIteration iter = HeroTracker.iter(entity);
        // Holds the UUIDs applied this tick for each attribute; any other UUID the attribute knows
        // is removed below.
        Map<ArmorAttribute, List<UUID>> validated = new EnumMap<>(ArmorAttribute.class);

        if (iter != null)
        {
            for (IAttributeEntry e : iter.hero.getAttributeProfile(entity))
            {
                ArmorAttribute attribute = e.getAttribute();

                // Left out of validated while not sprinting, so its modifier is removed below and
                // comes back once sprinting starts.
                if (attribute == ArmorAttribute.SPRINT_SPEED && !entity.func_70051_ag())
                {
                    continue;
                }

                double amount = e.value();
                int operation = e.operator();
                // The UUID follows from amount and operation, so an unchanged entry gives the same
                // UUID each tick and is not added twice. A changed amount gives a new UUID, and
                // the old one is cleaned up.
                UUID uuid = attribute.createUUID(entity, amount, operation);

                // getInstance registers the attribute on the entity's map the first time.
                applyModifier(getInstance(entity, attribute), uuid, attribute, amount, operation);

                if (VANILLA.containsKey(attribute))
                {
                    applyModifier(entity.func_110148_a(VANILLA.get(attribute)), uuid, attribute, amount, operation);
                }

                // Two entries with equal amount and operation share a UUID, so the second is
                // listed but applyModifier skips it.
                validated.computeIfAbsent(attribute, k -> new ArrayList<>()).add(uuid);
            }
        }

        BaseAttributeMap map = entity.func_110140_aT();

        // Runs even when iter is null, so every suit modifier goes when no suit is worn.
        for (ArmorAttribute attribute : ArmorAttribute.values())
        {
            List<UUID> list = validated.getOrDefault(attribute, Collections.emptyList());
            IAttributeInstance instance = map.func_111151_a(attribute);

            // The vanilla copies go first, while the attribute still knows their UUIDs.
            if (VANILLA.containsKey(attribute))
            {
                IAttributeInstance vanilla = entity.func_110148_a(VANILLA.get(attribute));

                // Only UUIDs from getGlobalUUIDs are removed; other modifiers on the vanilla
                // attribute are left alone.
                for (UUID uuid : attribute.getGlobalUUIDs(entity).values())
                {
                    if (vanilla != null && !list.contains(uuid))
                    {
                        removeModifier(vanilla, uuid);
                    }
                }
            }

            if (instance != null)
            {
                attribute.clean(entity, instance, list);
            }
        }

        if (validated.containsKey(ArmorAttribute.STEP_HEIGHT))
        {
            // 0.5 is passed as the base for the suit's step height. The field is only written
            // while the suit gives step height.
            entity.field_70138_W = (float) ArmorAttribute.STEP_HEIGHT.get(entity, 0.5D);
        }
    }

    private static IAttributeInstance getInstance(EntityLivingBase entity, ArmorAttribute attribute)
    {
        BaseAttributeMap map = entity.func_110140_aT();
        IAttributeInstance instance = map.func_111151_a(attribute);
        // Registers the attribute when the map lacks it, so applyModifier always has an instance
        // to use.
        return instance != null ? instance : map.func_111150_b(attribute);
    }

    private static void applyModifier(IAttributeInstance instance, UUID uuid, ArmorAttribute attribute, double amount, int operation)
    {
        // Adds only when the UUID is absent; vanilla instances throw if a modifier with the same
        // UUID is applied twice.
        if (instance != null && instance.func_111127_a(uuid) == null)
        {
            instance.func_111121_a(new AttributeModifier(uuid, attribute.func_111108_a(), amount, operation));
        }
    }

    public static void removeModifier(IAttributeInstance instance, UUID uuid)
    {
        // A no-op when no modifier has this UUID.
        AttributeModifier modifier = instance.func_111127_a(uuid);

        if (modifier != null)
        {
            instance.func_111124_b(modifier);
        }
    }

    /**
     * The base value with the modifiers on the entity's own attribute instance, as applied on the
     * server; the base value when there are none.
     */
    public static double getModifier(EntityLivingBase entity, ArmorAttribute attribute, double baseValue)
    {
        // Reads only what applyModifiers put on the instance, so sprint speed counts here only
        // while sprinting.
        IAttributeInstance instance = entity.func_110140_aT().func_111151_a(attribute);

        if (instance == null)
        {
            return baseValue;
        }

        // Same three-step order as AttributeWrapper.getValue: additions, multiples of the sum,
        // then multipliers.
        double d = baseValue;

        // The vanilla getter returns a raw collection, hence the cast on each modifier.
        for (Object obj : instance.func_111130_a(0))
        {
            d += ((AttributeModifier) obj).func_111164_d();
        }

        double d1 = d;

        for (Object obj : instance.func_111130_a(1))
        {
            d1 += d * ((AttributeModifier) obj).func_111164_d();
        }

        for (Object obj : instance.func_111130_a(2))
        {
            d1 *= 1 + ((AttributeModifier) obj).func_111164_d();
        }

        return d1;
    }

    public static float getModifier(EntityLivingBase entity, ArmorAttribute attribute, float baseValue)
    {
        return (float) getModifier(entity, attribute, (double) baseValue);
    }

    /**
     * The base value with the hero's entries for the attribute, read from its profile on either
     * side.
     */
    public static double getModifier(EntityLivingBase entity, Hero hero, ArmorAttribute attribute, double baseValue)
    {
        // Reads the profile rather than the entity's instance, so sprint speed entries count
        // whether or not the entity sprints.
        AttributeWrapper wrapper = getAttribute(entity, hero, attribute);
        return wrapper != null ? wrapper.getValue(baseValue) : baseValue;
    }

    public static float getModifier(EntityLivingBase entity, Hero hero, ArmorAttribute attribute, float baseValue)
    {
        return (float) getModifier(entity, hero, attribute, (double) baseValue);
    }

    /**
     * Null when there is no hero or the hero has no entries for the attribute.
     */
    public static AttributeWrapper getAttribute(EntityLivingBase entity, Hero hero, ArmorAttribute attribute)
    {
        if (hero != null)
        {
            Collection<IAttributeEntry> entries = hero.getAttributeProfile(entity).get(attribute);

            if (!entries.isEmpty())
            {
                return new AttributeWrapper(attribute, entries);
            }
        }

        return null;
    }
}
