// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.effect;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;

/**
 * A lightning strike: thunders, and for a few ticks strikes every entity within 3 blocks.
 */
public class EntityLightningBolt extends EntityWeatherEffect
{
    private int field_70262_b;
    private int field_70263_c;

    /**
     * Unlike Minecraft, this stub starts no fire: the real bolt sets fire blocks where it lands,
     * and again on each re-strike, when the fire-spread rule is on and difficulty is normal or
     * hard.
     */
    public EntityLightningBolt(World world, double x, double y, double z)
    {
        super(world);
        func_70012_b(x, y, z, 0.0F, 0.0F);
        field_70262_b = 2;
        field_70263_c = field_70146_Z.nextInt(3) + 1;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        if (field_70262_b == 2)
        {
            field_70170_p.func_72908_a(field_70165_t, field_70163_u, field_70161_v, "ambient.weather.thunder", 10000.0F, 0.8F + field_70146_Z.nextFloat() * 0.2F);
            field_70170_p.func_72908_a(field_70165_t, field_70163_u, field_70161_v, "random.explode", 2.0F, 0.5F + field_70146_Z.nextFloat() * 0.2F);
        }

        --field_70262_b;

        if (field_70262_b < 0)
        {
            if (field_70263_c == 0)
            {
                func_70106_y();
            }
            else if (field_70262_b < -field_70146_Z.nextInt(10))
            {
                --field_70263_c;
                field_70262_b = 1;
            }
        }

        if (field_70262_b >= 0 && !field_70170_p.field_72995_K)
        {
            double range = 3.0D;
            List list = field_70170_p.func_72839_b(this, AxisAlignedBB.func_72330_a(field_70165_t - range, field_70163_u - range, field_70161_v - range, field_70165_t + range, field_70163_u + 6.0D + range, field_70161_v + range));

            for (Object obj : list)
            {
                Entity entity = (Entity) obj;

                if (!MinecraftForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, this)))
                {
                    entity.func_70077_a(this);
                }
            }
        }
    }

    @Override
    protected void func_70088_a()
    {
    }

    @Override
    protected void func_70037_a(NBTTagCompound nbt)
    {
    }

    @Override
    protected void func_70014_b(NBTTagCompound nbt)
    {
    }
}
