/*
 * Ties a hero to a speedster trail: the trail comes from a TrailHolder that a script sets or that
 * the JSON "type" key creates. When no holder is set, getTrail falls back to the default trail
 * from SHResourceHandler. On client ticks for the core piece, it passes trail state to
 * TrailHandler and adds random lightning while the player is on a treadmill. Effect.load loads the
 * holder's resource after the base load.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.js.hero.TrailHolder;
import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.pack.json.trail.JsonTrail;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.selvivo.heroes.mapper.Accessor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

public class RenderPropTrail extends HeroRenderProp
{
    private TrailHolder trailHolder;

    @Accessor.ParamNames("trail")
    @Accessor.ParamDescs("The trail resource object")
    @Accessor.Desc("Sets the trail to render when moving.")
    public HeroRenderProp setTrail(TrailHolder obj)
    {
        trailHolder = obj;
        return this;
    }

    JsonTrail getTrail()
    {
        // The fallback applies only where getTrail is called without a holder; onClientTick never
        // reaches it, because it requires a holder.
        return trailHolder != null ? HolderAccess.get(trailHolder) : SHResourceHandler.getV9Trail();
    }

    @Override
    void onClientTick(EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
        // Ticks only with a holder set, and only for slot < 0 or the set's core piece, so one hero
        // does not tick the trail once per armor piece.
        if (trailHolder != null && (slot < 0 || slot == iter.hero.getCorePieceOfSet()))
        {
            // Treadmill lightning is added only in the END phase and only for players.
            if (phase == TickEvent.Phase.END && entity instanceof EntityPlayer && SpeedsterHelper.isOnTreadmill((EntityPlayer) entity))
            {
                // The limb factor is capped at 1 to bound the loop below.
                float f = Math.min(Vars.TREADMILL_LIMB_FACTOR.get(entity), 1.0f);
                Vec3 color = getTrail().getTrailLightning().getVecColor(entity);

                // Each 0.2 step below f gives one 40% chance of an aura; at f = 0.5 the steps 0.2
                // and 0.4 run, so there are two chances.
                for (float f1 = 0.2F; f1 < f; f1 += 0.2F)
                {
                    if (Math.random() < 0.4D)
                    {
                        SHRenderHooks.doLightningAura(entity, color, 8, 1.0f, 0.1f);
                    }
                }
            }

            // Called in both phases, with the property's active state passed through.
            TrailHandler.tick(entity, getTrail(), phase, isActive(entity));
        }
    }

    public static class Effect extends AbstractHeroEffectProp<RenderPropTrail>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropTrail();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("type") && next == JsonToken.STRING)
            {
                // The "type" string becomes a new holder; Effect.load loads it afterwards.
                prop.trailHolder = new TrailHolder(in.nextString());
            }
            else
            {
                in.skipValue();
            }
        }

        @Override
        public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
        {
            super.load(json, manager, textureManager);

            if (prop.trailHolder != null)
            {
                HolderAccess.load(prop.trailHolder, manager);
            }
        }
    }
}
