package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.data.world.SHMapData;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;

/**
 * Within its range nothing falls: entities drift towards the core, harder the closer they are,
 * or away from it when the gravity is negative. Runs on both sides so players, who move
 * themselves, feel it too.
 */
public class TileEntityDensityAnomaly extends TileEntitySH
{
    private float gravity = 1.0F;
    private int range = 8;

    public void setGravity(float gravity)
    {
        this.gravity = gravity;
        func_70296_d();
    }

    public void setRange(int range)
    {
        this.range = range;
        func_70296_d();
    }

    @Override
    public void func_145845_h()
    {
        double cx = field_145851_c + 0.5D;
        double cy = field_145848_d + 0.5D;
        double cz = field_145849_e + 0.5D;
        // A cube around the block centre; the distance check below narrows it to a sphere of
        // radius range.
        AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(cx - range, cy - range, cz - range, cx + range, cy + range, cz + range);
        SHMapData data = SHMapData.get(field_145850_b);

        for (Entity entity : (List<Entity>) field_145850_b.func_72872_a(Entity.class, aabb))
        {
            if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75100_b)
            {
                continue;
            }

            double dx = cx - entity.field_70165_t;
            double dy = cy - (entity.field_70121_D.field_72338_b + entity.field_70131_O / 2.0F);
            double dz = cz - entity.field_70161_v;
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

            // Entities within half a block of the centre are left as they are, which also keeps
            // the division by dist away from zero.
            if (dist < range && dist > 0.5D)
            {
                // Strongest at the core, nothing at the edge of the range.
                double pull = gravity * 0.04D * (1.0D - dist / range) / dist;

                // Dividing by dist makes the change a push of gravity * 0.04 * (1 - dist / range)
                // toward the core; range 8 and dist 2 give 0.03 for gravity 1.
                entity.field_70159_w += dx * pull;
                entity.field_70181_x += dy * pull;
                entity.field_70179_y += dz * pull;
                entity.field_70143_R = 0.0F;
                data.setGravity(entity, 0.0F);
            }
        }
    }

    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {
        gravity = nbt.func_74760_g("Gravity");
        // Missing keys read as 0; range 0 then affects nothing, since dist < range never holds.
        range = nbt.func_74762_e("Range");
    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {
        nbt.func_74776_a("Gravity", gravity);
        nbt.func_74768_a("Range", range);
    }
}
