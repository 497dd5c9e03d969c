// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.projectile;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A thrown projectile: flies with gravity and drag, and each tick traces its move against the
 * blocks and the entities in its way; the first hit goes to onImpact.
 */
public abstract class EntityThrowable extends Entity implements IProjectile
{
    /**
     * Launches, flies and saves a thrown projectile. The constructors set its size, place and aim.
     * func_70186_c normalizes the heading, adds Gaussian spread scaled by the inaccuracy and
     * passes the result to ProjectileFlight.aim. Each tick, func_70071_h_ traces the move against
     * blocks, and on the server only against entities through ProjectileFlight.nearest. A portal
     * hit goes to func_70063_aa and any other hit to func_70184_a. A projectile lodged in an
     * unchanged block only counts ticks and is removed at 1200. Otherwise it moves, slows by drag
     * and falls by func_70185_h.
     */
    private int field_145788_c = -1;
    private int field_145786_d = -1;
    private int field_145787_e = -1;
    private Block field_145785_f;
    protected boolean field_70193_a;
    public int field_70191_b;
    private EntityLivingBase field_70192_c;
    private String field_85053_h;
    private int field_70194_h;
    private int field_70195_i;

    public EntityThrowable(World world)
    {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    @Override
    protected void func_70088_a()
    {
    }

    public EntityThrowable(World world, EntityLivingBase thrower)
    {
        super(world);
        field_70192_c = thrower;
        func_70105_a(0.25F, 0.25F);
        func_70012_b(thrower.field_70165_t, thrower.field_70163_u + (double) thrower.func_70047_e(), thrower.field_70161_v, thrower.field_70177_z, thrower.field_70125_A);
        field_70165_t -= (double) (MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * 0.16F);
        field_70163_u -= 0.10000000149011612D;
        field_70161_v -= (double) (MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * 0.16F);
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        field_70129_M = 0.0F;
        float speed = 0.4F;
        field_70159_w = (double) (-MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI) * speed);
        field_70179_y = (double) (MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI) * speed);
        field_70181_x = (double) (-MathHelper.func_76126_a((field_70125_A + func_70183_g()) / 180.0F * (float) Math.PI) * speed);
        func_70186_c(field_70159_w, field_70181_x, field_70179_y, func_70182_d(), 1.0F);
    }

    public EntityThrowable(World world, double x, double y, double z)
    {
        super(world);
        field_70194_h = 0;
        func_70105_a(0.25F, 0.25F);
        func_70107_b(x, y, z);
        field_70129_M = 0.0F;
    }

    protected float func_70182_d()
    {
        return 1.5F;
    }

    protected float func_70183_g()
    {
        return 0.0F;
    }

    @Override
    public void func_70186_c(double x, double y, double z, float speed, float inaccuracy)
    {
        float length = MathHelper.func_76133_a(x * x + y * y + z * z);
        x /= (double) length;
        y /= (double) length;
        z /= (double) length;
        x += field_70146_Z.nextGaussian() * 0.007499999832361937D * (double) inaccuracy;
        y += field_70146_Z.nextGaussian() * 0.007499999832361937D * (double) inaccuracy;
        z += field_70146_Z.nextGaussian() * 0.007499999832361937D * (double) inaccuracy;
        ProjectileFlight.aim(this, x, y, z, speed);
        field_70194_h = 0;
    }

    @Override
    public void func_70071_h_()
    {
        field_70142_S = field_70165_t;
        field_70137_T = field_70163_u;
        field_70136_U = field_70161_v;
        super.func_70071_h_();

        if (field_70191_b > 0)
        {
            --field_70191_b;
        }

        if (field_70193_a)
        {
            if (field_70170_p.func_147439_a(field_145788_c, field_145786_d, field_145787_e) == field_145785_f)
            {
                ++field_70194_h;

                if (field_70194_h == 1200)
                {
                    func_70106_y();
                }

                return;
            }

            field_70193_a = false;
            field_70159_w *= (double) (field_70146_Z.nextFloat() * 0.2F);
            field_70181_x *= (double) (field_70146_Z.nextFloat() * 0.2F);
            field_70179_y *= (double) (field_70146_Z.nextFloat() * 0.2F);
            field_70194_h = 0;
            field_70195_i = 0;
        }
        else
        {
            ++field_70195_i;
        }

        Vec3 from = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 to = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        MovingObjectPosition hit = field_70170_p.func_72933_a(from, to);
        from = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        to = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);

        if (hit != null)
        {
            to = Vec3.func_72443_a(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c);
        }

        if (!field_70170_p.field_72995_K)
        {
            Entity nearest = ProjectileFlight.nearest(this, from, to, func_85052_h(), field_70195_i >= 5);

            if (nearest != null)
            {
                hit = new MovingObjectPosition(nearest);
            }
        }

        if (hit != null)
        {
            if (hit.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && field_70170_p.func_147439_a(hit.field_72311_b, hit.field_72312_c, hit.field_72309_d) == Blocks.field_150427_aO)
            {
                func_70063_aa();
            }
            else
            {
                func_70184_a(hit);
            }
        }

        ProjectileFlight.move(this);
        // Water gives a drag of 0.8 as in the game, but this stub spawns no bubble particles
        // there, unlike Minecraft, which spawns four each tick the projectile is in water.
        float drag = func_70090_H() ? 0.8F : 0.99F;
        field_70159_w *= (double) drag;
        field_70181_x *= (double) drag;
        field_70179_y *= (double) drag;
        field_70181_x -= (double) func_70185_h();
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    protected float func_70185_h()
    {
        return 0.03F;
    }

    protected abstract void func_70184_a(MovingObjectPosition hit);

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74777_a("xTile", (short) field_145788_c);
        nbt.func_74777_a("yTile", (short) field_145786_d);
        nbt.func_74777_a("zTile", (short) field_145787_e);
        nbt.func_74774_a("inTile", (byte) Block.func_149682_b(field_145785_f));
        nbt.func_74774_a("shake", (byte) field_70191_b);
        nbt.func_74774_a("inGround", (byte) (field_70193_a ? 1 : 0));

        if ((field_85053_h == null || field_85053_h.length() == 0) && field_70192_c instanceof EntityPlayer)
        {
            field_85053_h = field_70192_c.func_70005_c_();
        }

        nbt.func_74778_a("ownerName", field_85053_h == null ? "" : field_85053_h);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        field_145788_c = nbt.func_74765_d("xTile");
        field_145786_d = nbt.func_74765_d("yTile");
        field_145787_e = nbt.func_74765_d("zTile");
        field_145785_f = Block.func_149729_e(nbt.func_74771_c("inTile") & 255);
        field_70191_b = nbt.func_74771_c("shake") & 255;
        field_70193_a = nbt.func_74771_c("inGround") == 1;
        field_85053_h = nbt.func_74779_i("ownerName");

        if (field_85053_h != null && field_85053_h.length() == 0)
        {
            field_85053_h = null;
        }
    }

    public EntityLivingBase func_85052_h()
    {
        if (field_70192_c == null && field_85053_h != null && field_85053_h.length() > 0)
        {
            field_70192_c = field_70170_p.func_72924_a(field_85053_h);
        }

        return field_70192_c;
    }
}
