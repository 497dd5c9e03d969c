/*
 * A thrown smoke pellet that flies fast with low gravity. On the server it runs SmokeExplosion at
 * the impact point and then removes itself. Clients take no action on impact.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.world.sfx.SmokeExplosion;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntitySmokePellet extends EntityThrowable
{
    public EntitySmokePellet(World world)
    {
        super(world);
        // Keeps normal block collision after the parent constructor.
        field_70145_X = false;
    }
    
    public EntitySmokePellet(World world, EntityLivingBase entity)
    {
        super(world, entity);
        field_70145_X = false;
    }
    
    @Override
    protected float func_70185_h()
    {
        // Falls 0.025 per tick.
        return 0.025F;
    }
    
    @Override
    protected float func_70182_d()
    {
        // Launch speed 1.25.
        return 1.25F;
    }
    
    @Override
    protected void func_70184_a(MovingObjectPosition mop)
    {
        if(SHHelper.shouldIgnoreCollision(field_70170_p, mop))
        {
            return;
        }
        
        // Only the server reacts. It moves to the exact hit point first so the smoke starts where
        // the pellet landed.
        if(!field_70170_p.field_72995_K)
        {
            field_70165_t = mop.field_72307_f.field_72450_a;
            field_70163_u = mop.field_72307_f.field_72448_b;
            field_70161_v = mop.field_72307_f.field_72449_c;
            
            SmokeExplosion.execute(field_70170_p, field_70165_t, field_70163_u, field_70161_v);
            func_70106_y();
        }
    }
}
