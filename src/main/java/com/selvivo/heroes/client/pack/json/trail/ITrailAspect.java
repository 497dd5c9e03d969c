/*
 * Gives trail parts a colour, either fixed or worked out for a given entity. The entity methods
 * fall back to the fixed colour; V9Wrapper wraps a part and changes this only for lightning,
 * looking up the lightning of the Velocity 9 trail held by SHResourceHandler. For an entity
 * tracked by DataVar the wrapped colour is faded toward that lightning's colour by the
 * interpolated VEL9_CONVERT value; otherwise an entity with the Velocity 9 effect gets that colour
 * outright.
 */
package com.selvivo.heroes.client.pack.json.trail;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

/**
 * A coloured part of a trail (its lightning or flicker); the entity versions give the colour it
 * has on that entity.
 */
public interface ITrailAspect
{
    Integer getColor();

    Vec3 getVecColor();

    default Integer getColor(EntityLivingBase entity)
    {
        return getColor();
    }

    default Vec3 getVecColor(EntityLivingBase entity)
    {
        return getVecColor();
    }

    /**
     * A trail part as the trail holds it. The lightning of a speedster under Velocity 9 takes the
     * Velocity 9 trail's lightning colour, faded in as the conversion goes.
     */
    class V9Wrapper<T extends ITrailAspect> implements ITrailAspect
    {
        protected final T aspect;

        public V9Wrapper(T aspect)
        {
            this.aspect = aspect;
        }

        public T get()
        {
            return aspect;
        }

        public boolean isLightning()
        {
            return aspect instanceof JsonTrailLightning;
        }

        @Override
        public Integer getColor()
        {
            return aspect.getColor();
        }

        @Override
        public Vec3 getVecColor()
        {
            return aspect.getVecColor();
        }

        @Override
        public Integer getColor(EntityLivingBase entity)
        {
            if (isLightning())
            {
                // The Velocity 9 trail hands back its wrapper, so the check below compares
                // wrappers.
                ITrailAspect v9 = SHResourceHandler.getV9Trail().getTrailLightning();

                // The comparison keeps the Velocity 9 trail's own lightning from blending with
                // itself; tracking is checked first, so a tracked entity is always faded, with or
                // without the effect.
                if (v9 != this && DataVar.isTracking(entity))
                {
                    // Fades the two int colours and turns the result back into an int with getHex.
                    return SHRenderHelper.getHex(SHRenderHelper.fade(aspect.getColor(), v9.getColor(), Vars.VEL9_CONVERT.interpolate(entity).floatValue()));
                }
                else if (v9 != this && StatusEffect.has(entity, StatEffect.VELOCITY_9))
                {
                    return v9.getColor();
                }
            }

            // Flicker, or lightning with neither case, keeps the part's own colour.
            return aspect.getColor();
        }

        @Override
        public Vec3 getVecColor(EntityLivingBase entity)
        {
            if (isLightning())
            {
                ITrailAspect v9 = SHResourceHandler.getV9Trail().getTrailLightning();

                if (v9 != this && DataVar.isTracking(entity))
                {
                    // The same choice as for the int colour, made on the vector form.
                    return SHRenderHelper.fade(aspect.getVecColor(), v9.getVecColor(), Vars.VEL9_CONVERT.interpolate(entity).floatValue());
                }
                else if (v9 != this && StatusEffect.has(entity, StatEffect.VELOCITY_9))
                {
                    return v9.getVecColor();
                }
            }

            return aspect.getVecColor();
        }
    }
}
