/*
 * Plain damage source that owns an ExtendedDamage store, which DamageProfile.apply fills with type
 * fractions. Its six flag overrides send the parent's explosion, fire and magic setters and
 * getters to IExtendedDamage's setExplosion, isExplosion, setFireDamage, isFireDamage,
 * setMagicDamage and isMagicDamage defaults.
 */
package com.selvivo.heroes.common.damage;

import com.selvivo.heroes.common.damage.type.ExtendedDamage;
import com.selvivo.heroes.common.damage.type.IExtendedDamage;

import net.minecraft.util.DamageSource;

public class DamageSourceSH extends DamageSource implements IExtendedDamage<DamageSourceSH>
{
    /**
     * One store per source instance; DamageProfile.apply clears it before each hit when the source
     * is reused.
     */
    private ExtendedDamage extendedDamage = new ExtendedDamage();

    public DamageSourceSH(String s)
    {
        // A fixed prefix is prepended to s, so callers pass only the bare damage name.
        super("fiskheroes." + s);
    }

    @Override
    public ExtendedDamage getExtendedDamage()
    {
        return extendedDamage;
    }

    @Override
    public DamageSource func_94540_d()
    {
        return IExtendedDamage.super.setExplosion();
    }

    @Override
    public boolean func_94541_c()
    {
        return IExtendedDamage.super.isExplosion();
    }

    @Override
    public DamageSource func_76361_j()
    {
        return IExtendedDamage.super.setFireDamage();
    }

    @Override
    public boolean func_76347_k()
    {
        return IExtendedDamage.super.isFireDamage();
    }

    @Override
    public DamageSource func_82726_p()
    {
        return IExtendedDamage.super.setMagicDamage();
    }

    @Override
    public boolean func_82725_o()
    {
        return IExtendedDamage.super.isMagicDamage();
    }
}
