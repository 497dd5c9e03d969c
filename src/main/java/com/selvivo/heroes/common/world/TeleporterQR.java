/*
 * Overrides every teleporter step with an empty body or a false return, so it does no entity
 * placement, portal search, portal creation or portal cleanup of its own.
 */
package com.selvivo.heroes.common.world;

import net.minecraft.entity.Entity;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class TeleporterQR extends Teleporter
{
    public TeleporterQR(WorldServer worldServer)
    {
        super(worldServer);
    }

    @Override
    public void func_77185_a(Entity entity, double x, double y, double z, float heading)
    {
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
        return false;
    }

    @Override
    public void func_85189_a(long worldTime)
    {
    }
}
