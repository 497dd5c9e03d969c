// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * One tracked entity and the players watching it.
 */
public class EntityTrackerEntry
{
    public Entity field_73132_a;
    public int field_73130_b;
    public Set<EntityPlayerMP> field_73134_o = new HashSet<>();

    /**
     * The stub drops frequency and velocity. The real entry keeps them to pace its position and
     * motion packets.
     */
    public EntityTrackerEntry(Entity entity, int range, int frequency, boolean velocity)
    {
        field_73132_a = entity;
        field_73130_b = range;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof EntityTrackerEntry ? ((EntityTrackerEntry) obj).field_73132_a.func_145782_y() == field_73132_a.func_145782_y() : false;
    }

    @Override
    public int hashCode()
    {
        return field_73132_a.func_145782_y();
    }

    public void func_73117_b(EntityPlayerMP player)
    {
        if (player != field_73132_a)
        {
            double dx = player.field_70165_t - field_73132_a.field_70165_t;
            double dz = player.field_70161_v - field_73132_a.field_70161_v;

            // The stub tests only the x/z range. The real entry also needs the player to be
            // watching the entity's chunk before tracking starts.
            if (dx >= (double) (-field_73130_b) && dx <= (double) field_73130_b && dz >= (double) (-field_73130_b) && dz <= (double) field_73130_b)
            {
                if (field_73134_o.add(player))
                {
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, field_73132_a));
                }
            }
            else
            {
                field_73134_o.remove(player);
            }
        }
    }

    public void func_73125_b(List players)
    {
        for (Object obj : players)
        {
            func_73117_b((EntityPlayerMP) obj);
        }
    }

    public void func_73118_a(EntityPlayerMP player)
    {
        field_73134_o.remove(player);
    }
}
