// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityFlying extends EntityLiving
{
    public EntityFlying(World world)
    {
        super(world);
    }

    @Override
    protected void func_70069_a(float distance)
    {
    }

    @Override
    protected void func_70064_a(double y, boolean onGround)
    {
    }

    @Override
    public void func_70612_e(float strafe, float forward)
    {
        if (func_70090_H())
        {
            func_70060_a(strafe, forward, 0.02F);
            func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= 0.800000011920929D;
            field_70181_x *= 0.800000011920929D;
            field_70179_y *= 0.800000011920929D;
        }
        else if (func_70058_J())
        {
            func_70060_a(strafe, forward, 0.02F);
            func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= 0.5D;
            field_70181_x *= 0.5D;
            field_70179_y *= 0.5D;
        }
        else
        {
            float friction = 0.91F;

            if (field_70122_E)
            {
                friction = blockUnderfoot().field_149765_K * 0.91F;
            }

            float factor = 0.16277136F / (friction * friction * friction);
            func_70060_a(strafe, forward, field_70122_E ? 0.1F * factor : 0.02F);
            func_70091_d(field_70159_w, field_70181_x, field_70179_y);
            field_70159_w *= (double) friction;
            field_70181_x *= (double) friction;
            field_70179_y *= (double) friction;
        }

        swingLimbs();
    }

    @Override
    public boolean func_70617_f_()
    {
        return false;
    }
}
