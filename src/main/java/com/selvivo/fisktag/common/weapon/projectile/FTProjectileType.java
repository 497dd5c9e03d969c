/*
 * Names the two projectile kinds, each with a supplier building a new default FTProjectile for
 * read to configure.
 */
package com.selvivo.fisktag.common.weapon.projectile;

import java.util.function.Supplier;

public enum FTProjectileType
{
    BEAM(FTProjectileBeam::new),
    GRENADE(FTProjectileGrenade::new);

    public final Supplier<FTProjectile> projectile;

    private FTProjectileType(Supplier<FTProjectile> projectile)
    {
        this.projectile = projectile;
    }
}
