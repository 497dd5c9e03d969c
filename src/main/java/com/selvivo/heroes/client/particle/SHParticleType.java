package com.selvivo.heroes.client.particle;

import cpw.mods.fml.common.FMLCommonHandler;

/**
 * The mod's particles, by the names pack files use. For the RGB types the three motion values
 * are the colour instead. Spawning does anything only on the client.
 */
public enum SHParticleType
{
    FLAME(EntitySHFlameFX::new),
    SHORT_FLAME(EntitySHShortFlameFX::new),
    FLAME_BALL(EntitySHFlameBallFX::new),
    BIG_SMOKE(EntitySHFlightSmokeFX::new),
    SMALL_SMOKE(EntitySHFlightSmokeFX.Small::new),
    THICK_SMOKE(EntitySHGunSmokeFX::new),
    /**
     * CRYO_SMOKE and FREEZE_SMOKE build the same particle under two names.
     */
    CRYO_SMOKE(EntitySHFreezeRayFX::new),
    FREEZE_SMOKE(EntitySHFreezeRayFX::new),
    BULLET_SPARK(EntitySHSparkFX::new),
    DWARF_STAR_ENERGY(EntitySHDwarfStarEnergyFX::new),
    ENERGY_SMOKE(EntitySHEnergySmokeFX::new, true),
    FIREWORK_BACKGROUND(EntitySHFireworkBackgroundFX::new, true),
    MYSTERIO_SMOKE(EntitySHMysterioSmokeFX::new),
    ETERNIUM_AURA(EntitySHQuantumParticleFX::new),
    SUBATOMIC_CHARGE(EntitySHSubatomicChargeFX::new);

    public final ParticleConstructor constructor;
    public final boolean isRGB;

    SHParticleType(ParticleConstructor constructor, boolean isRGB)
    {
        this.constructor = constructor;
        this.isRGB = isRGB;
    }

    SHParticleType(ParticleConstructor constructor)
    {
        this(constructor, false);
    }

    /**
     * maxDist is in blocks from the viewer. A particle beyond it is not spawned.
     */
    public void spawn(double x, double y, double z, double motionX, double motionY, double motionZ, double maxDist)
    {
        // Only the client reaches SHParticlesClient. On the server this call does nothing.
        if (FMLCommonHandler.instance().getEffectiveSide().isClient())
        {
            SHParticlesClient.spawnParticleClient(this, x, y, z, motionX, motionY, motionZ, maxDist);
        }
    }

    /**
     * Within vanilla's particle distance of 16 blocks from the viewer.
     */
    public void spawn(double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        spawn(x, y, z, motionX, motionY, motionZ, 16);
    }
}
