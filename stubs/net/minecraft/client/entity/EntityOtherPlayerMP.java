// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/**
 * Another player as the client sees it: moved by the server, its limbs swing with its motion.
 */
public class EntityOtherPlayerMP extends AbstractClientPlayer
{
    public EntityOtherPlayerMP(World world, GameProfile profile)
    {
        super(world, profile);
        field_70129_M = 0.0F;
        field_70138_W = 0.0F;
        field_70145_X = true;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        swingLimbs();
    }

    /**
     * Only the server moves it: it goes the rest of the way to where the server last put it.
     */
    @Override
    public void func_70636_d()
    {
        if (field_70716_bi > 0)
        {
            double x = field_70165_t + (field_70709_bj - field_70165_t) / (double) field_70716_bi;
            double y = field_70163_u + (field_70710_bk - field_70163_u) / (double) field_70716_bi;
            double z = field_70161_v + (field_110152_bk - field_70161_v) / (double) field_70716_bi;
            double yaw = (double) MathHelper.func_76142_g(field_70712_bm - field_70177_z);
            field_70177_z = (float) ((double) field_70177_z + yaw / (double) field_70716_bi);
            field_70125_A = (float) ((double) field_70125_A + (field_70705_bn - (double) field_70125_A) / (double) field_70716_bi);
            --field_70716_bi;
            func_70107_b(x, y, z);
            func_70101_b(field_70177_z, field_70125_A);
        }
    }

    public boolean func_70003_b(int level, String command)
    {
        return false;
    }

    public ChunkCoordinates func_82114_b()
    {
        return new ChunkCoordinates(MathHelper.func_76128_c(field_70165_t + 0.5D), MathHelper.func_76128_c(field_70163_u + 0.5D), MathHelper.func_76128_c(field_70161_v + 0.5D));
    }
}
