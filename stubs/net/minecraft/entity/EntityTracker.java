// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import java.util.HashSet;
import java.util.Set;

import cpw.mods.fml.common.registry.EntityRegistry;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.IntHashMap;
import net.minecraft.world.WorldServer;

/**
 * Which players watch which entities of a server world: an entity is tracked by the players
 * within its tracking range. The stand-in sends no entity packets; a player starting to watch an
 * entity fires Forge's PlayerEvent.StartTracking.
 */
public class EntityTracker
{
    private final WorldServer field_72795_a;
    private final Set<EntityTrackerEntry> field_72793_b = new HashSet<>();
    public IntHashMap field_72794_c = new IntHashMap();

    public EntityTracker(WorldServer world)
    {
        field_72795_a = world;
    }

    public void func_72786_a(Entity entity)
    {
        if (EntityRegistry.instance().tryTrackingEntity(this, entity))
        {
            return;
        }

        if (entity instanceof EntityPlayerMP)
        {
            func_72791_a(entity, 512, 2);
            EntityPlayerMP player = (EntityPlayerMP) entity;

            for (EntityTrackerEntry entry : field_72793_b)
            {
                if (entry.field_73132_a != player)
                {
                    entry.func_73117_b(player);
                }
            }
        }
        else if (entity instanceof EntityArrow)
        {
            func_72785_a(entity, 64, 20, false);
        }
        else if (entity instanceof EntityThrowable)
        {
            func_72785_a(entity, 64, 10, true);
        }
        else if (entity instanceof EntityItem)
        {
            func_72785_a(entity, 64, 20, true);
        }
        else if (entity instanceof EntityTNTPrimed)
        {
            func_72785_a(entity, 160, 10, true);
        }
        else if (entity instanceof EntityItemFrame)
        {
            func_72785_a(entity, 160, Integer.MAX_VALUE, false);
        }
        else if (entity instanceof EntityLivingBase)
        {
            func_72785_a(entity, 80, 3, true);
        }
    }

    public void func_72791_a(Entity entity, int range, int frequency)
    {
        func_72785_a(entity, range, frequency, false);
    }

    public void func_72785_a(Entity entity, int range, int frequency, boolean velocity)
    {
        if (field_72794_c.func_76037_b(entity.func_145782_y()))
        {
            throw new IllegalStateException("Entity is already tracked!");
        }

        EntityTrackerEntry entry = new EntityTrackerEntry(entity, range, frequency, velocity);
        field_72793_b.add(entry);
        field_72794_c.func_76038_a(entity.func_145782_y(), entry);
        entry.func_73125_b(field_72795_a.field_73010_i);
    }

    public void func_72790_b(Entity entity)
    {
        if (entity instanceof EntityPlayerMP)
        {
            for (EntityTrackerEntry entry : field_72793_b)
            {
                entry.func_73118_a((EntityPlayerMP) entity);
            }
        }

        EntityTrackerEntry entry = (EntityTrackerEntry) field_72794_c.func_76049_d(entity.func_145782_y());

        if (entry != null)
        {
            field_72793_b.remove(entry);
        }
    }

    /**
     * Each call rechecks every player against every entry. The real method also sends position and
     * motion updates at each entry's frequency.
     */
    public void func_72788_a()
    {
        for (EntityTrackerEntry entry : field_72793_b)
        {
            entry.func_73125_b(field_72795_a.field_73010_i);
        }
    }
}
