// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.projectile;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * An arrow: flies with gravity, traces its move against blocks and entities, damages what it
 * hits by its speed and sticks in blocks, where a player may pick it up.
 */
public class EntityArrow extends Entity implements IProjectile
{
    private int field_145791_d = -1;
    private int field_145792_e = -1;
    private int field_145789_f = -1;
    private Block field_145790_g;
    public int field_70253_h;
    public boolean field_70254_i;
    public int field_70251_a;
    public int field_70249_b;
    public Entity field_70250_c;
    public int field_70252_j;
    public int field_70257_an;
    private double field_70255_ao = 2.0D;
    private int field_70256_ap;

    public EntityArrow(World world)
    {
        super(world);
        field_70155_l = 10.0D;
        func_70105_a(0.5F, 0.5F);
    }

    public EntityArrow(World world, double x, double y, double z)
    {
        super(world);
        field_70155_l = 10.0D;
        func_70105_a(0.5F, 0.5F);
        func_70107_b(x, y, z);
        field_70129_M = 0.0F;
    }

    public EntityArrow(World world, EntityLivingBase shooter, EntityLivingBase target, float speed, float inaccuracy)
    {
        super(world);
        field_70155_l = 10.0D;
        field_70250_c = shooter;

        if (shooter instanceof EntityPlayer)
        {
            field_70251_a = 1;
        }

        field_70163_u = shooter.field_70163_u + (double) shooter.func_70047_e() - 0.10000000149011612D;
        double dx = target.field_70165_t - shooter.field_70165_t;
        double dy = target.field_70121_D.field_72338_b + (double) (target.field_70131_O / 3.0F) - field_70163_u;
        double dz = target.field_70161_v - shooter.field_70161_v;
        double flat = (double) MathHelper.func_76133_a(dx * dx + dz * dz);

        if (flat >= 1.0E-7D)
        {
            float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
            float pitch = (float) (-(Math.atan2(dy, flat) * 180.0D / Math.PI));
            double ox = dx / flat;
            double oz = dz / flat;
            func_70012_b(shooter.field_70165_t + ox, field_70163_u, shooter.field_70161_v + oz, yaw, pitch);
            field_70129_M = 0.0F;
            float lift = (float) flat * 0.2F;
            func_70186_c(dx, dy + (double) lift, dz, speed, inaccuracy);
        }
    }

