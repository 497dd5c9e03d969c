// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common;

import net.minecraft.block.Block;
import net.minecraft.world.IBlockAccess;

public interface IPlantable
{
    EnumPlantType getPlantType(IBlockAccess world, int x, int y, int z);

    Block getPlant(IBlockAccess world, int x, int y, int z);
}
