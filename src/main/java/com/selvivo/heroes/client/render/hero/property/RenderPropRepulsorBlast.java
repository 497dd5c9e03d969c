package com.selvivo.heroes.client.render.hero.property;

/**
 * The look of repulsor blasts: their beam, colour and the body part they leave from.
 */
public class RenderPropRepulsorBlast extends AbstractRenderPropBeam
{
}
