/*
 * Carries one grenade blast's world, source entity, grenade info, damage profile and user flag as
 * fixed fields, with the radius and centre kept writable for handlers.
 */
package com.selvivo.heroes.common.event;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.world.GrenadeExplosion;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * Posted before a grenade blast. Cancelling it stops the blast; handlers may move it or change its
 * radius.
 */
@Cancelable
public class GrenadeExplodeEvent extends Event
{
    public final World world;
    public final Entity exploder;
    public final GrenadeExplosion.GrenadeInfo info;
    public final DamageProfile profile;
    public final boolean affectsUser;
    /**
     * Radius and centre are the only non-final fields, so they are the only values a handler can
     * change on the event.
     */
    public float radius;
    public double x, y, z;

    public GrenadeExplodeEvent(World world, Entity exploder, GrenadeExplosion.GrenadeInfo info, DamageProfile profile, boolean affectsUser, float radius, double x, double y, double z)
    {
        this.world = world;
        this.exploder = exploder;
        this.info = info;
        this.profile = profile;
        this.affectsUser = affectsUser;
        this.radius = radius;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
