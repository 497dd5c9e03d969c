// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;

public class EntityLookHelper
{
    private final EntityLiving field_75659_a;
    private float field_75657_b;
    private float field_75658_c;
    private boolean field_75655_d;
    private double field_75656_e;
    private double field_75653_f;
    private double field_75654_g;

    public EntityLookHelper(EntityLiving entity)
    {
        field_75659_a = entity;
    }

    public void func_75651_a(Entity entity, float yawSpeed, float pitchSpeed)
    {
        field_75656_e = entity.field_70165_t;

        if (entity instanceof EntityLivingBase)
        {
            field_75653_f = entity.field_70163_u + (double) entity.func_70047_e();
        }
        else
        {
            field_75653_f = (entity.field_70121_D.field_72338_b + entity.field_70121_D.field_72337_e) / 2.0D;
        }

        field_75654_g = entity.field_70161_v;
        field_75657_b = yawSpeed;
        field_75658_c = pitchSpeed;
        field_75655_d = true;
    }

    public void func_75650_a(double x, double y, double z, float yawSpeed, float pitchSpeed)
    {
        field_75656_e = x;
        field_75653_f = y;
        field_75654_g = z;
        field_75657_b = yawSpeed;
        field_75658_c = pitchSpeed;
        field_75655_d = true;
    }

    public void func_75649_a()
    {
        field_75659_a.field_70125_A = 0.0F;

        if (field_75655_d)
        {
            field_75655_d = false;
            double dx = field_75656_e - field_75659_a.field_70165_t;
            double dy = field_75653_f - (field_75659_a.field_70163_u + (double) field_75659_a.func_70047_e());
            double dz = field_75654_g - field_75659_a.field_70161_v;
            double flat = (double) MathHelper.func_76133_a(dx * dx + dz * dz);
            float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
            float pitch = (float) (-(Math.atan2(dy, flat) * 180.0D / Math.PI));
            field_75659_a.field_70125_A = func_75652_a(field_75659_a.field_70125_A, pitch, field_75658_c);
            field_75659_a.field_70759_as = func_75652_a(field_75659_a.field_70759_as, yaw, field_75657_b);
        }
        else
        {
            field_75659_a.field_70759_as = func_75652_a(field_75659_a.field_70759_as, field_75659_a.field_70761_aq, 10.0F);
        }

        float head = MathHelper.func_76142_g(field_75659_a.field_70759_as - field_75659_a.field_70761_aq);

        if (!field_75659_a.func_70661_as().func_75500_f())
        {
            if (head < -75.0F)
            {
                field_75659_a.field_70759_as = field_75659_a.field_70761_aq - 75.0F;
            }

            if (head > 75.0F)
            {
                field_75659_a.field_70759_as = field_75659_a.field_70761_aq + 75.0F;
            }
        }
    }

    private float func_75652_a(float from, float to, float max)
    {
        float diff = MathHelper.func_76142_g(to - from);

        if (diff > max)
        {
            diff = max;
        }

        if (diff < -max)
        {
            diff = -max;
        }

        return from + diff;
    }
}
