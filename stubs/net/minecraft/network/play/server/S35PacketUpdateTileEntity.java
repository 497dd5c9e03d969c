// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;

public class S35PacketUpdateTileEntity extends Packet
{
    private final int field_148863_a;
    private final int field_148861_b;
    private final int field_148862_c;
    private final NBTTagCompound field_148860_e;

    /**
     * The action argument is dropped here, unlike Minecraft, where the packet keeps it for the
     * client to read.
     */
    public S35PacketUpdateTileEntity(int x, int y, int z, int action, NBTTagCompound nbt)
    {
        field_148863_a = x;
        field_148861_b = y;
        field_148862_c = z;
        field_148860_e = nbt;
    }

    @Override
    public void func_148833_a(INetHandler handler)
    {
        ((INetHandlerPlayClient) handler).func_147273_a(this);
    }

    public int func_148856_c()
    {
        return field_148863_a;
    }

    public int func_148855_d()
    {
        return field_148861_b;
    }

    public int func_148854_e()
    {
        return field_148862_c;
    }

    public NBTTagCompound func_148857_g()
    {
        return field_148860_e;
    }
}
