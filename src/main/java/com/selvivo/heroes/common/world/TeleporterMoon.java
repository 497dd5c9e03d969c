/*
 * Places an entity at a random column on top of the highest non-air block in the target world,
 * with no portal search, creation or cleanup. Placement is skipped when the provider's
 * field_76574_g is 0.
 */
package com.selvivo.heroes.common.world;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class TeleporterMoon extends Teleporter
{
    private final WorldServer worldServer;

    public TeleporterMoon(WorldServer worldServer)
    {
        super(worldServer);
        this.worldServer = worldServer;
    }

    @Override
    public void func_77185_a(Entity entity, double x, double y, double z, float heading)
    {
        // When field_76574_g is 0, the entity's position and motion are left untouched.
        if (worldServer.field_73011_w.field_76574_g != 0)
        {
            Random rand = new Random();
            // Both horizontal coordinates come from func_76136_a between -1000 and 1000, using a
            // fresh Random on each call.
            int x1 = MathHelper.func_76136_a(rand, -1000, 1000);
            int z1 = MathHelper.func_76136_a(rand, -1000, 1000);
            int y1 = 256;

            // Scan down to the highest non-air block
            while (y1 > 0 && worldServer.func_147437_c(x1, --y1, z1))
            {}

            // The entity lands one block above the block found, centred in the column, with its
            // yaw kept and pitch set to 0. If the column's top solid block is at y 64 it lands at
            // 65; if the whole column is air, y1 ends at 0.
            entity.func_70012_b(x1 + 0.5, y1 + 1, z1 + 0.5, entity.field_70177_z, 0);
            // Clearing all three motion components keeps the entity from carrying its old velocity
            // into the new world.
            entity.field_70179_y = entity.field_70181_x = entity.field_70159_w = 0;
        }
    }

    @Override
    public boolean func_77184_b(Entity entity, double x, double y, double z, float heading)
    {
        // Always reports that no existing portal was found.
        return false;
    }

    @Override
    public boolean func_85188_a(Entity entity)
    {
        // Always reports that no portal was made.
        return false;
    }

    @Override
    public void func_85189_a(long worldTime)
    {
    }
}
