// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity
{
    private static int field_70152_a;
    private int field_145783_c;
    public double field_70155_l;
    public boolean field_70156_m;
    public Entity field_70153_n;
    public Entity field_70154_o;
    public World field_70170_p;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public final AxisAlignedBB field_70121_D;
    public boolean field_70122_E;
    public boolean field_70123_F;
    public boolean field_70124_G;
    public boolean field_70133_I;
    public boolean field_70128_L;
    public float field_70129_M;
    public float field_70130_N;
    public float field_70131_O;
    public float field_70141_P;
    public float field_70140_Q;
    public float field_82151_R;
    public float field_70143_R;
    private int field_70150_b;
    public double field_70142_S;
    public double field_70137_T;
    public double field_70136_U;
    public float field_70139_V;
    public float field_70138_W;
    public boolean field_70145_X;
    public float field_70144_Y;
    protected Random field_70146_Z;
    public int field_70173_aa;
    private int field_70151_c;
    protected boolean field_70171_ac;
    public int field_70172_ad;
    protected boolean field_70148_d;
    protected boolean field_70178_ae;
    protected DataWatcher field_70180_af;
    public boolean field_70175_ag;
    public boolean field_70158_ak;
    public boolean field_70160_al;
    public int field_71093_bK;
    private boolean field_83001_bt;
    protected UUID field_96093_i;
    private NBTTagCompound customEntityData;
    protected HashMap<String, IExtendedEntityProperties> extendedProperties;

    public Entity(World world)
    {
        field_145783_c = field_70152_a++;
        field_70155_l = 1.0D;
        field_70121_D = AxisAlignedBB.func_72330_a(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D);
        field_70130_N = 0.6F;
        field_70131_O = 1.8F;
        field_70150_b = 1;
        // Seeded by the entity id, so that a run of the same lines gives the same results.
        field_70146_Z = new Random(field_145783_c);
        field_70148_d = true;
        field_96093_i = UUID.randomUUID();
        field_70170_p = world;
        func_70107_b(0.0D, 0.0D, 0.0D);

        if (world != null)
        {
            field_71093_bK = world.field_73011_w.field_76574_g;
        }

        field_70180_af = new DataWatcher(this);
        field_70180_af.func_75682_a(0, Byte.valueOf((byte) 0));
        field_70180_af.func_75682_a(1, Short.valueOf((short) 300));
        func_70088_a();

        extendedProperties = new HashMap<>();
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));

        for (IExtendedEntityProperties props : extendedProperties.values())
        {
            props.init(this, world);
        }
    }

    protected abstract void func_70088_a();

    public int func_145782_y()
    {
        return field_145783_c;
    }

    public void func_145769_d(int id)
    {
        field_145783_c = id;
    }

    public DataWatcher func_70096_w()
    {
        return field_70180_af;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Entity ? ((Entity) obj).field_145783_c == field_145783_c : false;
    }

    @Override
    public int hashCode()
    {
        return field_145783_c;
    }

    public void func_70106_y()
    {
        field_70128_L = true;
    }

    /**
     * Unlike Minecraft, which on the server after the first tick moves an entity that grew wider
     * back by the added width and also sets its size class, this stub only resizes the box.
     */
    protected void func_70105_a(float width, float height)
    {
        if (width != field_70130_N || height != field_70131_O)
        {
            field_70130_N = width;
            field_70131_O = height;
            field_70121_D.field_72336_d = field_70121_D.field_72340_a + (double) field_70130_N;
            field_70121_D.field_72334_f = field_70121_D.field_72339_c + (double) field_70130_N;
            field_70121_D.field_72337_e = field_70121_D.field_72338_b + (double) field_70131_O;
        }
    }

    protected void func_70101_b(float yaw, float pitch)
    {
        field_70177_z = yaw % 360.0F;
        field_70125_A = pitch % 360.0F;
    }

    public void func_70107_b(double x, double y, double z)
    {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        float half = field_70130_N / 2.0F;
        float height = field_70131_O;
        field_70121_D.func_72324_b(x - (double) half, y - (double) field_70129_M + (double) field_70139_V, z - (double) half, x + (double) half, y - (double) field_70129_M + (double) field_70139_V + (double) height, z + (double) half);
    }

    public void func_70082_c(float yaw, float pitch)
    {
        float oldPitch = field_70125_A;
        float oldYaw = field_70177_z;
        field_70177_z = (float) ((double) field_70177_z + (double) yaw * 0.15D);
        field_70125_A = (float) ((double) field_70125_A - (double) pitch * 0.15D);

        if (field_70125_A < -90.0F)
        {
            field_70125_A = -90.0F;
        }

        if (field_70125_A > 90.0F)
        {
            field_70125_A = 90.0F;
        }

        field_70127_C += field_70125_A - oldPitch;
        field_70126_B += field_70177_z - oldYaw;
    }

    public void func_70071_h_()
    {
        func_70030_z();
    }

    /**
     * Minecraft's version of this tick also counts time in a portal and changes dimension; this
     * stub leaves that out.
     */
    public void func_70030_z()
    {
        if (field_70154_o != null && field_70154_o.field_70128_L)
        {
            field_70154_o = null;
        }

        field_70141_P = field_70140_Q;
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        field_70127_C = field_70125_A;
        field_70126_B = field_70177_z;
        func_70072_I();

        if (field_70170_p.field_72995_K)
        {
            field_70151_c = 0;
        }
        else if (field_70151_c > 0)
        {
            if (field_70178_ae)
            {
                field_70151_c -= 4;

                if (field_70151_c < 0)
                {
                    field_70151_c = 0;
                }
            }
            else
            {
                if (field_70151_c % 20 == 0)
                {
                    func_70097_a(DamageSource.field_76370_b, 1.0F);
                }

                --field_70151_c;
            }
        }

        if (func_70058_J())
        {
            func_70044_A();
            field_70143_R *= 0.5F;
        }

        if (field_70163_u < -64.0D)
        {
            func_70076_C();
        }

        if (!field_70170_p.field_72995_K)
        {
            func_70052_a(0, field_70151_c > 0);
        }

        field_70148_d = false;
    }

    public int func_82145_z()
    {
        return 0;
    }

    protected void func_70044_A()
    {
        if (!field_70178_ae)
        {
            func_70097_a(DamageSource.field_76371_c, 4.0F);
            func_70015_d(15);
        }
    }

    /**
     * Minecraft first shortens this time by the fire protection on worn armor; this stub uses the
     * full seconds times 20.
     */
    public void func_70015_d(int seconds)
    {
        int ticks = seconds * 20;

        if (field_70151_c < ticks)
        {
            field_70151_c = ticks;
        }
    }

    public void func_70066_B()
    {
        field_70151_c = 0;
    }

    protected void func_70076_C()
    {
        func_70106_y();
    }

    /**
     * This stub leaves out parts of Minecraft's move: the cobweb slowdown, the check that keeps a
     * sneaking player from walking off an edge, and catching or putting out fire from nearby fire,
     * lava or wetness at the end.
     */
    public void func_70091_d(double x, double y, double z)
    {
        if (field_70145_X)
        {
            field_70121_D.func_72317_d(x, y, z);
            resetPositionToBB();
            return;
        }

        field_70139_V *= 0.4F;

        double startX = x;
        double startY = y;
        double startZ = z;
        AxisAlignedBB start = field_70121_D.func_72329_c();
        List boxes = field_70170_p.func_72945_a(this, field_70121_D.func_72321_a(x, y, z));

        for (Object box : boxes)
        {
            y = ((AxisAlignedBB) box).func_72323_b(field_70121_D, y);
        }

        field_70121_D.func_72317_d(0.0D, y, 0.0D);
        boolean grounded = field_70122_E || startY != y && startY < 0.0D;

        for (Object box : boxes)
        {
            x = ((AxisAlignedBB) box).func_72316_a(field_70121_D, x);
        }

        field_70121_D.func_72317_d(x, 0.0D, 0.0D);

        for (Object box : boxes)
        {
            z = ((AxisAlignedBB) box).func_72322_c(field_70121_D, z);
        }

        field_70121_D.func_72317_d(0.0D, 0.0D, z);

        if (field_70138_W > 0.0F && grounded && field_70139_V < 0.05F && (startX != x || startZ != z))
        {
            double flatX = x;
            double flatY = y;
            double flatZ = z;
            AxisAlignedBB flat = field_70121_D.func_72329_c();
            field_70121_D.func_72328_c(start);
            x = startX;
            y = (double) field_70138_W;
            z = startZ;
            boxes = field_70170_p.func_72945_a(this, field_70121_D.func_72321_a(startX, y, startZ));

            for (Object box : boxes)
            {
                y = ((AxisAlignedBB) box).func_72323_b(field_70121_D, y);
            }

            field_70121_D.func_72317_d(0.0D, y, 0.0D);

            for (Object box : boxes)
            {
                x = ((AxisAlignedBB) box).func_72316_a(field_70121_D, x);
            }

            field_70121_D.func_72317_d(x, 0.0D, 0.0D);

            for (Object box : boxes)
            {
                z = ((AxisAlignedBB) box).func_72322_c(field_70121_D, z);
            }

            field_70121_D.func_72317_d(0.0D, 0.0D, z);
            y = (double) (-field_70138_W);

            for (Object box : boxes)
            {
                y = ((AxisAlignedBB) box).func_72323_b(field_70121_D, y);
            }

            field_70121_D.func_72317_d(0.0D, y, 0.0D);

            if (flatX * flatX + flatZ * flatZ >= x * x + z * z)
            {
                x = flatX;
                y = flatY;
                z = flatZ;
                field_70121_D.func_72328_c(flat);
            }
        }

        resetPositionToBB();
        field_70123_F = startX != x || startZ != z;
        field_70124_G = startY != y;
        field_70122_E = startY != y && startY < 0.0D;
        func_70064_a(y, field_70122_E);

        if (startX != x)
        {
            field_70159_w = 0.0D;
        }

        if (startY != y)
        {
            field_70181_x = 0.0D;
        }

        if (startZ != z)
        {
            field_70179_y = 0.0D;
        }

        double movedX = field_70165_t - field_70169_q;
        double movedY = field_70163_u - field_70167_r;
        double movedZ = field_70161_v - field_70166_s;

        if (func_70041_e_() && field_70154_o == null)
        {
            int bx = MathHelper.func_76128_c(field_70165_t);
            int by = MathHelper.func_76128_c(field_70163_u - 0.20000000298023224D - (double) field_70129_M);
            int bz = MathHelper.func_76128_c(field_70161_v);
            Block block = field_70170_p.func_147439_a(bx, by, bz);

            // Minecraft keeps the vertical part for step counting only when the block is a ladder;
            // this stub drops it only above air.
            if (block.func_149688_o() == Material.field_151579_a)
            {
                movedY = 0.0D;
            }

            field_70140_Q = (float) ((double) field_70140_Q + (double) MathHelper.func_76133_a(movedX * movedX + movedZ * movedZ) * 0.6D);
            field_82151_R = (float) ((double) field_82151_R + (double) MathHelper.func_76133_a(movedX * movedX + movedY * movedY + movedZ * movedZ) * 0.6D);

            if (field_82151_R > (float) field_70150_b && block.func_149688_o() != Material.field_151579_a)
            {
                field_70150_b = (int) field_82151_R + 1;
                func_145780_a(bx, by, bz, block);
                block.func_149724_b(field_70170_p, bx, by, bz, this);
            }
        }

        func_145775_I();
    }

    private void resetPositionToBB()
    {
        field_70165_t = (field_70121_D.field_72340_a + field_70121_D.field_72336_d) / 2.0D;
        field_70163_u = field_70121_D.field_72338_b + (double) field_70129_M - (double) field_70139_V;
        field_70161_v = (field_70121_D.field_72339_c + field_70121_D.field_72334_f) / 2.0D;
    }

    protected void func_145775_I()
    {
        // Minecraft touches these blocks only when the chunks covering the box exist; this stub
        // calls func_149670_a on every block in range without that check.
        int minX = MathHelper.func_76128_c(field_70121_D.field_72340_a + 0.001D);
        int minY = MathHelper.func_76128_c(field_70121_D.field_72338_b + 0.001D);
        int minZ = MathHelper.func_76128_c(field_70121_D.field_72339_c + 0.001D);
        int maxX = MathHelper.func_76128_c(field_70121_D.field_72336_d - 0.001D);
        int maxY = MathHelper.func_76128_c(field_70121_D.field_72337_e - 0.001D);
        int maxZ = MathHelper.func_76128_c(field_70121_D.field_72334_f - 0.001D);

        for (int x = minX; x <= maxX; ++x)
        {
            for (int y = minY; y <= maxY; ++y)
            {
                for (int z = minZ; z <= maxZ; ++z)
                {
                    field_70170_p.func_147439_a(x, y, z).func_149670_a(field_70170_p, x, y, z, this);
                }
            }
        }
    }

    protected void func_145780_a(int x, int y, int z, Block block)
    {
        // Minecraft uses the snow layer's sound when one lies above the block and plays nothing on
        // liquids; this stub always plays the block's own step sound.
        Block.SoundType sound = block.field_149762_H;
        func_85030_a(sound.func_150498_e(), sound.func_150497_c() * 0.15F, sound.func_150494_d());
    }

    public void func_85030_a(String sound, float volume, float pitch)
    {
        field_70170_p.func_72956_a(this, sound, volume, pitch);
    }

    protected String func_145776_H()
    {
        return "game.neutral.swim";
    }

    protected String func_145777_O()
    {
        return "game.neutral.swim.splash";
    }

    protected boolean func_70041_e_()
    {
        return true;
    }

    protected void func_70064_a(double y, boolean onGround)
    {
        if (onGround)
        {
            if (field_70143_R > 0.0F)
            {
                func_70069_a(field_70143_R);
                field_70143_R = 0.0F;
            }
        }
        else if (y < 0.0D)
        {
            field_70143_R = (float) ((double) field_70143_R - y);
        }
    }

    public AxisAlignedBB func_70046_E()
    {
        return null;
    }

    public final boolean func_70045_F()
    {
        return field_70178_ae;
    }

    protected void func_70069_a(float distance)
    {
        if (field_70153_n != null)
        {
            field_70153_n.func_70069_a(distance);
        }
    }

    /**
     * Minecraft also counts rain at the feet or at the head as wet; in this stub only being in
     * water does.
     */
    public boolean func_70026_G()
    {
        return field_70171_ac;
    }

    public boolean func_70090_H()
    {
        return field_70171_ac;
    }

    public boolean func_70072_I()
    {
        // Unlike Minecraft's water check, this one neither pushes the entity along the current nor
        // spawns bubble and splash particles on entry.
        if (isInMaterial(field_70121_D.func_72314_b(0.0D, -0.4000000059604645D, 0.0D).func_72331_e(0.001D, 0.001D, 0.001D), Material.field_151586_h))
        {
            if (!field_70171_ac && !field_70148_d)
            {
                float volume = MathHelper.func_76133_a(field_70159_w * field_70159_w * 0.20000000298023224D + field_70181_x * field_70181_x + field_70179_y * field_70179_y * 0.20000000298023224D) * 0.2F;

                if (volume > 1.0F)
                {
                    volume = 1.0F;
                }

                func_85030_a(func_145777_O(), volume, 1.0F + (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.4F);
            }

            field_70143_R = 0.0F;
            field_70171_ac = true;
            field_70151_c = 0;
        }
        else
        {
            field_70171_ac = false;
        }

        return field_70171_ac;
    }

    public boolean func_70055_a(Material material)
    {
        double eyes = field_70163_u + (double) func_70047_e();
        int x = MathHelper.func_76128_c(field_70165_t);
        int y = MathHelper.func_76128_c(eyes);
        int z = MathHelper.func_76128_c(field_70161_v);
        // Minecraft returns true only when the eyes are below the liquid's surface within that
        // block; this stub counts the whole block.
        return field_70170_p.func_147439_a(x, y, z).func_149688_o() == material;
    }

    public float func_70047_e()
    {
        return 0.0F;
    }

    public boolean func_70058_J()
    {
        return isInMaterial(field_70121_D.func_72314_b(-0.10000000149011612D, -0.4000000059604645D, -0.10000000149011612D), Material.field_151587_i);
    }

    private boolean isInMaterial(AxisAlignedBB box, Material material)
    {
        int minX = MathHelper.func_76128_c(box.field_72340_a);
        int maxX = MathHelper.func_76128_c(box.field_72336_d + 1.0D);
        int minY = MathHelper.func_76128_c(box.field_72338_b);
        int maxY = MathHelper.func_76128_c(box.field_72337_e + 1.0D);
        int minZ = MathHelper.func_76128_c(box.field_72339_c);
        int maxZ = MathHelper.func_76128_c(box.field_72334_f + 1.0D);

        for (int x = minX; x < maxX; ++x)
        {
            for (int y = minY; y < maxY; ++y)
            {
                for (int z = minZ; z < maxZ; ++z)
                {
                    if (field_70170_p.func_147439_a(x, y, z).func_149688_o() == material)
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void func_70060_a(float strafe, float forward, float friction)
    {
        float speed = strafe * strafe + forward * forward;

        if (speed >= 1.0E-4F)
        {
            speed = MathHelper.func_76129_c(speed);

            if (speed < 1.0F)
            {
                speed = 1.0F;
            }

            speed = friction / speed;
            strafe *= speed;
            forward *= speed;
            float sin = MathHelper.func_76126_a(field_70177_z * (float) Math.PI / 180.0F);
            float cos = MathHelper.func_76134_b(field_70177_z * (float) Math.PI / 180.0F);
            field_70159_w += (double) (strafe * cos - forward * sin);
            field_70179_y += (double) (forward * cos + strafe * sin);
        }
    }

    public int func_70070_b(float partialTicks)
    {
        int x = MathHelper.func_76128_c(field_70165_t);
        int z = MathHelper.func_76128_c(field_70161_v);

        if (field_70170_p.func_72899_e(x, 0, z))
        {
            double eyes = (field_70121_D.field_72337_e - field_70121_D.field_72338_b) * 0.66D;
            int y = MathHelper.func_76128_c(field_70163_u - (double) field_70129_M + eyes);
            return field_70170_p.func_72802_i(x, y, z, 0);
        }

        return 0;
    }

    public float func_70013_c(float partialTicks)
    {
        int x = MathHelper.func_76128_c(field_70165_t);
        int z = MathHelper.func_76128_c(field_70161_v);

        if (field_70170_p.func_72899_e(x, 0, z))
        {
            double eyes = (field_70121_D.field_72337_e - field_70121_D.field_72338_b) * 0.66D;
            int y = MathHelper.func_76128_c(field_70163_u - (double) field_70129_M + eyes);
            return field_70170_p.func_72801_o(x, y, z);
        }

        return 0.0F;
    }

    public void func_70080_a(double x, double y, double z, float yaw, float pitch)
    {
        field_70169_q = field_70165_t = x;
        field_70167_r = field_70163_u = y;
        field_70166_s = field_70161_v = z;
        field_70126_B = field_70177_z = yaw;
        field_70127_C = field_70125_A = pitch;
        field_70139_V = 0.0F;
        double turn = (double) (field_70126_B - yaw);

        if (turn < -180.0D)
        {
            field_70126_B += 360.0F;
        }

        if (turn >= 180.0D)
        {
            field_70126_B -= 360.0F;
        }

        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        func_70101_b(yaw, pitch);
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch)
    {
        field_70142_S = field_70169_q = field_70165_t = x;
        field_70137_T = field_70167_r = field_70163_u = y + (double) field_70129_M;
        field_70136_U = field_70166_s = field_70161_v = z;
        field_70177_z = yaw;
        field_70125_A = pitch;
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
    }

    public float func_70032_d(Entity entity)
    {
        float dx = (float) (field_70165_t - entity.field_70165_t);
        float dy = (float) (field_70163_u - entity.field_70163_u);
        float dz = (float) (field_70161_v - entity.field_70161_v);
        return MathHelper.func_76129_c(dx * dx + dy * dy + dz * dz);
    }

    public double func_70092_e(double x, double y, double z)
    {
        double dx = field_70165_t - x;
        double dy = field_70163_u - y;
        double dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70011_f(double x, double y, double z)
    {
        return (double) MathHelper.func_76133_a(func_70092_e(x, y, z));
    }

    public double func_70068_e(Entity entity)
    {
        return func_70092_e(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    public void func_70100_b_(EntityPlayer player)
    {
    }

    public void func_70108_f(Entity entity)
    {
        if (entity.field_70153_n != this && entity.field_70154_o != this)
        {
            double dx = entity.field_70165_t - field_70165_t;
            double dz = entity.field_70161_v - field_70161_v;
            double dist = MathHelper.func_76132_a(dx, dz);

            if (dist >= 0.009999999776482582D)
            {
                dist = (double) MathHelper.func_76133_a(dist);
                dx /= dist;
                dz /= dist;
                double push = 1.0D / dist;

                if (push > 1.0D)
                {
                    push = 1.0D;
                }

                dx *= push;
                dz *= push;
                dx *= 0.05000000074505806D;
                dz *= 0.05000000074505806D;
                dx *= (double) (1.0F - field_70144_Y);
                dz *= (double) (1.0F - field_70144_Y);
                func_70024_g(-dx, 0.0D, -dz);
                entity.func_70024_g(dx, 0.0D, dz);
            }
        }
    }

    public void func_70024_g(double x, double y, double z)
    {
        field_70159_w += x;
        field_70181_x += y;
        field_70179_y += z;
        field_70160_al = true;
    }

    protected void func_70018_K()
    {
        field_70133_I = true;
    }

    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (func_85032_ar())
        {
            return false;
        }

        func_70018_K();
        return false;
    }

    public boolean func_70067_L()
    {
        return false;
    }

    public boolean func_70104_M()
    {
        return false;
    }

    public void func_70084_c(Entity entity, int score)
    {
    }

    public boolean func_70112_a(double distanceSq)
    {
        double size = field_70121_D.func_72320_b() * 64.0D * field_70155_l;
        return distanceSq < size * size;
    }

    public boolean func_145770_h(double x, double y, double z)
    {
        return func_70112_a(func_70092_e(x, y, z));
    }

    public boolean func_70039_c(NBTTagCompound nbt)
    {
        String name = func_70022_Q();

        if (!field_70128_L && name != null && field_70153_n == null)
        {
            nbt.func_74778_a("id", name);
            func_70109_d(nbt);
            return true;
        }

        return false;
    }

    /**
     * Unlike Minecraft, this stub writes no PortalCooldown and no Riding tag for the entity being
     * ridden.
     */
    public void func_70109_d(NBTTagCompound nbt)
    {
        nbt.func_74782_a("Pos", func_70087_a(field_70165_t, field_70163_u + (double) field_70139_V, field_70161_v));
        nbt.func_74782_a("Motion", func_70087_a(field_70159_w, field_70181_x, field_70179_y));
        NBTTagList rotation = new NBTTagList();
        rotation.func_74742_a(new NBTTagFloat(field_70177_z));
        rotation.func_74742_a(new NBTTagFloat(field_70125_A));
        nbt.func_74782_a("Rotation", rotation);
        nbt.func_74776_a("FallDistance", field_70143_R);
        nbt.func_74777_a("Fire", (short) field_70151_c);
        nbt.func_74777_a("Air", (short) func_70086_ai());
        nbt.func_74757_a("OnGround", field_70122_E);
        nbt.func_74768_a("Dimension", field_71093_bK);
        nbt.func_74757_a("Invulnerable", field_83001_bt);
        nbt.func_74772_a("UUIDMost", field_96093_i.getMostSignificantBits());
        nbt.func_74772_a("UUIDLeast", field_96093_i.getLeastSignificantBits());

        if (customEntityData != null)
        {
            nbt.func_74782_a("ForgeData", customEntityData);
        }

        for (IExtendedEntityProperties props : extendedProperties.values())
        {
            props.saveNBTData(nbt);
        }

        func_70014_b(nbt);
    }

    /**
     * Minecraft also reads PortalCooldown here; this stub does not.
     */
    public void func_70020_e(NBTTagCompound nbt)
    {
        NBTTagList pos = nbt.func_150295_c("Pos", 6);
        NBTTagList motion = nbt.func_150295_c("Motion", 6);
        NBTTagList rotation = nbt.func_150295_c("Rotation", 5);
        field_70159_w = motion.func_150309_d(0);
        field_70181_x = motion.func_150309_d(1);
        field_70179_y = motion.func_150309_d(2);

        if (Math.abs(field_70159_w) > 10.0D)
        {
            field_70159_w = 0.0D;
        }

        if (Math.abs(field_70181_x) > 10.0D)
        {
            field_70181_x = 0.0D;
        }

        if (Math.abs(field_70179_y) > 10.0D)
        {
            field_70179_y = 0.0D;
        }

        field_70169_q = field_70142_S = field_70165_t = pos.func_150309_d(0);
        field_70167_r = field_70137_T = field_70163_u = pos.func_150309_d(1);
        field_70166_s = field_70136_U = field_70161_v = pos.func_150309_d(2);
        field_70126_B = field_70177_z = rotation.func_150308_e(0);
        field_70127_C = field_70125_A = rotation.func_150308_e(1);
        field_70143_R = nbt.func_74760_g("FallDistance");
        field_70151_c = nbt.func_74765_d("Fire");
        func_70050_g(nbt.func_74765_d("Air"));
        field_70122_E = nbt.func_74767_n("OnGround");
        field_71093_bK = nbt.func_74762_e("Dimension");
        field_83001_bt = nbt.func_74767_n("Invulnerable");

        if (nbt.func_150297_b("UUIDMost", 4) && nbt.func_150297_b("UUIDLeast", 4))
        {
            field_96093_i = new UUID(nbt.func_74763_f("UUIDMost"), nbt.func_74763_f("UUIDLeast"));
        }

        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        func_70101_b(field_70177_z, field_70125_A);

        if (nbt.func_150297_b("ForgeData", 10))
        {
            customEntityData = nbt.func_74775_l("ForgeData");
        }

        for (IExtendedEntityProperties props : extendedProperties.values())
        {
            props.loadNBTData(nbt);
        }

        func_70037_a(nbt);
    }

    protected final String func_70022_Q()
    {
        return EntityList.func_75621_b(this);
    }

    protected abstract void func_70037_a(NBTTagCompound nbt);

    protected abstract void func_70014_b(NBTTagCompound nbt);

    protected NBTTagList func_70087_a(double... values)
    {
        NBTTagList list = new NBTTagList();

        for (double value : values)
        {
            list.func_74742_a(new NBTTagDouble(value));
        }

        return list;
    }

    public EntityItem func_145779_a(Item item, int count)
    {
        return func_145778_a(item, count, 0.0F);
    }

    public EntityItem func_145778_a(Item item, int count, float offsetY)
    {
        return func_70099_a(new ItemStack(item, count, 0), offsetY);
    }

    public EntityItem func_70099_a(ItemStack stack, float offsetY)
    {
        // Forge adds the item to the entity's captured drops instead of spawning it while
        // capturing is on; this stub always spawns it.
        if (stack.field_77994_a != 0 && stack.func_77973_b() != null)
        {
            EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + (double) offsetY, field_70161_v, stack);
            item.field_145804_b = 10;
            field_70170_p.func_72838_d(item);
            return item;
        }

        return null;
    }

    public boolean func_70089_S()
    {
        return !field_70128_L;
    }

    public boolean func_130002_c(EntityPlayer player)
    {
        return false;
    }

    public AxisAlignedBB func_70114_g(Entity entity)
    {
        return null;
    }

    public void func_70098_U()
    {
        if (field_70154_o.field_70128_L)
        {
            field_70154_o = null;
        }
        else
        {
            field_70159_w = 0.0D;
            field_70181_x = 0.0D;
            field_70179_y = 0.0D;
            func_70071_h_();

            if (field_70154_o != null)
            {
                field_70154_o.func_70043_V();
            }
        }
    }

    public void func_70043_V()
    {
        if (field_70153_n != null)
        {
            field_70153_n.func_70107_b(field_70165_t, field_70163_u + func_70042_X() + field_70153_n.func_70033_W(), field_70161_v);
        }
    }

    public double func_70033_W()
    {
        return (double) field_70129_M;
    }

    public double func_70042_X()
    {
        return (double) field_70131_O * 0.75D;
    }

    public void func_70078_a(Entity entity)
    {
        if (entity == null)
        {
            if (field_70154_o != null)
            {
                func_70012_b(field_70154_o.field_70165_t, field_70154_o.field_70121_D.field_72338_b + (double) field_70154_o.field_70131_O, field_70154_o.field_70161_v, field_70177_z, field_70125_A);
                field_70154_o.field_70153_n = null;
            }

            field_70154_o = null;
        }
        else
        {
            if (field_70154_o != null)
            {
                field_70154_o.field_70153_n = null;
            }

            for (Entity e = entity.field_70154_o; e != null; e = e.field_70154_o)
            {
                if (e == this)
                {
                    return;
                }
            }

            field_70154_o = entity;
            entity.field_70153_n = this;
        }
    }

    public float func_70111_Y()
    {
        return 0.1F;
    }

    public Vec3 func_70040_Z()
    {
        return null;
    }

    public Vec3 func_70676_i(float partialTicks)
    {
        float yaw;
        float pitch;

        if (partialTicks == 1.0F)
        {
            yaw = field_70177_z;
            pitch = field_70125_A;
        }
        else
        {
            yaw = field_70126_B + (field_70177_z - field_70126_B) * partialTicks;
            pitch = field_70127_C + (field_70125_A - field_70127_C) * partialTicks;
        }

        float cosYaw = MathHelper.func_76134_b(-yaw * 0.017453292F - (float) Math.PI);
        float sinYaw = MathHelper.func_76126_a(-yaw * 0.017453292F - (float) Math.PI);
        float cosPitch = -MathHelper.func_76134_b(-pitch * 0.017453292F);
        float sinPitch = MathHelper.func_76126_a(-pitch * 0.017453292F);
        return Vec3.func_72443_a((double) (sinYaw * cosPitch), (double) sinPitch, (double) (cosYaw * cosPitch));
    }

    public Vec3 func_70666_h(float partialTicks)
    {
        if (partialTicks == 1.0F)
        {
            return Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        }

        double x = field_70169_q + (field_70165_t - field_70169_q) * (double) partialTicks;
        double y = field_70167_r + (field_70163_u - field_70167_r) * (double) partialTicks;
        double z = field_70166_s + (field_70161_v - field_70166_s) * (double) partialTicks;
        return Vec3.func_72443_a(x, y, z);
    }

    public MovingObjectPosition func_70614_a(double distance, float partialTicks)
    {
        Vec3 eyes = func_70666_h(partialTicks);
        Vec3 look = func_70676_i(partialTicks);
        Vec3 end = eyes.func_72441_c(look.field_72450_a * distance, look.field_72448_b * distance, look.field_72449_c * distance);
        return field_70170_p.func_147447_a(eyes, end, false, false, true);
    }

    /**
     * Empty in this stub; in Minecraft it renews the portal cooldown if one is running and
     * otherwise marks the entity as standing in a portal.
     */
    public void func_70063_aa()
    {
    }

    public int func_82147_ab()
    {
        return 300;
    }

    public void func_70016_h(double x, double y, double z)
    {
        field_70159_w = x;
        field_70181_x = y;
        field_70179_y = z;
    }

    public void func_70103_a(byte id)
    {
    }

    /**
     * Minecraft then also lifts the entity onto the top of any box it overlaps; this stub only
     * sets position and rotation.
     */
    public void func_70056_a(double x, double y, double z, float yaw, float pitch, int increments)
    {
        func_70107_b(x, y, z);
        func_70101_b(yaw, pitch);
    }

    public ItemStack[] func_70035_c()
    {
        return null;
    }

    public void func_70062_b(int slot, ItemStack stack)
    {
    }

    public boolean func_70027_ad()
    {
        boolean remote = field_70170_p != null && field_70170_p.field_72995_K;
        return !field_70178_ae && (field_70151_c > 0 || remote && func_70083_f(0));
    }

    public boolean func_70115_ae()
    {
        return field_70154_o != null;
    }

    public boolean func_70093_af()
    {
        return func_70083_f(1);
    }

    public void func_70095_a(boolean sneaking)
    {
        func_70052_a(1, sneaking);
    }

    public boolean func_70051_ag()
    {
        return func_70083_f(3);
    }

    public void func_70031_b(boolean sprinting)
    {
        func_70052_a(3, sprinting);
    }

    public void func_70019_c(boolean eating)
    {
        func_70052_a(4, eating);
    }

    public boolean func_82150_aj()
    {
        return func_70083_f(5);
    }

    public boolean func_98034_c(EntityPlayer player)
    {
        return func_82150_aj();
    }

    public void func_82142_c(boolean invisible)
    {
        func_70052_a(5, invisible);
    }

    protected boolean func_70083_f(int flag)
    {
        return (field_70180_af.func_75683_a(0) & 1 << flag) != 0;
    }

    protected void func_70052_a(int flag, boolean set)
    {
        byte flags = field_70180_af.func_75683_a(0);

        if (set)
        {
            field_70180_af.func_75692_b(0, Byte.valueOf((byte) (flags | 1 << flag)));
        }
        else
        {
            field_70180_af.func_75692_b(0, Byte.valueOf((byte) (flags & ~(1 << flag))));
        }
    }

    public int func_70086_ai()
    {
        return field_70180_af.func_75693_b(1);
    }

    public void func_70050_g(int air)
    {
        field_70180_af.func_75692_b(1, Short.valueOf((short) air));
    }

    public void func_70077_a(EntityLightningBolt lightning)
    {
        if (!field_70178_ae)
        {
            func_70097_a(DamageSource.field_76372_a, 5.0F);
        }

        ++field_70151_c;

        if (field_70151_c == 0)
        {
            func_70015_d(8);
        }
    }

    public void func_70074_a(EntityLivingBase killed)
    {
    }

    public String func_70005_c_()
    {
        String name = EntityList.func_75621_b(this);

        if (name == null)
        {
            name = "generic";
        }

        return StatCollector.func_74838_a("entity." + name + ".name");
    }

    public float func_70079_am()
    {
        return 0.0F;
    }

    public void func_70034_d(float yaw)
    {
    }

    public boolean func_70075_an()
    {
        return true;
    }

    public boolean func_85031_j(Entity entity)
    {
        return false;
    }

    @Override
    public String toString()
    {
        // Minecraft's string also includes the world's name; this stub's leaves it out.
        return String.format("%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), func_70005_c_(), field_145783_c, field_70165_t, field_70163_u, field_70161_v);
    }

    public boolean func_85032_ar()
    {
        return field_83001_bt;
    }

    public float func_70053_R()
    {
        return field_70131_O / 2.0F;
    }

    public boolean func_96092_aw()
    {
        return true;
    }

    public IChatComponent func_145748_c_()
    {
        return new ChatComponentText(func_70005_c_());
    }

    public UUID func_110124_au()
    {
        return field_96093_i;
    }

    public NBTTagCompound getEntityData()
    {
        if (customEntityData == null)
        {
            customEntityData = new NBTTagCompound();
        }

        return customEntityData;
    }

    /**
     * In this stub a null identifier becomes the properties' simple class name and null properties
     * are stored; Forge instead logs a warning and returns an empty string for either, registering
     * nothing.
     */
    public final String registerExtendedProperties(String identifier, IExtendedEntityProperties properties)
    {
        if (identifier == null)
        {
            identifier = properties.getClass().getSimpleName();
        }

        String base = identifier;
        int count = 1;

        while (extendedProperties.containsKey(identifier))
        {
            identifier = String.format("%s%d", base, count++);
        }

        extendedProperties.put(identifier, properties);
        return identifier;
    }

    public final IExtendedEntityProperties getExtendedProperties(String identifier)
    {
        return extendedProperties.get(identifier);
    }

    public boolean shouldRenderInPass(int pass)
    {
        return pass == 0;
    }

    public boolean canRiderInteract()
    {
        return false;
    }
}
