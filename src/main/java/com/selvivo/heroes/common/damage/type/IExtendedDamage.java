/*
 * Adds damage-type fractions to DamageSource subclasses through default methods that delegate to
 * the implementer's ExtendedDamage. The self-referencing type parameter lets setters return the
 * concrete source for chaining. The explosion, fire and magic accessors map those categories onto
 * stored fractions. Each reads as set once its fraction reaches one half.
 */
package com.selvivo.heroes.common.damage.type;

import com.selvivo.heroes.common.damage.DamageProfile;

import net.minecraft.util.DamageSource;

public interface IExtendedDamage<T extends DamageSource & IExtendedDamage<T>>
{
    ExtendedDamage getExtendedDamage();

    default T put(DamageType type, float fraction)
    {
        getExtendedDamage().put(type, fraction);
        // This unchecked cast holds only when T is the implementing class itself.
        return (T) this;
    }

    default T put(DamageType type1, float fraction1, DamageType type2, float fraction2)
    {
        getExtendedDamage().put(type1, fraction1);
        getExtendedDamage().put(type2, fraction2);
        return (T) this;
    }

    /**
     * For each vanilla flag set on the other source, calls the matching setter here. Unset flags
     * are left alone, and no fractions are copied.
     */
    default T inherit(DamageSource source)
    {
        T t = (T) this;

        if (source.func_151517_h())
        {
            t.func_151518_m();
        }

        if (source.func_76350_n())
        {
            t.func_76351_m();
        }

        if (source.func_94541_c())
        {
            t.func_94540_d();
        }

        if (source.func_76347_k())
        {
            t.func_76361_j();
        }

        if (source.func_82725_o())
        {
            t.func_82726_p();
        }

        if (source.func_76352_a())
        {
            t.func_76349_b();
        }

        if (source.func_76363_c())
        {
            t.func_76348_h();
        }

        if (source.func_76357_e())
        {
            t.func_76359_i();
        }

        return t;
    }

    default T inherit(DamageProfile profile)
    {
        // Copies each type and fraction pair from the profile, overwriting any fraction already
        // stored for the same type.
        profile.types().forEach(getExtendedDamage()::put);
        return (T) this;
    }

    default T setIndirect()
    {
        getExtendedDamage().setIndirect();
        return (T) this;
    }

    default boolean isIndirect()
    {
        return getExtendedDamage().isIndirect();
    }

    default T setMelee()
    {
        getExtendedDamage().setMelee();
        return (T) this;
    }

    default boolean isMelee()
    {
        return getExtendedDamage().isMelee();
    }

    default DamageSource setExplosion()
    {
        // Stores a full fraction of 1 for EXPLOSION; no vanilla flag is touched.
        getExtendedDamage().put(DamageType.EXPLOSION, 1F);
        return (DamageSource) this;
    }

    default boolean isExplosion()
    {
        // For example, a fraction of 0.5 counts as an explosion and 0.4 does not.
        return getExtendedDamage().get(DamageType.EXPLOSION) >= 0.5F;
    }

    default DamageSource setFireDamage()
    {
        getExtendedDamage().put(DamageType.FIRE, 1F);
        return (DamageSource) this;
    }

    default boolean isFireDamage()
    {
        return getExtendedDamage().get(DamageType.FIRE) >= 0.5F;
    }

    default DamageSource setMagicDamage()
    {
        getExtendedDamage().put(DamageType.MAGIC, 1F);
        return (DamageSource) this;
    }

    default boolean isMagicDamage()
    {
        return getExtendedDamage().get(DamageType.MAGIC) >= 0.5F;
    }
}
