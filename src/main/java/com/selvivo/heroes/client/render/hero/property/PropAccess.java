/*
 * Static pass-throughs that let code in other packages reach members of the prop classes; each
 * method forwards to one member and adds no logic. Fields such as tentacles, items, offsets and
 * shape are returned as the prop's own objects, so changes made through them alter the prop.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.pack.json.cloud.JsonCloud;
import com.selvivo.heroes.client.pack.json.trail.JsonTrail;
import com.selvivo.heroes.client.render.equipment.EquipmentRenderer;
import com.selvivo.heroes.client.render.hero.property.RenderPropEquippedItem.EquippedItem;
import com.selvivo.heroes.client.render.hero.property.RenderPropTentacles.Tentacle;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.List;
import java.util.Map;

import javax.vecmath.Point3f;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * Provides access to package-private members.
 */
public class PropAccess
{
    /**
     * Takes the raw effect type, so the result is typed only as HeroRenderProp.
     */
    public static HeroRenderProp getProp(AbstractHeroEffectProp effect)
    {
        return effect.prop;
    }

    public static boolean isActive(HeroRenderProp prop, Entity entity)
    {
        // True when the prop has no condition set.
        return prop.isActive(entity);
    }

    public static void onClientTick(HeroRenderProp prop, EntityLivingBase entity, HeroIteration iter, int slot, TickEvent.Phase phase)
    {
        // Reaches the same package-private hook that AbstractHeroEffectProp.onClientTick forwards
        // to.
        prop.onClientTick(entity, iter, slot, phase);
    }

    public static JsonTrail getTrail(RenderPropTrail prop)
    {
        return prop.getTrail();
    }

    public static JsonCloud getCloud(AbstractRenderPropCloud prop)
    {
        return prop.getCloud();
    }

    public static List<Tentacle> getTentacles(RenderPropTentacles prop)
    {
        return prop.tentacles;
    }

    public static List<EquippedItem> getItems(RenderPropEquippedItem prop)
    {
        return prop.items;
    }

    public static Map<EquipmentRenderer, Point3f> getOffsets(RenderPropEquippedItem prop)
    {
        return prop.offsets;
    }

    public static float getOpacity(RenderPropOpacity prop, Entity entity, String renderLayer)
    {
        return prop.getOpacity(entity, renderLayer);
    }

    public static float[] getOffset(RenderPropTelekinesisChain prop, boolean isFirstPerson)
    {
        return prop.getOffset(isFirstPerson);
    }

    public static int[] getShape(RenderPropShadowDome prop)
    {
        return prop.shape;
    }
}
