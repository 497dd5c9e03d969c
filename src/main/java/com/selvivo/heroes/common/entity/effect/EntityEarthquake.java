/*
 * Shakes the area around a fixed point until field_70173_aa exceeds duration. On randomly chosen
 * ticks it scans a cube within the floored radius and plays explosion particles and sound at some
 * spots. On the server it also pushes and damages each EntityLivingBase in a box around the point
 * whose field_70122_E is true and that Modifier.EARTHQUAKE does not match. Radius and duration are
 * sent in the spawn data; knockback is not, as only the server branch uses it.
 */
package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class EntityEarthquake extends AbstractEntityCastEffect
{
    private DamageProfile damageProfile = DamageProfiles.EARTHQUAKE;
    private float radius;
    private float knockback;
    private int duration;

    public EntityEarthquake(World world)
    {
        super(world);
        field_70145_X = true;
    }

    public EntityEarthquake(World world, EntityLivingBase entity, Vec3 pos, DamageProfile profile, float radius, float knockback, int duration)
    {
        super(world, entity, pos);
        this.radius = radius;
        this.knockback = knockback;
        this.duration = duration;
        damageProfile = profile;
        field_70145_X = true;
    }

    @Override
    public void func_70071_h_()
    {
        // Returns before any scan on the tick where the count first exceeds duration.
        if (field_70173_aa > duration)
        {
            func_70106_y();
            return;
        }

        // The divisor is drawn fresh each tick from 1 to 5, and the tick runs only when the count
        // divides by it. For example, count 6 runs for divisors 1, 2 and 3 but not 4 or 5, and
        // divisor 1 always runs.
        if (field_70173_aa % (field_70146_Z.nextInt(5) + 1) == 0)
        {
            // Floors the radius, e.g. 2.7 gives r = 2 and a 5 by 5 by 5 cube of 125 positions.
            int r = MathHelper.func_76141_d(radius);

            for (int i = -r; i <= r; i++)
            {
                for (int j = -r; j <= r; j++)
                {
                    for (int k = -r; k <= r; k++)
                    {
                        int x = MathHelper.func_76128_c(field_70165_t) + i;
                        int y = MathHelper.func_76128_c(field_70163_u) + j;
                        int z = MathHelper.func_76128_c(field_70161_v) + k;

                        // A spot qualifies when func_147437_c is false below it and true at it,
                        // and then only with a 1 in 200 chance. These calls run on both sides.
                        if (!field_70170_p.func_147437_c(x, y - 1, z) && field_70170_p.func_147437_c(x, y, z) && field_70146_Z.nextInt(200) == 0)
                        {
                            field_70170_p.func_72869_a("largeexplode", x + field_70146_Z.nextDouble(), y + field_70146_Z.nextDouble(), z + field_70146_Z.nextDouble(), 0, 0, 0);
                            field_70170_p.func_72980_b(x + field_70146_Z.nextDouble(), y + field_70146_Z.nextDouble(), z + field_70146_Z.nextDouble(), "random.explode", 0.5F, 1.0F - field_70146_Z.nextFloat() * 0.5F, false);
                        }
                    }
                }
            }

            if (!field_70170_p.field_72995_K)
            {
                // The box spans radius on x and z but only radius / 2 above and below, e.g. radius
                // 4 covers y from -2 to +2 around the entity.
                List<EntityLivingBase> list = field_70170_p.func_82733_a(EntityLivingBase.class, AxisAlignedBB.func_72330_a(field_70165_t - radius, field_70163_u - radius / 2, field_70161_v - radius, field_70165_t + radius, field_70163_u + radius / 2, field_70161_v + radius), IEntitySelector.field_94557_a);

                for (EntityLivingBase entity : list)
                {
                    if (entity.field_70122_E && !Modifier.EARTHQUAKE.test(entity))
                    {
                        // field_70159_w and field_70179_y each gain a value in [-knockback / 2,
                        // knockback / 2); field_70181_x gains one in [0, knockback / 2).
                        entity.field_70159_w += (field_70146_Z.nextDouble() - 0.5) * knockback;
                        entity.field_70179_y += (field_70146_Z.nextDouble() - 0.5) * knockback;
                        entity.field_70181_x += field_70146_Z.nextDouble() * knockback * 0.5;
                        entity.field_70172_ad = 0;
                        damageProfile.apply(entity, casterEntity, ModDamageSources.TREMOR.apply(casterEntity), false);
                    }
                }
            }
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        super.writeSpawnData(buf);
        // Order after the caster id is radius then duration, matching readSpawnData.
        buf.writeFloat(radius);
        buf.writeInt(duration);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        super.readSpawnData(buf);
        radius = buf.readFloat();
        duration = buf.readInt();
    }
}
