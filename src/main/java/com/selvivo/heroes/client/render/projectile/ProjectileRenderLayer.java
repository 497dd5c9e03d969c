package com.selvivo.heroes.client.render.projectile;

/**
 * The GL state a group of tracked projectiles is drawn in; projectiles of one layer are drawn
 * together between setup and finish.
 */
public interface ProjectileRenderLayer
{
    /**
     * Runs once per frame before the layer's projectiles draw; finish runs after them.
     */
    void setup();

    void finish();
}