    public EntityArrow(World world, EntityLivingBase shooter, float speed)
    {
        super(world);
        field_70155_l = 10.0D;
        field_70250_c = shooter;

        if (shooter instanceof EntityPlayer)
        {
            field_70251_a = 1;
        }

        func_70105_a(0.5F, 0.5F);
        func_70012_b(shooter.field_70165_t, shooter.field_70163_u + (double) shooter.func_70047_e(), shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);
        field_70165_t -= (double) (MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * 0.16F);
        field_70163_u -= 0.10000000149011612D;
        field_70161_v -= (double) (MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * 0.16F);
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        field_70129_M = 0.0F;
        field_70159_w = (double) (-MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI));
        field_70179_y = (double) (MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI));
        field_70181_x = (double) (-MathHelper.func_76126_a(field_70125_A / 180.0F * (float) Math.PI));
        func_70186_c(field_70159_w, field_70181_x, field_70179_y, speed * 1.5F, 1.0F);
    }

    @Override
    protected void func_70088_a()
    {
        field_70180_af.func_75682_a(16, Byte.valueOf((byte) 0));
    }

    @Override
    public void func_70186_c(double x, double y, double z, float speed, float inaccuracy)
    {
        float length = MathHelper.func_76133_a(x * x + y * y + z * z);
        x /= (double) length;
        y /= (double) length;
        z /= (double) length;
        x += field_70146_Z.nextGaussian() * (double) (field_70146_Z.nextBoolean() ? -1 : 1) * 0.007499999832361937D * (double) inaccuracy;
        y += field_70146_Z.nextGaussian() * (double) (field_70146_Z.nextBoolean() ? -1 : 1) * 0.007499999832361937D * (double) inaccuracy;
        z += field_70146_Z.nextGaussian() * (double) (field_70146_Z.nextBoolean() ? -1 : 1) * 0.007499999832361937D * (double) inaccuracy;
        ProjectileFlight.aim(this, x, y, z, speed);
        field_70252_j = 0;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        if (field_70127_C == 0.0F && field_70126_B == 0.0F)
        {
            float flat = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);
            field_70126_B = field_70177_z = (float) (Math.atan2(field_70159_w, field_70179_y) * 180.0D / Math.PI);
            field_70127_C = field_70125_A = (float) (Math.atan2(field_70181_x, (double) flat) * 180.0D / Math.PI);
        }

        Block block = field_70170_p.func_147439_a(field_145791_d, field_145792_e, field_145789_f);

        if (block.func_149688_o() != Material.field_151579_a)
        {
            block.func_149719_a(field_70170_p, field_145791_d, field_145792_e, field_145789_f);
            AxisAlignedBB box = block.func_149668_a(field_70170_p, field_145791_d, field_145792_e, field_145789_f);

            if (box != null && box.func_72318_a(Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v)))
            {
                field_70254_i = true;
            }
        }

        if (field_70249_b > 0)
        {
            --field_70249_b;
        }

        if (field_70254_i)
        {
            int meta = field_70170_p.func_72805_g(field_145791_d, field_145792_e, field_145789_f);

            if (block == field_145790_g && meta == field_70253_h)
            {
                ++field_70252_j;

                if (field_70252_j == 1200)
                {
                    func_70106_y();
                }
            }
            else
            {
                field_70254_i = false;
                field_70159_w *= (double) (field_70146_Z.nextFloat() * 0.2F);
                field_70181_x *= (double) (field_70146_Z.nextFloat() * 0.2F);
                field_70179_y *= (double) (field_70146_Z.nextFloat() * 0.2F);
                field_70252_j = 0;
                field_70257_an = 0;
            }

            return;
        }

        ++field_70257_an;
        Vec3 from = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 to = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        MovingObjectPosition hit = field_70170_p.func_147447_a(from, to, false, true, false);
        from = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        to = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);

        if (hit != null)
        {
            to = Vec3.func_72443_a(hit.field_72307_f.field_72450_a, hit.field_72307_f.field_72448_b, hit.field_72307_f.field_72449_c);
        }

        Entity nearest = ProjectileFlight.nearest(this, from, to, field_70250_c, field_70257_an >= 5);

        if (nearest != null)
        {
            hit = new MovingObjectPosition(nearest);
        }

        if (hit != null && hit.field_72308_g instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) hit.field_72308_g;

            if (player.field_71075_bZ.field_75102_a || field_70250_c instanceof EntityPlayer && !((EntityPlayer) field_70250_c).func_96122_a(player))
            {
                hit = null;
            }
        }

        if (hit != null)
        {
            if (hit.field_72308_g != null)
            {
                float speed = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
                int damage = MathHelper.func_76143_f((double) speed * field_70255_ao);

                if (func_70241_g())
                {
                    damage += field_70146_Z.nextInt(damage / 2 + 2);
                }

                DamageSource source = new EntityDamageSourceIndirect("arrow", this, field_70250_c == null ? this : field_70250_c).func_76349_b();

                if (func_70027_ad() && !(hit.field_72308_g instanceof EntityEnderman))
                {
                    hit.field_72308_g.func_70015_d(5);
                }

                if (hit.field_72308_g.func_70097_a(source, (float) damage))
                {
                    if (hit.field_72308_g instanceof EntityLivingBase && !field_70170_p.field_72995_K)
                    {
                        EntityLivingBase living = (EntityLivingBase) hit.field_72308_g;
                        living.func_85034_r(living.func_85035_bI() + 1);
                    }

                    if (hit.field_72308_g instanceof EntityLivingBase && field_70256_ap > 0)
                    {
                        float flat = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70179_y * field_70179_y);

                        if (flat > 0.0F)
                        {
                            hit.field_72308_g.func_70024_g(field_70159_w * (double) field_70256_ap * 0.6000000238418579D / (double) flat, 0.1D, field_70179_y * (double) field_70256_ap * 0.6000000238418579D / (double) flat);
                        }
                    }

                    // After a hit, this stub applies no enchantment reactions between shooter and
                    // target, such as thorns, and sends a shooting player no hit-confirmation
                    // game-state packet; Minecraft does both at this point.
                    func_85030_a("random.bowhit", 1.0F, 1.2F / (field_70146_Z.nextFloat() * 0.2F + 0.9F));

                    if (!(hit.field_72308_g instanceof EntityEnderman))
                    {
                        func_70106_y();
                    }
                }
                else
                {
                    field_70159_w *= -0.10000000149011612D;
                    field_70181_x *= -0.10000000149011612D;
                    field_70179_y *= -0.10000000149011612D;
                    field_70177_z += 180.0F;
                    field_70126_B += 180.0F;
                    field_70257_an = 0;
                }
            }
            else
            {
                field_145791_d = hit.field_72311_b;
                field_145792_e = hit.field_72312_c;
                field_145789_f = hit.field_72309_d;
                field_145790_g = field_70170_p.func_147439_a(field_145791_d, field_145792_e, field_145789_f);
                field_70253_h = field_70170_p.func_72805_g(field_145791_d, field_145792_e, field_145789_f);
                field_70159_w = (double) ((float) (hit.field_72307_f.field_72450_a - field_70165_t));
                field_70181_x = (double) ((float) (hit.field_72307_f.field_72448_b - field_70163_u));
                field_70179_y = (double) ((float) (hit.field_72307_f.field_72449_c - field_70161_v));
                float length = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
                field_70165_t -= field_70159_w / (double) length * 0.05000000074505806D;
                field_70163_u -= field_70181_x / (double) length * 0.05000000074505806D;
                field_70161_v -= field_70179_y / (double) length * 0.05000000074505806D;
                func_85030_a("random.bowhit", 1.0F, 1.2F / (field_70146_Z.nextFloat() * 0.2F + 0.9F));
                field_70254_i = true;
                field_70249_b = 7;
                func_70243_d(false);

                if (field_145790_g.func_149688_o() != Material.field_151579_a)
                {
                    field_145790_g.func_149670_a(field_70170_p, field_145791_d, field_145792_e, field_145789_f, this);
                }
            }
        }

        ProjectileFlight.move(this);
        float drag = 0.99F;

        if (func_70090_H())
        {
            drag = 0.8F;
        }

        if (func_70026_G())
        {
            func_70066_B();
        }

        field_70159_w *= (double) drag;
        field_70181_x *= (double) drag;
        field_70179_y *= (double) drag;
        field_70181_x -= 0.05000000074505806D;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        func_145775_I();
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74777_a("xTile", (short) field_145791_d);
        nbt.func_74777_a("yTile", (short) field_145792_e);
        nbt.func_74777_a("zTile", (short) field_145789_f);
        nbt.func_74774_a("inTile", (byte) Block.func_149682_b(field_145790_g));
        nbt.func_74774_a("inData", (byte) field_70253_h);
        nbt.func_74774_a("shake", (byte) field_70249_b);
        nbt.func_74774_a("inGround", (byte) (field_70254_i ? 1 : 0));
        nbt.func_74774_a("pickup", (byte) field_70251_a);
        nbt.func_74780_a("damage", field_70255_ao);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        field_145791_d = nbt.func_74765_d("xTile");
        field_145792_e = nbt.func_74765_d("yTile");
        field_145789_f = nbt.func_74765_d("zTile");
        field_145790_g = Block.func_149729_e(nbt.func_74771_c("inTile") & 255);
        field_70253_h = nbt.func_74771_c("inData") & 255;
        field_70249_b = nbt.func_74771_c("shake") & 255;
        field_70254_i = nbt.func_74771_c("inGround") == 1;

        if (nbt.func_150297_b("damage", 99))
        {
            field_70255_ao = nbt.func_74769_h("damage");
        }

        // When "pickup" is absent, this stub keeps the default pickup mode, unlike Minecraft,
        // which then reads the older boolean "player" tag and makes the arrow collectable when
        // that tag is true.
        if (nbt.func_150297_b("pickup", 99))
        {
            field_70251_a = nbt.func_74771_c("pickup");
        }
    }

    @Override
    public void func_70100_b_(EntityPlayer player)
    {
        if (!field_70170_p.field_72995_K && field_70254_i && field_70249_b <= 0)
        {
            boolean pickup = field_70251_a == 1 || field_70251_a == 2 && player.field_71075_bZ.field_75098_d;

            if (field_70251_a == 1 && !player.field_71071_by.func_70441_a(new ItemStack(Items.field_151032_g, 1)))
            {
                pickup = false;
            }

            if (pickup)
            {
                func_85030_a("random.pop", 0.2F, ((field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.7F + 1.0F) * 2.0F);
                player.func_71001_a(this, 1);
                func_70106_y();
            }
        }
    }

    @Override
    protected boolean func_70041_e_()
    {
        return false;
    }

    public void func_70239_b(double damage)
    {
        field_70255_ao = damage;
    }

    public double func_70242_d()
    {
        return field_70255_ao;
    }

    public void func_70240_a(int knockback)
    {
        field_70256_ap = knockback;
    }

    @Override
    public boolean func_70075_an()
    {
        return false;
    }

    public void func_70243_d(boolean critical)
    {
        byte flags = field_70180_af.func_75683_a(16);
        field_70180_af.func_75692_b(16, Byte.valueOf((byte) (critical ? flags | 1 : flags & -2)));
    }

    public boolean func_70241_g()
    {
        return (field_70180_af.func_75683_a(16) & 1) != 0;
    }
}
