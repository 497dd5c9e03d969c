/*
 * Tells the beam renderer which beams to draw, in what color, with which renderer type, impact
 * particles and anchor. The static presets serve as defaults. copy builds a variant in which each
 * non-null argument overrides the preset's value.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder.Beam;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.particles.JsonParticles;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.Collections;
import java.util.List;

import javax.vecmath.Point3f;

import net.minecraft.util.Vec3;

public class BeamRenderData
{
    /**
     * Preset defaults: each wraps a single Beam given a firstPerson point, is colored from a hex
     * value and is anchored to the right arm.
     */
    public static final BeamRenderData LIGHTNING_CAST = new BeamRenderData(firstPerson(-8f, 4.5f, -10f, new Beam(-0.5f, 9f, 0f, 0.75f, 0.75f)), SHRenderHelper.getColorFromHex(0xD9FFFF), BodyPart.RIGHT_ARM);
    public static final BeamRenderData ENERGY_DISCHARGE = new BeamRenderData(firstPerson(-2.5f, 0f, -7f, new Beam(-0.5f, 19f, -12f, 1.5f, 1.5f)), SHRenderHelper.getColorFromHex(0xFF0000), BodyPart.RIGHT_ARM);
    public static final BeamRenderData COLD_GUN = new BeamRenderData(firstPerson(-4.75f, 3f, -13f, new Beam(-0.6f, 19f, -1.5f, 2f, 2f)), SHRenderHelper.getColorFromHex(0x4CB5FF), BodyPart.RIGHT_ARM);

    public static final BeamRenderData ENERGY_BLAST = new BeamRenderData(firstPerson(-4.5f, 3.75f, -8f, new Beam(-0.5f, 9f, 0f, 1.5f, 1.5f)), SHRenderHelper.getColorFromHex(0xFFE77C), BodyPart.RIGHT_ARM);
    public static final BeamRenderData REPULSOR = new BeamRenderData(firstPerson(-4.5f, 3.75f, -7f, new Beam(-0.5f, 9f, 0f, 1.5f, 1.5f)), SHRenderHelper.getColorFromHex(0xFFE77C), BodyPart.RIGHT_ARM);

    /**
     * Mutates and returns the same Beam, so presets can be built inline.
     */
    private static Beam firstPerson(float x, float y, float z, Beam beam)
    {
        beam.firstPerson = new Point3f(x, y, z);
        return beam;
    }

    private List<Beam> beams;
    private Vec3 color;

    private JsonBeam type;
    private JsonParticles particles;

    private BodyPart anchor;
    /**
     * Package-private, so only copy and this package set them; the constructors leave anchorBody
     * false and hasAnchor true.
     */
    boolean anchorBody;
    boolean hasAnchor = true;

    public BeamRenderData(List<Beam> beams, Vec3 color, BodyPart anchor)
    {
        this.beams = beams;
        this.color = color;
        this.anchor = anchor;
    }

    public BeamRenderData(Beam beam, Vec3 color, BodyPart anchor)
    {
        // Collections.singletonList is immutable, so getBeams on data built this way cannot be
        // added to.
        this(Collections.singletonList(beam), color, anchor);
    }

    public BeamRenderData(float width, float height, Vec3 color)
    {
        // For example, new BeamRenderData(2f, color) ends up here as Beam(0, 0, 0, 2, 2) anchored
        // at HEAD.
        this(new Beam(0f, 0f, 0f, width, height), color, BodyPart.HEAD);
    }

    public BeamRenderData(float size, Vec3 color)
    {
        this(size, size, color);
    }

    public BeamRenderData copy(List<Beam> beams, Vec3 color, JsonBeam type, BodyPart anchor, boolean anchorBody, boolean hasAnchor, JsonParticles particles)
    {
        // Null beams, color or anchor keep this object's values, as do a null type and null
        // particles below. anchorBody and hasAnchor are always taken from the arguments, so
        // passing nothing cannot leave them unchanged.
        BeamRenderData data = new BeamRenderData(beams != null ? beams : this.beams, color != null ? color : this.color, anchor != null ? anchor : this.anchor);
        data.type = type != null ? type : this.type;
        data.particles = particles != null ? particles : this.particles;
        data.anchorBody = anchorBody;
        data.hasAnchor = hasAnchor;
        return data;
    }

    public List<Beam> getBeams()
    {
        return beams;
    }

    public Vec3 getColor()
    {
        return color;
    }

    public JsonBeam getBeamType()
    {
        return type;
    }

    public JsonParticles getParticles()
    {
        return particles;
    }

    public BodyPart getAnchor()
    {
        return anchor;
    }

    public boolean hasAnchor()
    {
        return hasAnchor;
    }

    public boolean isBodyAnchored()
    {
        return anchorBody;
    }
}
