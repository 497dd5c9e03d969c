package com.selvivo.heroes.util;

import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.world.ModDimensions;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;

public class WorldHelper
{
    /**
     * Gravity pulls entities down by this much each tick in a normal world.
     */
    public static final double GRAVITY = 0.08D;

    /**
     * How strong gravity is in the entity's dimension compared to the overworld; the Moon has a
     * sixth.
     */
    public static float getGravityFactor(Entity entity)
    {
        // Any other dimension has factor 1.
        return entity.field_71093_bK == ModDimensions.MOON_ID ? 1F / 6 : 1;
    }

    /**
     * The pull beyond normal gravity on the entity this tick, from its dimension and from gravity
     * powers on it; negative where gravity is weaker.
     */
    public static double getExtraGravity(Entity entity)
    {
        // With getGravity at 1 on the Moon: 0.08 × (1/6 − 1) ≈ −0.067. With getGravity at 2 in a
        // normal world: +0.08.
        return GRAVITY * (getGravityFactor(entity) * SHMapData.get(entity.field_70170_p).getGravity(entity) - 1);
    }

    /**
     * The collision boxes of blocks and entities within the box, as the entity would meet them.
     */
    public static List<AxisAlignedBB> getCollidingBoundingBoxes(Entity entity, AxisAlignedBB aabb)
    {
        return entity.field_70170_p.func_72945_a(entity, aabb);
    }

    /**
     * Whether a block the predicate accepts lies within the radius of the entity's middle.
     */
    public static boolean isBlockNear(Entity entity, float radius, Predicate<Block> predicate)
    {
        // The radius is rounded up so the cube of offsets covers the sphere. For example, radius
        // 1.5 scans 5×5×5 but keeps offsets with x²+y²+z² ≤ 2.25, which are the centre, face and
        // edge neighbours but not the corners.
        int r = MathHelper.func_76123_f(radius);
        int x0 = MathHelper.func_76128_c(entity.field_70165_t);
        int y0 = MathHelper.func_76128_c(entity.field_70163_u + entity.field_70131_O / 2);
        int z0 = MathHelper.func_76128_c(entity.field_70161_v);

        for (int x = -r; x <= r; ++x)
        {
            for (int y = -r; y <= r; ++y)
            {
                for (int z = -r; z <= r; ++z)
                {
                    if (x * x + y * y + z * z <= radius * radius && predicate.test(entity.field_70170_p.func_147439_a(x0 + x, y0 + y, z0 + z)))
                    {
                        // Stops at the first accepted block.
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
