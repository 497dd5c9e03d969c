/*
 * Lists beam render styles whose constant names are the "type" strings beam JSON uses; each
 * constructor reference makes every get() build a new renderer.
 */
package com.selvivo.heroes.client.pack.json.beam;

import java.util.function.Supplier;

public enum BeamRenderType
{
    LASER(BeamRendererLaser::new),
    LIGHTNING(BeamRendererLightning::new),
    LINE(BeamRendererLine::new);

    public final Supplier<IBeamRenderer> renderer;

    BeamRenderType(Supplier<IBeamRenderer> renderer)
    {
        this.renderer = renderer;
    }
}
