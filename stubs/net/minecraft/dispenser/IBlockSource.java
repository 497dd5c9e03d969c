// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.dispenser;

import net.minecraft.tileentity.TileEntity;

public interface IBlockSource extends ILocatableSource
{
    @Override
    double func_82615_a();

    @Override
    double func_82617_b();

    @Override
    double func_82616_c();

    int func_82623_d();

    int func_82622_e();

    int func_82621_f();

    int func_82620_h();

    TileEntity func_150835_j();
}
