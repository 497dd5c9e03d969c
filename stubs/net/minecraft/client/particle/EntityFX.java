// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * A particle: it ages, falls with its gravity, moves and dies at its maximum age as vanilla's;
 * rendering only feeds the Tessellator.
 */
public class EntityFX extends Entity
{
    protected int field_94054_b;
    protected int field_94055_c;
    protected float field_70548_b;
    protected float field_70549_c;
    protected int field_70546_d;
    protected int field_70547_e;
    protected float field_70544_f;
    protected float field_70545_g;
    protected float field_70552_h;
    protected float field_70553_i;
    protected float field_70551_j;
    protected float field_82339_as;
    protected IIcon field_70550_a;
    public static double field_70556_an;
    public static double field_70554_ao;
    public static double field_70555_ap;

    protected EntityFX(World world, double x, double y, double z)
    {
        super(world);
        field_82339_as = 1.0F;
        func_70105_a(0.2F, 0.2F);
        field_70129_M = field_70131_O / 2.0F;
        func_70107_b(x, y, z);
        field_70142_S = x;
        field_70137_T = y;
        field_70136_U = z;
        field_70552_h = field_70553_i = field_70551_j = 1.0F;
        field_70548_b = field_70146_Z.nextFloat() * 3.0F;
        field_70549_c = field_70146_Z.nextFloat() * 3.0F;
        field_70544_f = (field_70146_Z.nextFloat() * 0.5F + 0.5F) * 2.0F;
        field_70547_e = (int) (4.0F / (field_70146_Z.nextFloat() * 0.9F + 0.1F));
        field_70546_d = 0;
    }

    public EntityFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        this(world, x, y, z);
        field_70159_w = motionX + (double) ((float) (Math.random() * 2.0D - 1.0D) * 0.4F);
        field_70181_x = motionY + (double) ((float) (Math.random() * 2.0D - 1.0D) * 0.4F);
        field_70179_y = motionZ + (double) ((float) (Math.random() * 2.0D - 1.0D) * 0.4F);
        float f = (float) (Math.random() + Math.random() + 1.0D) * 0.15F;
        float f1 = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        field_70159_w = field_70159_w / (double) f1 * (double) f * 0.4000000059604645D;
        field_70181_x = field_70181_x / (double) f1 * (double) f * 0.4000000059604645D + 0.10000000149011612D;
        field_70179_y = field_70179_y / (double) f1 * (double) f * 0.4000000059604645D;
    }

    public EntityFX func_70543_e(float multiplier)
    {
        field_70159_w *= (double) multiplier;
        field_70181_x = (field_70181_x - 0.10000000149011612D) * (double) multiplier + 0.10000000149011612D;
        field_70179_y *= (double) multiplier;
        return this;
    }

    public EntityFX func_70541_f(float scale)
    {
        func_70105_a(0.2F * scale, 0.2F * scale);
        field_70544_f *= scale;
        return this;
    }

    public void func_70538_b(float red, float green, float blue)
    {
        field_70552_h = red;
        field_70553_i = green;
        field_70551_j = blue;
    }

    @Override
    protected boolean func_70041_e_()
    {
        return false;
    }

    @Override
    protected void func_70088_a()
    {
    }

    @Override
    public void func_70071_h_()
    {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;

        if (field_70546_d++ >= field_70547_e)
        {
            func_70106_y();
        }

        field_70181_x -= 0.04D * (double) field_70545_g;
        func_70091_d(field_70159_w, field_70181_x, field_70179_y);
        field_70159_w *= 0.9800000190734863D;
        field_70181_x *= 0.9800000190734863D;
        field_70179_y *= 0.9800000190734863D;

        if (field_70122_E)
        {
            field_70159_w *= 0.699999988079071D;
            field_70179_y *= 0.699999988079071D;
        }
    }

    public void func_70539_a(Tessellator tessellator, float partialTicks, float rotX, float rotXZ, float rotZ, float rotYZ, float rotXY)
    {
        float minU = (float) field_94054_b / 16.0F;
        float maxU = minU + 0.0624375F;
        float minV = (float) field_94055_c / 16.0F;
        float maxV = minV + 0.0624375F;
        float size = 0.1F * field_70544_f;

        if (field_70550_a != null)
        {
            minU = field_70550_a.func_94209_e();
            maxU = field_70550_a.func_94212_f();
            minV = field_70550_a.func_94206_g();
            maxV = field_70550_a.func_94210_h();
        }

        float x = (float) (field_70169_q + (field_70165_t - field_70169_q) * (double) partialTicks - field_70556_an);
        float y = (float) (field_70167_r + (field_70163_u - field_70167_r) * (double) partialTicks - field_70554_ao);
        float z = (float) (field_70166_s + (field_70161_v - field_70166_s) * (double) partialTicks - field_70555_ap);
        tessellator.func_78369_a(field_70552_h, field_70553_i, field_70551_j, field_82339_as);
        tessellator.func_78374_a((double) (x - rotX * size - rotYZ * size), (double) (y - rotXZ * size), (double) (z - rotZ * size - rotXY * size), (double) maxU, (double) maxV);
        tessellator.func_78374_a((double) (x - rotX * size + rotYZ * size), (double) (y + rotXZ * size), (double) (z - rotZ * size + rotXY * size), (double) maxU, (double) minV);
        tessellator.func_78374_a((double) (x + rotX * size + rotYZ * size), (double) (y + rotXZ * size), (double) (z + rotZ * size + rotXY * size), (double) minU, (double) minV);
        tessellator.func_78374_a((double) (x + rotX * size - rotYZ * size), (double) (y - rotXZ * size), (double) (z + rotZ * size - rotXY * size), (double) minU, (double) maxV);
    }

    public int func_70537_b()
    {
        return 0;
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
    }

    public void func_110125_a(IIcon icon)
    {
        if (func_70537_b() == 1)
        {
            field_70550_a = icon;
        }
        else
        {
            if (func_70537_b() != 2)
            {
                throw new RuntimeException("Invalid call to Particle.setTex, use coordinate methods");
            }

            field_70550_a = icon;
        }
    }

    public void func_70536_a(int index)
    {
        if (func_70537_b() != 0)
        {
            throw new RuntimeException("Invalid call to Particle.setMiscTex");
        }

        field_94054_b = index % 16;
        field_94055_c = index / 16;
    }

    @Override
    public boolean func_70075_an()
    {
        return false;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + ", Pos (" + field_70165_t + "," + field_70163_u + "," + field_70161_v + "), RGBA (" + field_70552_h + "," + field_70553_i + "," + field_70551_j + "," + field_82339_as + "), Age " + field_70546_d;
    }
}
