/*
 * Runs the projectiles of one dimension. add registers a projectile, sends a Cast message to
 * nearby players and stores it by id. tick advances every projectile, removes those that return
 * DISCARD and sends a Discard message to the same players. Projectiles added while tick is
 * simulating are deferred until after the removals. execute resolves a ray instantly without
 * storing it.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.network.MessageProjectile;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ProjectileSimulator
{
    private final Map<Short, SimulatedProjectile> projectiles = new HashMap<>();
    /**
     * Refreshed by every get call; if the world has been collected, worldObj.get() returns null.
     */
    private WeakReference<World> worldObj;

    /**
     * Pre-incremented, so the first id is 0; after 32767 it wraps to -32768.
     */
    private short idCounter = -1;

    private final List<Runnable> queue = new ArrayList<>();
    private boolean enqueueProjectiles;

    public static ProjectileSimulator get(World world)
    {
        // One simulator per dimension id, kept in the world's map data.
        ProjectileSimulator simulator = SHMapData.get(world).projectileSimulators.computeIfAbsent(world.field_73011_w.field_76574_g, k -> new ProjectileSimulator());
        simulator.worldObj = new WeakReference<>(world);
        return simulator;
    }

    public void tick(World world)
    {
        long time = world.func_82737_E();
        // While this is true, add defers new projectiles, so collision handlers can spawn
        // projectiles without changing the map mid-stream.
        enqueueProjectiles = true;
        // Discarded projectiles are collected first and removed afterward, because the map cannot
        // be changed while its values are being streamed.
        Collection<SimulatedProjectile> discarded = projectiles.values().stream().filter(p -> p.simulate(world, time) == Projectile.Result.DISCARD).collect(Collectors.toSet());
        enqueueProjectiles = false;

        for (SimulatedProjectile projectile : discarded)
        {
            projectiles.remove(projectile.id);
            dispatchTracking(projectile, new MessageProjectile.Discard(projectile.id));
        }

        // Deferred adds run only after the discards, so they take part from the next tick onward.
        queue.forEach(Runnable::run);
        queue.clear();
    }

    public void add(ProjectileRay ray, ProjectileBehavior behavior, ProjectileRenderType renderType, byte[] data)
    {
        SimulatedProjectile projectile = new SimulatedProjectile(nextId(), ray, behavior, renderType);
        // Recipients are chosen once, at creation, and the same set later receives the Discard
        // message.
        projectile.addTrackingPlayers(collectTrackingPlayers(ray));

        if (enqueueProjectiles)
        {
            queue.add(() -> addProjectile(projectile, data));
            return;
        }

        addProjectile(projectile, data);
    }

    private void addProjectile(SimulatedProjectile projectile, byte[] data)
    {
        projectiles.put(projectile.id, projectile);
        dispatchTracking(projectile, new MessageProjectile.Cast(projectile.id, projectile.ray, projectile.renderType, data));
    }

    public void add(ProjectileRay ray, ProjectileBehavior behavior, ProjectileRenderType renderType)
    {
        add(ray, behavior, renderType, new byte[0]);
    }

    public void execute(ProjectileRay ray, ProjectileBehavior behavior)
    {
        // Uses id -1 and no render type because this projectile is never stored or drawn; only
        // execute is called on it.
        SimulatedProjectile projectile = new SimulatedProjectile((short) -1, ray, behavior, null);
        projectile.execute(worldObj.get());

        for (EntityPlayerMP player : collectTrackingPlayers(ray))
        {
            SHNetworkManager.wrapper.sendTo(new MessageProjectile.Execute(ray.getShooter(), ray.getOrigin(), ray.getTarget()), player);
        }
    }

    private void dispatchTracking(SimulatedProjectile projectile, IMessage message)
    {
        for (EntityPlayerMP player : projectile.getTrackingPlayers())
        {
            SHNetworkManager.wrapper.sendTo(message, player);
        }
    }

    private Collection<EntityPlayerMP> collectTrackingPlayers(ProjectileRay ray)
    {
        Collection<EntityPlayerMP> trackingPlayers = new HashSet<>();
        Vec3 mid = Vectors.multiply(Vectors.add(ray.getOrigin(), ray.getTarget()), 0.5);
        // Players within the path length plus 256 of the path midpoint are included. A 40-unit
        // path gives a range of 296, and the comparison uses squares to avoid a square root.
        double range = ray.getOrigin().func_72438_d(ray.getTarget()) + 256;
        World world = worldObj.get();

        for (EntityPlayerMP player : (List<EntityPlayerMP>) (List) world.field_73010_i)
        {
            // Skips players whose dimension differs from this world's.
            if (player.field_71093_bK == world.field_73011_w.field_76574_g)
            {
                double dx = mid.field_72450_a - player.field_70165_t;
                double dy = mid.field_72448_b - player.field_70163_u;
                double dz = mid.field_72449_c - player.field_70161_v;

                if (dx * dx + dy * dy + dz * dz < range * range)
                {
                    trackingPlayers.add(player);
                }
            }
        }

        return trackingPlayers;
    }

    private short nextId()
    {
        return ++idCounter;
    }

    public Collection<SimulatedProjectile> getProjectiles()
    {
        return Collections.unmodifiableCollection(projectiles.values());
    }
}
