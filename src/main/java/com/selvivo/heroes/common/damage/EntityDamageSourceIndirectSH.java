/*
 * Indirect entity damage source, built from two entities, with the same ExtendedDamage store and
 * the same six flag overrides as DamageSourceSH, each sent to the matching IExtendedDamage default
 * such as setExplosion or isFireDamage.
 */
package com.selvivo.heroes.common.damage;

import com.selvivo.heroes.common.damage.type.ExtendedDamage;
import com.selvivo.heroes.common.damage.type.IExtendedDamage;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;

public class EntityDamageSourceIndirectSH extends EntityDamageSourceIndirect implements IExtendedDamage<EntityDamageSourceIndirectSH>
{
    /**
     * Fresh per instance, so two sources never share fractions.
     */
    private ExtendedDamage extendedDamage = new ExtendedDamage();

    public EntityDamageSourceIndirectSH(String s, Entity entity, Entity indirectEntity)
    {
        // Both entities go to the parent unchanged; only the name gets the fixed prefix, as in the
        // other sources.
        super("fiskheroes." + s, entity, indirectEntity);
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
