package com.selvivo.heroes.client.render.hero.property;

/**
 * The particle cloud a teleport bursts into, at the start and at the destination.
 */
public class RenderPropTeleportation extends AbstractRenderPropCloud
{
}
