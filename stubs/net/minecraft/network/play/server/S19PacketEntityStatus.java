// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.network.play.INetHandlerPlayClient;
import net.minecraft.world.World;

public class S19PacketEntityStatus extends Packet
{
    private final int field_149164_a;
    private final byte field_149163_b;

    public S19PacketEntityStatus(Entity entity, byte state)
    {
        field_149164_a = entity.func_145782_y();
        field_149163_b = state;
    }

    @Override
    public void func_148833_a(INetHandler handler)
    {
        ((INetHandlerPlayClient) handler).func_147236_a(this);
    }

    public Entity func_149161_a(World world)
    {
        return world.func_73045_a(field_149164_a);
    }

    public byte func_149160_c()
    {
        return field_149163_b;
    }
}
