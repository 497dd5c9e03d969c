/*
 * Maps each JSON type name to a constructor, so every Impact.read call gets a new, independently
 * configured instance.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import java.util.function.Supplier;

public enum ImpactType
{
    NORMAL(ImpactNormal::new),
    LIGHTNING(ImpactLightning::new),
    EXPLOSION(ImpactExplosion::new),
    REFLECT(ImpactReflect::new);

    public final Supplier<Impact> impact;

    private ImpactType(Supplier<Impact> impact)
    {
        this.impact = impact;
    }
}
