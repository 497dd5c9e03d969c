// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/**
 * Something hung on the side of a block (direction 0-3): it breaks when hit, moved, or when its
 * wall is gone.
 */
public abstract class EntityHanging extends Entity
{
    private int field_70520_f;
    public int field_82332_a;
    public int field_146063_b;
    public int field_146064_c;
    public int field_146062_d;

    public EntityHanging(World world)
    {
        super(world);
        field_70129_M = 0.0F;
        func_70105_a(0.5F, 0.5F);
    }

    @Override
    protected void func_70088_a()
    {
    }

    public void func_82328_a(int direction)
    {
        field_82332_a = direction;
        field_70126_B = field_70177_z = (float) (direction * 90);
        float width = (float) func_82329_d();
        float height = (float) func_82330_g();
        float depth = (float) func_82329_d();

        if (direction != 2 && direction != 0)
        {
            width = 0.5F;
        }
        else
        {
            depth = 0.5F;
        }

        width /= 32.0F;
        height /= 32.0F;
        depth /= 32.0F;
        float x = (float) field_146063_b + 0.5F;
        float y = (float) field_146064_c + 0.5F;
        float z = (float) field_146062_d + 0.5F;
        float offset = 0.5625F;

        if (direction == 2)
        {
            z -= offset;
            x -= func_70517_b(func_82329_d());
        }

        if (direction == 1)
        {
            x -= offset;
            z += func_70517_b(func_82329_d());
        }

        if (direction == 0)
        {
            z += offset;
            x += func_70517_b(func_82329_d());
        }

        if (direction == 3)
        {
            x += offset;
            z -= func_70517_b(func_82329_d());
        }

        y += func_70517_b(func_82330_g());
        func_70107_b((double) x, (double) y, (double) z);
        float margin = -0.03125F;
        field_70121_D.func_72324_b((double) (x - width - margin), (double) (y - height - margin), (double) (z - depth - margin), (double) (x + width + margin), (double) (y + height + margin), (double) (z + depth + margin));
    }

    private float func_70517_b(int size)
    {
        return size == 32 ? 0.5F : (size == 64 ? 0.5F : 0.0F);
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        if (field_70520_f++ == 100 && !field_70170_p.field_72995_K)
        {
            field_70520_f = 0;

            if (!field_70128_L && !func_70518_d())
            {
                func_70106_y();
                func_110128_b(null);
            }
        }
    }

    public boolean func_70518_d()
    {
        if (!field_70170_p.func_72945_a(this, field_70121_D).isEmpty())
        {
            return false;
        }

        int x = field_146063_b;
        int z = field_146062_d;

        if (field_82332_a == 2)
        {
            ++z;
        }

        if (field_82332_a == 1)
        {
            --x;
        }

        if (field_82332_a == 0)
        {
            --z;
        }

        if (field_82332_a == 3)
        {
            ++x;
        }

        // In this stub only one block, the tile position moved one step by the direction, must be
        // solid; the real class requires a solid block at every position across the full width and
        // height, one per 16 pixels.
        if (!field_70170_p.func_147439_a(x, field_146064_c, z).func_149688_o().func_76220_a())
        {
            return false;
        }

        List list = field_70170_p.func_72839_b(this, field_70121_D);

        for (Object obj : list)
        {
            if (obj instanceof EntityHanging)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean func_70067_L()
    {
        return true;
    }

    @Override
    public boolean func_85031_j(Entity entity)
    {
        return entity instanceof EntityPlayer ? func_70097_a(DamageSource.func_76365_a((EntityPlayer) entity), 0.0F) : false;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (func_85032_ar())
        {
            return false;
        }

        if (!field_70128_L && !field_70170_p.field_72995_K)
        {
            func_70106_y();
            func_70018_K();
            func_110128_b(source.func_76346_g());
        }

        return true;
    }

    @Override
    public void func_70091_d(double x, double y, double z)
    {
        if (!field_70170_p.field_72995_K && !field_70128_L && x * x + y * y + z * z > 0.0D)
        {
            func_70106_y();
            func_110128_b(null);
        }
    }

    @Override
    public void func_70024_g(double x, double y, double z)
    {
        if (!field_70170_p.field_72995_K && !field_70128_L && x * x + y * y + z * z > 0.0D)
        {
            func_70106_y();
            func_110128_b(null);
        }
    }

    /**
     * The real class also writes the older Dir tag and reads it when Direction is missing; this
     * stub writes and reads only Direction.
     */
    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74774_a("Direction", (byte) field_82332_a);
        nbt.func_74768_a("TileX", field_146063_b);
        nbt.func_74768_a("TileY", field_146064_c);
        nbt.func_74768_a("TileZ", field_146062_d);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        field_146063_b = nbt.func_74762_e("TileX");
        field_146064_c = nbt.func_74762_e("TileY");
        field_146062_d = nbt.func_74762_e("TileZ");
        func_82328_a(nbt.func_74771_c("Direction"));
    }

    public abstract int func_82329_d();

    public abstract int func_82330_g();

    public abstract void func_110128_b(Entity breaker);
}
