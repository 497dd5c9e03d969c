package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.mapper.Accessor;

/**
 * The chain of cloud particles from a telekinetic's hand to what it holds: where it starts, on
 * the anchor, in pixels, with its own offset for first person.
 */
public class RenderPropTelekinesisChain extends AbstractRenderPropCloud
{
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.RIGHT_ARM);

    /**
     * Starts at 0, 0, 0, so a chain whose offset is never set leaves from the anchor itself.
     */
    private final float[] offset = new float[3];
    /**
     * Null until setFirstPersonOffset runs; while null, first person uses offset too.
     */
    private float[] offsetFP;

    @Accessor.ParamNames({ "x", "y", "z" })
    @Accessor.ParamDescs({ "The x offset", "The y offset", "The z offset" })
    @Accessor.Desc("Sets where the chain starts, in pixels relative to its anchor.")
    public HeroRenderProp setOffset(float x, float y, float z)
    {
        offset[0] = x;
        offset[1] = y;
        offset[2] = z;
        return this;
    }

    @Accessor.ParamNames({ "x", "y", "z" })
    @Accessor.ParamDescs({ "The x offset", "The y offset", "The z offset" })
    @Accessor.Desc("Sets where the chain starts in first person, in pixels relative to the camera. Without it, the normal offset is used.")
    public HeroRenderProp setFirstPersonOffset(float x, float y, float z)
    {
        offsetFP = new float[] { x, y, z };
        return this;
    }

    float[] getOffset(boolean isFirstPerson)
    {
        // Returns the stored array itself, not a copy, so callers must only read it.
        return isFirstPerson && offsetFP != null ? offsetFP : offset;
    }
}
