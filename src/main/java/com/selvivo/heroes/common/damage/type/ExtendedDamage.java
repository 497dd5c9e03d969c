/*
 * Holds the extra damage data a source carries: a fraction per DamageType and two set-only flags.
 * The static helpers read these from any DamageSource. They return false or null when the source
 * does not implement IExtendedDamage.
 */
package com.selvivo.heroes.common.damage.type;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.DamageSource;

public class ExtendedDamage
{
    private final Map<DamageType, Float> map = new HashMap<>();
    private boolean indirect;
    private boolean melee;

    public Set<DamageType> getDamageTypes()
    {
        // Returns the map's live key set, so edits through it change the stored types.
        return map.keySet();
    }

    public boolean contains(DamageType type)
    {
        return map.containsKey(type);
    }

    public void clear()
    {
        // Empties only the fractions; the indirect and melee flags keep their values.
        map.clear();
    }

    public void put(DamageType type, float fraction)
    {
        map.put(type, fraction);
    }

    public float get(DamageType type)
    {
        // A type that was never put reads as 0.
        return map.getOrDefault(type, 0F);
    }

    public void setIndirect()
    {
        indirect = true;
    }

    public boolean isIndirect()
    {
        return indirect;
    }

    public void setMelee()
    {
        melee = true;
    }

    public boolean isMelee()
    {
        return melee;
    }

    public static boolean isIndirect(DamageSource source)
    {
        return source instanceof IExtendedDamage && ((IExtendedDamage<?>) source).isIndirect();
    }

    public static boolean isMelee(DamageSource source)
    {
        return source instanceof IExtendedDamage && ((IExtendedDamage<?>) source).isMelee();
    }

    public static ExtendedDamage get(DamageSource source)
    {
        // Returns null for non-extended sources, so callers must check before use.
        return source instanceof IExtendedDamage ? ((IExtendedDamage<?>) source).getExtendedDamage() : null;
    }
}
