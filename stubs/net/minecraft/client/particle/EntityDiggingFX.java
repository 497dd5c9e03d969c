// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.particle;

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class EntityDiggingFX extends EntityFX
{
    private Block field_145784_a;

    public EntityDiggingFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ, Block block, int meta, int side)
    {
        super(world, x, y, z, motionX, motionY, motionZ);
        field_145784_a = block;
        func_110125_a(block.func_149691_a(side, meta));
        // Vanilla uses the block's particle gravity here.
        field_70545_g = 1.0F;
        field_70552_h = field_70553_i = field_70551_j = 0.6F;
        field_70544_f /= 2.0F;
    }

    @Override
    public int func_70537_b()
    {
        return 1;
    }
}
