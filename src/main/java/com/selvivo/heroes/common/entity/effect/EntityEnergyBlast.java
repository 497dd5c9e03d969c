/*
 * A brief effect removed once field_70173_aa exceeds 3. It caches computed Vec3 offsets per
 * Point3f in two maps, one for first person and one for other views.
 */
package com.selvivo.heroes.common.entity.effect;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.vecmath.Point3f;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityEnergyBlast extends AbstractEntityCastEffect
{
    public Map[] clientOffsets = { new HashMap(), new HashMap() };

    public EntityEnergyBlast(World world)
    {
        super(world);
    }

    public EntityEnergyBlast(World world, EntityLivingBase caster, Vec3 pos)
    {
        super(world, caster, pos);
    }

    public Vec3 computeClientOffset(boolean isFirstPerson, Point3f p, Function<Point3f, Vec3> func)
    {
        // Index 0 serves first person and 1 everything else; computeIfAbsent calls func only on a
        // key's first use and returns the stored Vec3 afterwards.
        return (Vec3) clientOffsets[isFirstPerson ? 0 : 1].computeIfAbsent(p, func);
    }

    @Override
    public void func_70071_h_()
    {
        if (field_70173_aa > 3)
        {
            func_70106_y();
        }
    }
}
