/*
 * Base for beam-style render props: it holds constellation, renderer and particle holders plus an
 * anchor, and turns each matching prop into a BeamRenderData for drawing. The nested Effect reads
 * beam keys from a hero JSON. In load, it builds the holders the prop uses and can add mirrored
 * copies of every listed beam. getAll then layers each prop's values over caller-supplied
 * defaults, so any holder left unset falls back to the default data.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder;
import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder.Beam;
import com.selvivo.heroes.client.pack.js.hero.BeamRendererHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.ParticleHolder;
import com.selvivo.heroes.client.pack.json.JsonToString;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.pack.json.particles.JsonParticles;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.mapper.Accessor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

public abstract class AbstractRenderPropBeam extends AbstractRenderPropColor
{
    protected BeamConstlnHolder constlnHolder;
    protected BeamRendererHolder rendererHolder;
    protected ParticleHolder particleHolder;

    /**
     * Defaults to HEAD; only hasAnchor tells whether an anchor was actually chosen.
     */
    protected BodyPart anchor = BodyPart.HEAD;

    protected boolean anchorBody;
    /**
     * Stays false until setAnchor runs, and getAll copies it as is. A prop without an explicit
     * anchor therefore yields data with hasAnchor false, even though BeamRenderData defaults it to
     * true.
     */
    protected boolean hasAnchor;

    @Accessor.ParamNames("constln")
    @Accessor.ParamDescs("The beam constellation resource object")
    @Accessor.Desc("Sets the beam constellation to use when rendering this beam.")
    public HeroRenderProp setConstellation(BeamConstlnHolder obj)
    {
        this.constlnHolder = obj;
        return this;
    }

    @Accessor.ParamNames("beamRenderer")
    @Accessor.ParamDescs("The beam renderer resource object")
    @Accessor.Desc("Sets the beam renderer to use when rendering this beam.")
    public HeroRenderProp setRenderer(BeamRendererHolder obj)
    {
        this.rendererHolder = obj;
        return this;
    }

    @Accessor.ParamNames("particles")
    @Accessor.ParamDescs("The particle emitter resource object")
    @Accessor.Desc("Sets the particle emitter to use upon impact of this beam.")
    public HeroRenderProp setParticles(ParticleHolder obj)
    {
        this.particleHolder = obj;
        return this;
    }

    @Accessor.ParamNames("bodyPart")
    @Accessor.ParamDescs("The body part")
    @Accessor.Desc("Sets this beam to be anchored to the given body part.")
    public HeroRenderProp setAnchor(String s)
    {
        // Unknown names fall back to HEAD rather than failing. anchorBody is reset here, so any
        // anchorBody value must be applied after this call.
        this.anchor = BodyPart.getOrDefault(s, BodyPart.HEAD);
        this.anchorBody = false;
        this.hasAnchor = true;
        return this;
    }

    /**
     * Returns one entry per prop of class c found on the hero's renderer for this entity. When
     * iter is null or no prop matches, it returns a single-element immutable list holding defData.
     */
    public static List<BeamRenderData> getAll(HeroIteration iter, Entity entity, Class<? extends AbstractRenderPropBeam> c, BeamRenderData defData)
    {
        List<BeamRenderData> list = new ArrayList<>();

        if (iter != null)
        {
            HeroRenderer.get(iter, entity).getProps(c, entity).forEach(t ->
            {
                // A null holder passes null to copy, which then keeps defData's beams, renderer
                // type or particles respectively.
                List<BeamConstlnHolder.Beam> beams = t.constlnHolder != null ? HolderAccess.getBeams(t.constlnHolder) : null;
                JsonBeam type = t.rendererHolder != null ? HolderAccess.get(t.rendererHolder) : null;
                JsonParticles particles = t.particleHolder != null ? HolderAccess.get(t.particleHolder) : null;

                list.add(defData.copy(beams, t.color.toVector(), type, t.anchor, t.anchorBody, t.hasAnchor, particles));
            });
        }

        return list.isEmpty() ? Collections.singletonList(defData) : list;
    }

    public static abstract class Effect<T extends AbstractRenderPropBeam> extends AbstractRenderPropColor.Effect<T>
    {
        private List<BeamConstlnHolder.Beam> beams;
        private boolean mirror;

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("beams") && next == JsonToken.BEGIN_ARRAY)
            {
                beams = new ArrayList<>();
                in.beginArray();

                while (in.hasNext())
                {
                    // Each array element, whatever its JSON shape, is turned back into a string
                    // for the Beam constructor.
                    beams.add(new BeamConstlnHolder.Beam(JsonToString.toString(in)));
                }

                in.endArray();
            }
            else if (name.equals("renderer") && next == JsonToken.STRING)
            {
                prop.rendererHolder = new BeamRendererHolder(in.nextString());
            }
            else if (name.equals("particleType") && next == JsonToken.STRING)
            {
                prop.particleHolder = new ParticleHolder(in.nextString());
            }
            else if (name.equals("anchor") && next == JsonToken.STRING)
            {
                // Key order matters: setAnchor clears anchorBody, so an "anchor" key read after
                // "anchorBody" resets it to false.
                prop.setAnchor(in.nextString());
            }
            else if (name.equals("anchorBody") && next == JsonToken.BOOLEAN)
            {
                prop.anchorBody = in.nextBoolean();
            }
            else if (name.equals("mirror") && next == JsonToken.BOOLEAN)
            {
                mirror = in.nextBoolean();
            }
            else
            {
                // Other keys go to the color reader, which handles "color" and skips the rest. A
                // "beams" value that is not an array also lands there and is skipped.
                super.read(in, name, next);
            }
        }

        @Override
        public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
        {
            super.load(json, manager, textureManager);

            // Without a "renderer" key the prop still gets a holder, built with a null name and
            // not loaded.
            if (prop.rendererHolder == null)
            {
                prop.rendererHolder = new BeamRendererHolder(null);
            }
            else
            {
                HolderAccess.load(prop.rendererHolder, manager);
            }

            // The constellation holder is always replaced here, so one set earlier through
            // setConstellation does not survive load.
            prop.constlnHolder = new BeamConstlnHolder();

            if (beams != null)
            {
                HolderAccess.getBeams(prop.constlnHolder).addAll(beams);
            }
            HolderAccess.load(prop.constlnHolder, manager);

            // Mirroring applies only to beams listed in the JSON, and the copies are appended
            // after the holder has been loaded.
            if (mirror && beams != null && !beams.isEmpty())
            {
                for (Beam beam : beams)
                {
                    // Works on a new Beam built from the original. Its anchor becomes the opposite
                    // of its own anchor, or of the prop's anchor when the beam has none.
                    Beam b = new Beam(beam);
                    BodyPart anchor = HolderAccess.getAnchor(b);

                    if (anchor != null)
                    {
                        HolderAccess.setAnchor(b, anchor.opposite());
                    }
                    else if (prop.anchor != null)
                    {
                        HolderAccess.setAnchor(b, prop.anchor.opposite());
                    }

                    // Negating x reflects the beam sideways; for example, an offset x of -0.5
                    // becomes 0.5. The offset selected by false is flipped only when the beam has
                    // a firstPerson point.
                    HolderAccess.getOffset(b, true).x *= -1;

                    if (b.firstPerson != null)
                    {
                        HolderAccess.getOffset(b, false).x *= -1;
                    }

                    HolderAccess.getBeams(prop.constlnHolder).add(b);
                }
            }

            // Particles are loaded last, and only when a particleType key was read.
            if (prop.particleHolder != null)
            {
                HolderAccess.load(prop.particleHolder, manager);
            }
        }
    }
}
