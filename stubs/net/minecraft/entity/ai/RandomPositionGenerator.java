// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import java.util.Random;

import net.minecraft.entity.EntityCreature;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class RandomPositionGenerator
{
    public static Vec3 func_75463_a(EntityCreature entity, int horizontal, int vertical)
    {
        return func_75462_c(entity, horizontal, vertical, null);
    }

    public static Vec3 func_75464_a(EntityCreature entity, int horizontal, int vertical, Vec3 target)
    {
        Vec3 direction = Vec3.func_72443_a(target.field_72450_a - entity.field_70165_t, target.field_72448_b - entity.field_70163_u, target.field_72449_c - entity.field_70161_v);
        return func_75462_c(entity, horizontal, vertical, direction);
    }

    private static Vec3 func_75462_c(EntityCreature entity, int horizontal, int vertical, Vec3 direction)
    {
        Random random = entity.func_70681_au();
        boolean found = false;
        int bestX = 0;
        int bestY = 0;
        int bestZ = 0;
        float bestWeight = -99999.0F;
        boolean nearHome;

        if (entity.func_110175_bO())
        {
            double distance = (double) (entity.func_110172_bL().func_71569_e(MathHelper.func_76128_c(entity.field_70165_t), MathHelper.func_76128_c(entity.field_70163_u), MathHelper.func_76128_c(entity.field_70161_v)) + 4.0F);
            double range = (double) (entity.func_110174_bM() + (float) horizontal);
            nearHome = distance < range * range;
        }
        else
        {
            nearHome = false;
        }

        for (int i = 0; i < 10; ++i)
        {
            int x = random.nextInt(2 * horizontal) - horizontal;
            int y = random.nextInt(2 * vertical) - vertical;
            int z = random.nextInt(2 * horizontal) - horizontal;

            if (direction == null || (double) x * direction.field_72450_a + (double) z * direction.field_72449_c >= 0.0D)
            {
                x += MathHelper.func_76128_c(entity.field_70165_t);
                y += MathHelper.func_76128_c(entity.field_70163_u);
                z += MathHelper.func_76128_c(entity.field_70161_v);

                if (!nearHome || entity.func_110176_b(x, y, z))
                {
                    float weight = entity.func_70783_a(x, y, z);

                    if (weight > bestWeight)
                    {
                        bestWeight = weight;
                        bestX = x;
                        bestY = y;
                        bestZ = z;
                        found = true;
                    }
                }
            }
        }

        return found ? Vec3.func_72443_a((double) bestX, (double) bestY, (double) bestZ) : null;
    }
}
