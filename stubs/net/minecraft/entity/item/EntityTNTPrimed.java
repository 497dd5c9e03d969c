// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Lit TNT: falls, and explodes (strength 4) when its fuse runs out.
 */
public class EntityTNTPrimed extends Entity
{
    public int field_70516_a;
    private EntityLivingBase field_94084_b;

    public EntityTNTPrimed(World world)
    {
        super(world);
        field_70156_m = true;
        func_70105_a(0.98F, 0.98F);
        field_70129_M = field_70131_O / 2.0F;
    }

    @Override
    protected void func_70088_a()
    {
    }

    @Override
    protected boolean func_70041_e_()
    {
        return false;
    }

    @Override
    public boolean func_70067_L()
    {
        return !field_70128_L;
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        field_70181_x -= 0.03999999910593033D;
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        field_70159_w *= 0.9800000190734863D;
        field_70181_x *= 0.9800000190734863D;
        field_70179_y *= 0.9800000190734863D;

        if (field_70122_E)
        {
            field_70159_w *= 0.699999988079071D;
            field_70179_y *= 0.699999988079071D;
            field_70181_x *= -0.5D;
        }

        // Minecraft spawns smoke each tick before the fuse runs out; this stub does not.
        if (field_70516_a-- <= 0)
        {
            func_70106_y();

            if (!field_70170_p.field_72995_K)
            {
                field_70170_p.func_72876_a(this, field_70165_t, field_70163_u, field_70161_v, 4.0F, true);
            }
        }
    }

    @Override
    protected void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74774_a("Fuse", (byte) field_70516_a);
    }

    @Override
    protected void func_70037_a(NBTTagCompound nbt)
    {
        field_70516_a = nbt.func_74771_c("Fuse");
    }

    /**
     * Always null here, as this stub has no constructor taking the igniter, which Minecraft's
     * placing constructor stores.
     */
    public EntityLivingBase func_94083_c()
    {
        return field_94084_b;
    }
}
