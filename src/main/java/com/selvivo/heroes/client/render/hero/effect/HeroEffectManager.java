/*
 * Fills HeroEffectJson's registry with every effect type a legacy JSON hero renderer may name,
 * each under a "fiskheroes:" key. HeroEffectJson.create later looks a key up and instantiates the
 * class through newInstance. So register must run before any renderer's "effects" are read, or
 * create throws IllegalArgumentException for the key. The list has two groups: the effect classes
 * of this package, and the nested Effect classes of render properties.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.render.hero.property.RenderPropChargedBeam;
import com.selvivo.heroes.client.render.hero.property.RenderPropCloud;
import com.selvivo.heroes.client.render.hero.property.RenderPropColdGun;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyBlast;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyBolt;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyManip;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyProj;
import com.selvivo.heroes.client.render.hero.property.RenderPropEquipmentWheel;
import com.selvivo.heroes.client.render.hero.property.RenderPropEquippedItem;
import com.selvivo.heroes.client.render.hero.property.RenderPropForcefield;
import com.selvivo.heroes.client.render.hero.property.RenderPropGravityManip;
import com.selvivo.heroes.client.render.hero.property.RenderPropHeatVision;
import com.selvivo.heroes.client.render.hero.property.RenderPropLightningCast;
import com.selvivo.heroes.client.render.hero.property.RenderPropTentacles;
import com.selvivo.heroes.client.render.hero.property.RenderPropTrail;

public class HeroEffectManager
{
    /**
     * Registers every effect type legacy JSON hero renderers can use; the property effects share
     * their keys with the script properties (RenderProps).
     */
    public static void register()
    {
        // The registry is a bimap, so each class may appear only once. Putting a class that is
        // already bound to another key would throw IllegalArgumentException.
        register("animation", HeroEffectAnimation.class);
        register("archery", HeroEffectArchery.class);
        register("arm_animation", HeroEffectArmAnimation.class);
        register("arm_overlay", HeroEffectArmOverlay.class);
        register("beam", HeroEffectBeam.class);
        register("booster", HeroEffectBooster.class);
        register("cape", HeroEffectCape.class);
        register("chest", HeroEffectChest.class);
        register("manta_jetpack", HeroEffectMantaJetpack.class);
        register("model", HeroEffectModel.class);
        register("prometheus_sheath", HeroEffectPrometheusSheath.class);
        register("vibration", HeroEffectVibration.class);
        register("wingsuit", HeroEffectWingsuit.class);

        // Each nested Effect class must extend HeroEffectJson and have a public no-argument
        // constructor, because create builds it with newInstance.
        register("charged_beam", RenderPropChargedBeam.Effect.class);
        register("cold_gun", RenderPropColdGun.Effect.class);
        register("energy_blast", RenderPropEnergyBlast.Effect.class);
        register("energy_bolt", RenderPropEnergyBolt.Effect.class);
        register("energy_manipulation", RenderPropEnergyManip.Effect.class);
        register("energy_projection", RenderPropEnergyProj.Effect.class);
        register("equipment_wheel", RenderPropEquipmentWheel.Effect.class);
        register("equipped_item", RenderPropEquippedItem.Effect.class);
        register("forcefield", RenderPropForcefield.Effect.class);
        register("gravity_manipulation", RenderPropGravityManip.Effect.class);
        register("heat_vision", RenderPropHeatVision.Effect.class);
        register("lightning_cast", RenderPropLightningCast.Effect.class);
        register("particle_cloud", RenderPropCloud.Effect.class);
        register("tentacles", RenderPropTentacles.Effect.class);
        register("trail", RenderPropTrail.Effect.class);
    }

    /**
     * The prefix is added only here, so a JSON "type" must carry it. "fiskheroes:chest" finds
     * HeroEffectChest, while a plain "chest" makes create throw.
     */
    private static void register(String key, Class<? extends HeroEffectJson> value)
    {
        // Keys are namespaced here, so "cape" is registered as "fiskheroes:cape".
        HeroEffectJson.register("fiskheroes:" + key, value);
    }
}
