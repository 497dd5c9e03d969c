/*
 * Holds the tracked copies of projectiles for one dimension, along with short-lived trails, and is
 * kept in the world's map data by dimension id. tick steps each projectile and drops any trail
 * whose own tick reports it expired. Projectiles leave only through discard.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.common.data.world.SHMapData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

public class ProjectileTracker
{
    private final Map<Short, TrackingProjectile> projectiles = new HashMap<>();
    private final List<ProjectileTrail> trails = new ArrayList<>();

    public static ProjectileTracker get(World world)
    {
        return SHMapData.get(world).getProjectileTrackers().computeIfAbsent(world.field_73011_w.field_76574_g, k -> new ProjectileTracker());
    }

    public void tick(World world)
    {
        long time = world.func_82737_E();
        // Simulation results are ignored here; a projectile is removed only when discard is called
        // with its id.
        projectiles.values().forEach(t -> t.simulate(world, time));
        trails.removeIf(ProjectileTrail::tick);
    }

    public void add(TrackingProjectile projectile)
    {
        projectiles.put(projectile.id, projectile);
        // Posted after storing, so listeners already find the projectile in the collection.
        MinecraftForge.EVENT_BUS.post(new ProjectileStartTrackingEvent(projectile, this));
    }

    public void add(ProjectileTrail trail)
    {
        trails.add(trail);
    }

    public void discard(short id)
    {
        projectiles.remove(id);
    }

    public Collection<TrackingProjectile> getProjectiles()
    {
        return Collections.unmodifiableCollection(projectiles.values());
    }

    public Collection<ProjectileTrail> getTrails()
    {
        return Collections.unmodifiableCollection(trails);
    }
}
