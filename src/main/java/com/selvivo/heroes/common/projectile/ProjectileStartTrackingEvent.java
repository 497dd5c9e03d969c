/*
 * Posted on the Forge event bus after a ProjectileTracker stores a new projectile, carrying both
 * so listeners can act on it.
 */
package com.selvivo.heroes.common.projectile;

import cpw.mods.fml.common.eventhandler.Event;

public class ProjectileStartTrackingEvent extends Event
{
    public final TrackingProjectile projectile;
    public final ProjectileTracker tracker;

    public ProjectileStartTrackingEvent(TrackingProjectile projectile, ProjectileTracker tracker)
    {
        this.projectile = projectile;
        this.tracker = tracker;
    }
}
