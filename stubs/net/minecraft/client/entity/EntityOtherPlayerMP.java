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
            stepToServerPosition();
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
