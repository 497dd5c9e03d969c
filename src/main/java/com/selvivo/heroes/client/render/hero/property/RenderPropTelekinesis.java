package com.selvivo.heroes.client.render.hero.property;

/**
 * The particle cloud swirling round whatever is held by telekinesis.
 */
public class RenderPropTelekinesis extends AbstractRenderPropCloud
{
}
