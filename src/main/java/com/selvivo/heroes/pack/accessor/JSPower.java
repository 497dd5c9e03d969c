package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.hero.power.Power;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;

/**
 * Script view of a Power. wrap does not check the power for null.
 */
@Accessor
public class JSPower
{
    private final Power power;

    private JSPower(Power power)
    {
        this.power = power;
    }

    public static JSPower wrap(Power power)
    {
        return new JSPower(power);
    }

    @Desc("Gets the registry name of this power.")
    public String name()
    {
        return power.getName();
    }

    @Desc("Gets the translated display name of this power.")
    public String displayName()
    {
        return power.getLocalizedName();
    }

    @Override
    public String toString()
    {
        return name();
    }

    @Override
    public boolean equals(Object obj)
    {
        // As with JSModifier, a power equals the String of its registry name.
        if (obj instanceof String)
        {
            return ((String) obj).equals(name());
        }
        return false;
    }
}
