/*
 * Script-facing anchor that records which body part an element is attached to, along with an
 * optional cube offset and a flag to ignore anchoring altogether. The constructor's part is kept
 * as the fallback that set passes to BodyPart.getOrDefault, so a later set can always fall back to
 * it.
 */
package com.selvivo.heroes.client.pack.js.hero;

import com.selvivo.heroes.client.animation.GLProxy;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.mapper.Accessor;

@Accessor.HasDefaultValue
@Accessor("JS Renderer Resources")
public class AnchorHolder
{
    private BodyPart defaultPart;

    BodyPart bodyPart;
    CubeOffset offset;
    private boolean ignore;

    public AnchorHolder(BodyPart part)
    {
        defaultPart = bodyPart = part;
    }

    /**
     * Copies every field, but the CubeOffset object is shared with the source anchor rather than
     * copied.
     */
    public AnchorHolder(AnchorHolder anchor)
    {
        defaultPart = anchor.defaultPart;
        bodyPart = anchor.bodyPart;
        offset = anchor.offset;
        ignore = anchor.ignore;
    }

    void postRender(boolean mirror, float scale, GLProxy gl)
    {
        // The extra offset applies only when one was set and anchoring is not ignored.
        if (offset != null && !ignore)
            offset.postRender(mirror, scale, gl);
    }

    @Accessor.Hide
    public boolean is(BodyPart part)
    {
        // An anchor that ignores anchoring counts as matching every part.
        return bodyPart == part || ignore;
    }

    @Accessor.Hide
    public boolean shouldIgnoreAnchor()
    {
        return ignore;
    }

    @Accessor.Desc("Checks if the body part that this anchor is set to has a symmetrical counterpart. (Such as a left/right)")
    public boolean hasMirror()
    {
        // A part whose opposite() is itself has no mirror.
        return bodyPart != bodyPart.opposite();
    }

    @Accessor.ParamNames("ignore")
    @Accessor.Desc("Sets whether or not this anchor should ignore anchoring altogether.")
    public AnchorHolder ignoreAnchor(boolean flag)
    {
        ignore = flag;
        return this;
    }

    @Accessor.ParamNames("bodyPart")
    @Accessor.ParamDescs({"The body part"})
    @Accessor.Desc("Sets this anchor to the given body part.")
    public AnchorHolder set(String s)
    {
        bodyPart = BodyPart.getOrDefault(s, defaultPart);
        return this;
    }

    @Accessor.ParamNames({"bodyPart", "offset"})
    @Accessor.ParamDescs({"The body part", "The cube offset(s) to apply on top of the anchor's body part offset"})
    @Accessor.Desc("Sets this anchor to the given body part, with an additional offset from a cube / cube pair.")
    public AnchorHolder set(String s, CubeOffset obj)
    {
        // The offset is stored before the part changes, so passing null clears an earlier offset,
        // whereas set(s) alone keeps it.
        offset = obj;
        return set(s);
    }

    @Override
    public String toString()
    {
        return String.format("Anchor[%s]", bodyPart);
    }
}
