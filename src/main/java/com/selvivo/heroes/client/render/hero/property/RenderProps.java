/*
 * Maps JSON render-property type names to their HeroRenderProp classes by registering each short
 * name under the "fiskheroes:" namespace with HeroRenderProp.register. Each call to register()
 * submits the full table once.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderProps
{
    /**
     * Registers 27 keys, one per property class, e.g. "tentacles" to RenderPropTentacles and
     * "trail" to RenderPropTrail.
     */
    public static void register()
    {
        register("camera_shake", RenderPropCameraShake.class);
        register("charged_beam", RenderPropChargedBeam.class);
        register("cold_gun", RenderPropColdGun.class);
        register("energy_blast", RenderPropEnergyBlast.class);
        register("energy_bolt", RenderPropEnergyBolt.class);
        register("energy_manipulation", RenderPropEnergyManip.class);
        register("energy_projection", RenderPropEnergyProj.class);
        register("equipment_wheel", RenderPropEquipmentWheel.class);
        register("equipped_item", RenderPropEquippedItem.class);
        register("forcefield", RenderPropForcefield.class);
        register("gravity_manipulation", RenderPropGravityManip.class);
        register("heat_vision", RenderPropHeatVision.class);
        register("lightning_cast", RenderPropLightningCast.class);
        register("livery", RenderPropLivery.class);
        register("night_vision", RenderPropNightVision.class);
        register("opacity", RenderPropOpacity.class);
        register("particle_cloud", RenderPropCloud.class);
        register("particles", RenderPropParticles.class);
        register("repulsor_blast", RenderPropRepulsorBlast.class);
        register("shadowdome", RenderPropShadowDome.class);
        register("spellcasting", RenderPropSpellcasting.class);
        register("telekinesis", RenderPropTelekinesis.class);
        register("telekinesis_chain", RenderPropTelekinesisChain.class);
        register("teleportation", RenderPropTeleportation.class);
        register("tentacles", RenderPropTentacles.class);
        register("trail", RenderPropTrail.class);
        register("webs", RenderPropWebs.class);
    }

    private static void register(String key, Class<? extends HeroRenderProp> value)
    {
        // Prefixes the short key, so "trail" is registered as "fiskheroes:trail".
        HeroRenderProp.register("fiskheroes:" + key, value);
    }
}
