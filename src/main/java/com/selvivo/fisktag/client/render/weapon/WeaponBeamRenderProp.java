/*
 * Describes one script-configured weapon beam: a constellation supplying the beam origins, a beam
 * renderer type, a colour, and an optional enabling condition. Its setters return this, so scripts
 * can chain them. isActive and toRenderData are package-private; toRenderData packs the settings
 * into the same Triple of beam list, beam type and colour vector that
 * FTLaserProjectileRenderer.offset iterates.
 */
package com.selvivo.fisktag.client.render.weapon;

import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder;
import com.selvivo.heroes.client.pack.js.hero.BeamRendererHolder;
import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.common.Triple;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamDescs;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.selvivo.heroes.mapper.Accessor.ParamType;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

@Accessor("JS Renderer Resources")
public class WeaponBeamRenderProp
{
    public CachedColor color = new CachedColor();

    protected BeamConstlnHolder constlnHolder;
    protected BeamRendererHolder rendererHolder;

    /**
     * A null predicate means the property is always active.
     */
    Predicate<Entity> predicate;

    @ParamNames("constln")
    @ParamDescs({ "The beam constellation resource object" })
    @Desc("Sets the beam constellation to use when rendering this beam.")
    public WeaponBeamRenderProp setConstellation(BeamConstlnHolder obj)
    {
        constlnHolder = obj;
        return this;
    }

    @ParamNames("beamRenderer")
    @ParamDescs({ "The beam renderer resource object" })
    @Desc("Sets the beam renderer to use when rendering this beam.")
    public WeaponBeamRenderProp setRenderer(BeamRendererHolder obj)
    {
        rendererHolder = obj;
        return this;
    }

    @ParamType("function(JSEntity): returns Boolean")
    @ParamNames({ "func" })
    @Desc("Sets the condition under which this property is enabled. By default, the condition is always true.")
    public WeaponBeamRenderProp setCondition(Function<JSEntity, Boolean> func)
    {
        // Each entity is wrapped in a JSEntity before the script function sees it, and the Boolean
        // it returns decides the test.
        predicate = t -> func.apply(JSEntity.wrap(t));
        return this;
    }

    boolean isActive(Entity entity)
    {
        // With no condition set this returns true for any entity; otherwise the script's answer is
        // used.
        return predicate == null || predicate.test(entity);
    }

    Triple<List<BeamConstlnHolder.Beam>, JsonBeam, Vec3> toRenderData()
    {
        // An unset constellation or renderer yields a null entry in the triple rather than an
        // error.
        List<BeamConstlnHolder.Beam> beams = constlnHolder != null ? HolderAccess.getBeams(constlnHolder) : null;
        JsonBeam type = rendererHolder != null ? HolderAccess.get(rendererHolder) : null;

        // The colour vector is read from the cached colour each time render data is built.
        return Triple.of(beams, type, color.toVector());
    }
}
