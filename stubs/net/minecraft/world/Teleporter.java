// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.MathHelper;

/**
 * Places an entity arriving in a world: on the End's obsidian platform, or at a nether portal,
 * the nearest one known within 128 blocks, else one built where it arrives.
 */
public class Teleporter
{
    private final WorldServer worldServerInstance;
    private final Map<Long, PortalPosition> destinationCoordinateCache = new HashMap<>();

    public Teleporter(WorldServer world)
    {
        worldServerInstance = world;
    }

    public void func_77185_a(Entity entity, double x, double y, double z, float rotationYaw)
    {
        if (worldServerInstance.field_73011_w.field_76574_g != 1)
        {
            if (!func_77184_b(entity, x, y, z, rotationYaw))
            {
                func_85188_a(entity);
                func_77184_b(entity, x, y, z, rotationYaw);
            }
        }
        else
        {
            int px = MathHelper.func_76128_c(entity.field_70165_t);
            int py = MathHelper.func_76128_c(entity.field_70163_u) - 1;
            int pz = MathHelper.func_76128_c(entity.field_70161_v);

            for (int i = -2; i <= 2; ++i)
            {
                for (int k = -2; k <= 2; ++k)
                {
                    for (int j = -1; j < 3; ++j)
                    {
                        worldServerInstance.func_147449_b(px + k, py + j, pz + i, j < 0 ? Blocks.field_150343_Z : Blocks.field_150350_a);
                    }
                }
            }

            entity.func_70012_b(px, py, pz, entity.field_70177_z, 0.0F);
            entity.field_70159_w = entity.field_70181_x = entity.field_70179_y = 0.0D;
        }
    }

    /**
     * Minecraft looks for portal blocks in the world within 128 blocks and turns the entity's
     * motion to the portal's facing; this stub looks only at portals it built itself, never at
     * portal blocks placed otherwise, and stops the entity.
     */
    public boolean func_77184_b(Entity entity, double x, double y, double z, float rotationYaw)
    {
        int ex = MathHelper.func_76128_c(entity.field_70165_t);
        int ez = MathHelper.func_76128_c(entity.field_70161_v);
        PortalPosition nearest = null;
        double nearestDistance = -1.0D;

        for (PortalPosition pos : destinationCoordinateCache.values())
        {
            double d = pos.func_71569_e(ex, pos.field_71572_b, ez);

            if (d <= 128 * 128 && (nearestDistance < 0.0D || d < nearestDistance))
            {
                nearest = pos;
                nearestDistance = d;
            }
        }

        if (nearest == null)
        {
            return false;
        }

        nearest.lastUpdateTime = worldServerInstance.func_82737_E();
        entity.field_70159_w = entity.field_70181_x = entity.field_70179_y = 0.0D;
        entity.func_70012_b(nearest.field_71574_a + 0.5D, nearest.field_71572_b, nearest.field_71573_c + 0.5D, entity.field_70177_z, entity.field_70125_A);
        return true;
    }

    /**
     * Builds an obsidian frame filled with portal blocks on the ground where the entity is, and
     * clears the space in front of it.
     */
    public boolean func_85188_a(Entity entity)
    {
        int x = MathHelper.func_76128_c(entity.field_70165_t);
        int z = MathHelper.func_76128_c(entity.field_70161_v);
        int y = MathHelper.func_76125_a(MathHelper.func_76128_c(entity.field_70163_u), 1, worldServerInstance.func_72800_K() - 6);

        for (int i = -1; i <= 2; ++i)
        {
            for (int j = -1; j <= 3; ++j)
            {
                boolean frame = i == -1 || i == 2 || j == -1 || j == 3;
                worldServerInstance.func_147465_d(x + i, y + j, z, frame ? Blocks.field_150343_Z : Blocks.field_150427_aO, 0, 2);
                worldServerInstance.func_147465_d(x + i, y + j, z + 1, j == -1 ? Blocks.field_150343_Z : Blocks.field_150350_a, 0, 2);
            }
        }

        PortalPosition pos = new PortalPosition(x, y, z + 1, worldServerInstance.func_82737_E());
        destinationCoordinateCache.put(ChunkCoordIntPair.func_77272_a(x, z), pos);
        return true;
    }

    /**
     * Forgets portals nobody came through for 300 ticks, checked every 100 ticks.
     */
    public void func_85189_a(long worldTime)
    {
        if (worldTime % 100L == 0L)
        {
            for (Iterator<PortalPosition> it = destinationCoordinateCache.values().iterator(); it.hasNext(); )
            {
                if (it.next().lastUpdateTime < worldTime - 300L)
                {
                    it.remove();
                }
            }
        }
    }

    public class PortalPosition extends ChunkCoordinates
    {
        public long lastUpdateTime;

        public PortalPosition(int x, int y, int z, long time)
        {
            super(x, y, z);
            lastUpdateTime = time;
        }
    }
}
