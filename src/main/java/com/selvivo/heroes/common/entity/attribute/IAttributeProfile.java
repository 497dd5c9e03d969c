package com.selvivo.heroes.common.entity.attribute;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.Tier;

import java.util.Collection;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

/**
 * The attribute modifiers of a hero's suit, filled in from its pack script.
 */
public interface IAttributeProfile extends Iterable<IAttributeEntry>
{
    void postInit(Hero hero, IAttributeProfile defaultProfile);

    void addAttribute(String key, double value, int operator);

    void inheritDefaults();

    void revokeAugments();

    /**
     * Points the profile at the entity and suit stack it is read for, so augments can be counted;
     * returns the profile itself.
     */
    IAttributeProfile supply(EntityLivingBase entity, ItemStack stack, Hero hero, Tier tier);

    /**
     * SHAttributes.getAttribute calls isEmpty on the result without a null check, so an attribute
     * with no entries must give an empty collection.
     */
    Collection<IAttributeEntry> get(ArmorAttribute attribute);
}
