/*
 * Registers the effect classes hero scripts can create, under the same "fiskheroes:" prefix,
 * through HeroEffectJS.register. The file has no imports, so names such as HeroEffectCape resolve
 * to classes of this js package, not the legacy ones. Keys like "fiskheroes:cape" also appear in
 * HeroEffectManager, but there they go to HeroEffectJson.register.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

public class HeroEffects
{
    /**
     * Registers every effect type hero scripts can create with renderer.createEffect(key).
     */
    public static void register()
    {
        register("antennae", HeroEffectAntennae.class);
        register("arm_overlay", HeroEffectArmOverlay.class);
        register("booster", HeroEffectBooster.class);
        register("cape", HeroEffectCape.class);
        register("chest", HeroEffectChest.class);
        register("ears", HeroEffectEars.class);
        register("glowerlay", HeroEffectGlowerlay.class);
        register("lines", HeroEffectLines.class);
        register("metal_heat", HeroEffectMetalHeat.class);
        register("model", HeroEffectModel.class);
        register("opening_mask", HeroEffectOpeningMask.class);
        register("overlay", HeroEffectOverlay.class);
        register("shield", HeroEffectShield.class);
        register("vibration", HeroEffectVibration.class);
        register("wings", HeroEffectWings.class);
        register("wingsuit", HeroEffectWingsuit.class);
    }

    /**
     * The bound lets only subclasses of HeroEffectJS be registered here.
     */
    private static void register(String key, Class<? extends HeroEffectJS> value)
    {
        // Keys are namespaced here, so "cape" is registered as "fiskheroes:cape".
        HeroEffectJS.register("fiskheroes:" + key, value);
    }
}
