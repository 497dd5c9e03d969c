/*
 * Collects armor attribute entries for a hero, sorted by attribute, and wraps each in Augmented so
 * its value can be raised by the wearer's augments. Entries come from init and addAttribute;
 * inheritDefaults and revokeAugments only set flags, and postInit then copies default entries and
 * adds zero entries for augmentable attributes. supply must run before values are read: it stores
 * the augments, augment set, entity and tier on the profile, and the Augmented and DamageReduction
 * entries read those shared fields each time value() is called.
 */
package com.selvivo.heroes.common.entity.attribute;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.ItemHeroArmor;
import com.selvivo.heroes.common.hero.Tier;
import com.selvivo.heroes.common.hero.augment.AugmentContainer;
import com.selvivo.heroes.common.hero.augment.AugmentEntry;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.common.collect.Multimap;
import com.google.common.collect.Ordering;
import com.google.common.collect.TreeMultimap;

import java.util.Collection;
import java.util.Iterator;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class AttributeProfile implements IAttributeProfile
{
    /**
     * Ordering.natural() on both keys and values keeps the entries of one attribute sorted too,
     * and entries that compare equal under the same attribute are stored only once.
     */
    private Multimap<ArmorAttribute, IAttributeEntry> attributes = TreeMultimap.create(Ordering.natural(), Ordering.natural());

    AugmentContainer augments;
    AugmentSet augmentSet;
    EntityLivingBase entityObj;
    Tier suitTier;

    private boolean inheritor;
    private boolean augmentable = true;

    public AttributeProfile()
    {
        init();
    }

    protected void init()
    {
        // Damage reduction takes its value from the tier passed to supply, not from data.
        attributes.put(ArmorAttribute.DAMAGE_REDUCTION, new Augmented(new DamageReduction()));
    }

    @Override
    public void postInit(Hero hero, IAttributeProfile defaultProfile)
    {
        if (inheritor && defaultProfile != null)
        {
            // Copied entries are rewrapped so they use this profile's augments; damage reduction
            // already comes from this profile's own tier.
            defaultProfile.forEach(t ->
            {
                if (t.getAttribute() != ArmorAttribute.DAMAGE_REDUCTION)
                {
                    // An Augmented is unwrapped before rewrapping so that two wrappers are not
                    // nested, which would apply the augment function twice.
                    attributes.put(t.getAttribute(), new Augmented(t instanceof Augmented ? ((Augmented) t).entry : t));
                }
            });
            // Clearing the flag makes a second postInit call skip the copy instead of adding the
            // default entries again.
            inheritor = false;
        }

        for (AugmentEntry e : hero.getAugmentSet())
        {
            if (!attributes.containsKey(e.attribute))
            {
                // Each attribute in the hero's augment set gets at least a zero-valued entry with
                // its function's default operator, so an augment can act on it even when the
                // profile never set it.
                attributes.put(e.attribute, new Augmented(new Entry(e.attribute, 0.0, e.attribute.augmentFunc.defaultOperator)));
            }
        }
    }

    @Override
    public void addAttribute(String key, double value, int operator)
    {
        ArmorAttribute attribute = ArmorAttribute.get(key);

        if (attribute == null)
        {
            // An unknown key only logs a warning and adds nothing.
            HeroPackEngine.warnWithPath("Unknown Attribute '{}'", key);
        }
        else
        {
            // The operator is checked before the damage reduction case below, so a bad operator
            // throws even for an entry that would be dropped.
            if (operator < 0 || operator > 2)
            {
                throw new IllegalArgumentException("Operator may not be lesser than 0 or greater than 2: " + operator);
            }

            // Damage reduction given in data is dropped, since the DamageReduction entry supplies
            // it from the tier.
            if (attribute != ArmorAttribute.DAMAGE_REDUCTION)
            {
                attributes.put(attribute, new Augmented(new Entry(attribute, value, operator)));
            }
        }
    }

    @Override
    public void inheritDefaults()
    {
        inheritor = true;
    }

    @Override
    public void revokeAugments()
    {
        augmentable = false;
    }

    @Override
    public IAttributeProfile supply(EntityLivingBase entity, ItemStack stack, Hero hero, Tier tier)
    {
        // When an entity is given without a stack, the stack is looked up through HeroTracker for
        // that entity and hero.
        if (entity != null && stack == null)
        {
            stack = HeroTracker.getHeroCore(entity, hero);
        }

        augments = ItemHeroArmor.getUpgrades(stack);
        augmentSet = hero.getAugmentSet();
        entityObj = entity;
        suitTier = tier;

        // The same instance is returned, so a later supply call changes the values seen through
        // any earlier result.
        return this;
    }

    @Override
    public Collection<IAttributeEntry> get(ArmorAttribute attribute)
    {
        // Guava's TreeMultimap returns a live view here, empty for an attribute with no entries.
        return attributes.get(attribute);
    }

    @Override
    public Iterator<IAttributeEntry> iterator()
    {
        return attributes.values().iterator();
    }

    private class Augmented implements IAttributeEntry
    {
        private final IAttributeEntry entry;

        public Augmented(IAttributeEntry entry)
        {
            this.entry = entry;
        }

        @Override
        public ArmorAttribute getAttribute()
        {
            return entry.getAttribute();
        }

        @Override
        public double value()
        {
            // Augmentation is skipped after revokeAugments, before supply has set an augment set,
            // or when the augments are exactly AugmentContainer.EMPTY; a level of zero or less
            // also returns the raw value.
            if (augmentable && augmentSet != null && augments != AugmentContainer.EMPTY)
            {
                int level = augmentSet.get(getAttribute(), augments);

                if (level > 0)
                {
                    return getAttribute().augmentFunc.apply(entry.value(), operator(), level);
                }
            }

            return entry.value();
        }

        @Override
        public int operator()
        {
            return entry.operator();
        }

        @Override
        public double diff()
        {
            // Zero when no augment applies; otherwise how far the augmented value moved from the
            // wrapped entry's value.
            return value() - entry.value();
        }
    }

    private class DamageReduction implements IAttributeEntry
    {
        @Override
        public ArmorAttribute getAttribute()
        {
            return ArmorAttribute.DAMAGE_REDUCTION;
        }

        @Override
        public double value()
        {
            // Without a tier from supply, the reduction is 0.0.
            return suitTier != null ? suitTier.getProtection() : 0.0;
        }

        @Override
        public int operator()
        {
            return 1;
        }
    }

    private static class Entry implements IAttributeEntry
    {
        /**
         * Immutable plain entry used both for values given in data and for the zero-valued entries
         * added in postInit.
         */
        private final ArmorAttribute attribute;
        private final double value;
        private final int operator;

        public Entry(ArmorAttribute attribute, double value, int operator)
        {
            this.attribute = attribute;
            this.value = value;
            this.operator = operator;
        }

        @Override
        public ArmorAttribute getAttribute()
        {
            return attribute;
        }

        @Override
        public double value()
        {
            return value;
        }

        @Override
        public int operator()
        {
            return operator;
        }
    }
}
