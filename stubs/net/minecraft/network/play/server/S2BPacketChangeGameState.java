// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.network.play.server;

import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;

public class S2BPacketChangeGameState extends Packet
{
    private final int field_149140_b;
    private final float field_149141_c;

    public S2BPacketChangeGameState(int state, float value)
    {
        field_149140_b = state;
        field_149141_c = value;
    }

    @Override
    public void func_148833_a(INetHandler handler)
    {
        ((INetHandlerPlayClient) handler).func_147252_a(this);
    }

    public int func_149138_c()
    {
        return field_149140_b;
    }

    public float func_149137_d()
    {
        return field_149141_c;
    }
}
