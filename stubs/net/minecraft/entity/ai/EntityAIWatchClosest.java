// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;

public class EntityAIWatchClosest extends EntityAIBase
{
    private final EntityLiving field_75332_b;
    protected Entity field_75334_a;
    private final float field_75333_c;
    private int field_75330_d;
    private final float field_75331_e;
    private final Class field_75329_f;

    public EntityAIWatchClosest(EntityLiving entity, Class watchedClass, float maxDistance)
    {
        this(entity, watchedClass, maxDistance, 0.02F);
    }

    public EntityAIWatchClosest(EntityLiving entity, Class watchedClass, float maxDistance, float chance)
    {
        field_75332_b = entity;
        field_75329_f = watchedClass;
        field_75333_c = maxDistance;
        field_75331_e = chance;
        func_75248_a(2);
    }

    @Override
    public boolean func_75250_a()
    {
        if (field_75332_b.func_70681_au().nextFloat() >= field_75331_e)
        {
            return false;
        }

        if (field_75332_b.func_70638_az() != null)
        {
            field_75334_a = field_75332_b.func_70638_az();
        }

        if (field_75329_f == EntityPlayer.class)
        {
            field_75334_a = field_75332_b.field_70170_p.func_72890_a(field_75332_b, (double) field_75333_c);
        }
        else
        {
            field_75334_a = null;
            List list = field_75332_b.field_70170_p.func_72872_a(field_75329_f, field_75332_b.field_70121_D.func_72314_b((double) field_75333_c, 3.0D, (double) field_75333_c));
            double nearest = Double.MAX_VALUE;

            for (Object obj : list)
            {
                Entity entity = (Entity) obj;

                if (entity != field_75332_b && field_75332_b.func_70068_e(entity) <= nearest)
                {
                    field_75334_a = entity;
                    nearest = field_75332_b.func_70068_e(entity);
                }
            }
        }

        return field_75334_a != null;
    }

    @Override
    public boolean func_75253_b()
    {
        return !field_75334_a.func_70089_S() ? false : (field_75332_b.func_70068_e(field_75334_a) > (double) (field_75333_c * field_75333_c) ? false : field_75330_d > 0);
    }

    @Override
    public void func_75249_e()
    {
        field_75330_d = 40 + field_75332_b.func_70681_au().nextInt(40);
    }

    @Override
    public void func_75251_c()
    {
        field_75334_a = null;
    }

    @Override
    public void func_75246_d()
    {
        field_75332_b.func_70671_ap().func_75650_a(field_75334_a.field_70165_t, field_75334_a.field_70163_u + (double) field_75334_a.func_70047_e(), field_75334_a.field_70161_v, 10.0F, (float) field_75332_b.func_70646_bf());
        --field_75330_d;
    }
}
