/*
 * Registers the mod's entities with Forge and adds natural spawning for one mob. The public
 * register method calls the private helper once per entity, and the helper hands out ids from a
 * static counter. Ids therefore follow call order, and inserting or reordering a line shifts every
 * id after it. registerSpawning is separate and only adds spawn entries.
 */
package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.entity.arrow.EntityGrappleArrow;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.common.entity.effect.EntityEarthCrack;
import com.selvivo.heroes.common.entity.effect.EntityEarthquake;
import com.selvivo.heroes.common.entity.effect.EntityEnergyBlast;
import com.selvivo.heroes.common.entity.effect.EntityEnergyDischarge;
import com.selvivo.heroes.common.entity.effect.EntityGravityWave;
import com.selvivo.heroes.common.entity.effect.EntityLightningCast;
import com.selvivo.heroes.common.entity.effect.EntityShadowDome;
import com.selvivo.heroes.common.entity.effect.EntitySpellDuplicate;
import com.selvivo.heroes.common.entity.projectile.EntityBatarang;
import com.selvivo.heroes.common.entity.projectile.EntityCactusSpike;
import com.selvivo.heroes.common.entity.projectile.EntityColdBall;
import com.selvivo.heroes.common.entity.projectile.EntityEnergyBolt;
import com.selvivo.heroes.common.entity.projectile.EntityFireBlast;
import com.selvivo.heroes.common.entity.projectile.EntityFreezeGrenade;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingHook;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingPair;
import com.selvivo.heroes.common.entity.projectile.EntityGrenade;
import com.selvivo.heroes.common.entity.projectile.EntityIcicle;
import com.selvivo.heroes.common.entity.projectile.EntityImpactWeb;
import com.selvivo.heroes.common.entity.projectile.EntityRapidWeb;
import com.selvivo.heroes.common.entity.projectile.EntityRicochetWeb;
import com.selvivo.heroes.common.entity.projectile.EntityRottenTomato;
import com.selvivo.heroes.common.entity.projectile.EntitySmokePellet;
import com.selvivo.heroes.common.entity.projectile.EntitySpellWhip;
import com.selvivo.heroes.common.entity.projectile.EntityStickyWeb;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;

import cpw.mods.fml.common.registry.EntityRegistry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * The mod's entities, under ids in registration order; new entities go last so saved ids stay.
 */
public class SHEntities
{
    /**
     * Starts at -1 and is pre-incremented, so the first entity gets id 0. The counter is never
     * reset, so a second call to register would continue numbering from where the first stopped.
     */
    private static int nextId = -1;

    /**
     * With the current order, the six mobs take ids 0 to 5, the twenty arrows and projectiles take
     * 6 to 25, and the seven effects take 26 to 32.
     */
    public static void register()
    {
        // Mobs and summons
        register(EntityCreetle.class, "Creetle", 80, 3, true);
        register(EntityCactus.class, "CactusGolem", 80, 3, true);
        register(EntityIllusionDrone.class, "IllusionDrone", 80, 3, true);
        register(EntityIronMan.class, "IronManSentry", 80, 3, true);
        // Tentacle and SpellDuplicate send position updates every tick, unlike the 3-tick mobs
        // above.
        register(EntityTentacle.class, "Tentacle", 64, 1, true);
        register(EntitySpellDuplicate.class, "SpellDuplicate", 80, 1, true);

        // Arrows and projectiles
        register(EntityTrickArrow.class, "TrickArrow", 64, 20, true);
        register(EntityGrappleArrow.class, "GrappleArrow", 64, 5, true);
        register(EntityBatarang.class, "Batarang", 64, 10, true);
        register(EntityGrapplingHook.class, "GrapplingHook", 64, 5, true);
        register(EntityGrapplingPair.class, "GrapplingPair", 64, 5, true);
        register(EntityWebRope.class, "WebRope", 64, 2, true);
        register(EntityImpactWeb.class, "ImpactWeb", 64, 10, true);
        register(EntityRicochetWeb.class, "RicochetWeb", 64, 10, true);
        register(EntityRapidWeb.class, "RapidWeb", 64, 10, true);
        register(EntityStickyWeb.class, "StickyWeb", 64, 5, true);
        register(EntityGrenade.class, "Grenade", 64, 10, true);
        register(EntityFreezeGrenade.class, "FreezeGrenade", 64, 10, true);
        register(EntitySmokePellet.class, "SmokePellet", 64, 10, true);
        register(EntityColdBall.class, "ColdBall", 64, 10, true);
        register(EntityEnergyBolt.class, "EnergyBolt", 64, 10, true);
        register(EntityFireBlast.class, "FireBlast", 64, 10, true);
        register(EntityIcicle.class, "Icicle", 64, 10, true);
        register(EntityCactusSpike.class, "CactusSpike", 64, 10, true);
        register(EntityRottenTomato.class, "RottenTomato", 64, 10, true);
        register(EntitySpellWhip.class, "SpellWhip", 64, 5, false);

        // Power effects
        register(EntityEarthCrack.class, "EarthCrack", 64, 20, false);
        register(EntityEarthquake.class, "Earthquake", 64, 20, false);
        register(EntityEnergyBlast.class, "EnergyBlast", 64, 20, false);
        register(EntityEnergyDischarge.class, "EnergyDischarge", 64, 20, false);
        register(EntityLightningCast.class, "LightningCast", 64, 20, false);
        register(EntityGravityWave.class, "GravityWave", 64, 20, false);
        register(EntityShadowDome.class, "ShadowDome", 80, 20, false);
    }

    private static void register(Class<? extends Entity> entityClass, String name, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates)
    {
        // Each call uses the next id and passes the tracking range, update frequency and velocity
        // flag straight to Forge under the mod instance.
        EntityRegistry.registerModEntity(entityClass, name, ++nextId, FiskHeroes.instance, trackingRange, updateFrequency, sendsVelocityUpdates);
    }

    /**
     * Creetles live in the forests and jungles, as monsters.
     */
    public static void registerSpawning()
    {
        // A spawn weight of 10 in groups of 1 to 2, in the monster category, across the six listed
        // biomes.
        EntityRegistry.addSpawn(EntityCreetle.class, 10, 1, 2, EnumCreatureType.monster, BiomeGenBase.field_76767_f, BiomeGenBase.field_76785_t, BiomeGenBase.field_150585_R, BiomeGenBase.field_76782_w, BiomeGenBase.field_76792_x, BiomeGenBase.field_150574_L);
    }
}
