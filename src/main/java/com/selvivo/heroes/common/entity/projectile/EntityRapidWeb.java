/*
 * A web projectile that differs from AbstractEntityWeb only in its aim. A stray factor of 0.75
 * narrows the random scatter to three quarters of what a factor of 1 gives.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityRapidWeb extends AbstractEntityWeb
{
    public EntityRapidWeb(World world)
    {
        super(world);
    }
    
    public EntityRapidWeb(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }
    
    public EntityRapidWeb(World world, EntityLivingBase shooter, DamageProfile profile, int side)
    {
        super(world, shooter, profile, side);
    }
    
    @Override
    public float getStrayFactor()
    {
        return 0.75F;
    }
}
