/*
 * Builds the mod's damage sources. Sources with no entity behind them are shared constants.
 * Sources tied to an entity are Function fields that create a new source on each call, and the
 * cause methods also record a projectile or other direct entity along with the shooter, thrower or
 * caster. Flags are set by chaining the inherited setters, and the result is cast back to the
 * mod's own source class.
 */
package com.selvivo.heroes.common.damage;

import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityWeb;
import com.selvivo.heroes.common.entity.projectile.EntityBatarang;
import com.selvivo.heroes.common.entity.projectile.EntityCactusSpike;
import com.selvivo.heroes.common.entity.projectile.EntityEnergyBolt;
import com.selvivo.heroes.common.entity.projectile.EntityFireBlast;
import com.selvivo.heroes.common.entity.projectile.EntityGrenade;
import com.selvivo.heroes.common.entity.projectile.EntityIcicle;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.world.FreezeExplosion;

import java.util.function.Function;

import net.minecraft.entity.Entity;

/**
 * The mod's damage sources. Their death messages are death.attack.fiskheroes.<name>.
 */
public class ModDamageSources
{
    public static final DamageSourceSH BULLET_PRESS = new DamageSourceSH("bulletPress");
    /**
     * HOT_OVEN gets the same func_76361_j flag as BURN, PLASMA and the fireball source.
     */
    public static final DamageSourceSH HOT_OVEN = (DamageSourceSH) new DamageSourceSH("hotOven").func_76361_j();
    public static final DamageSourceSH SUFFOCATE = (DamageSourceSH) new DamageSourceSH("suffocate").func_76348_h();

    /**
     * Each apply creates a separate source naming the entity passed in.
     */
    public static final Function<Entity, EntityDamageSourceSH> EARTH_CRACK = t -> new EntityDamageSourceSH("earthCrack", t);
    public static final Function<Entity, EntityDamageSourceSH> ENERGY_BLAST = t -> new EntityDamageSourceSH("energyBlast", t);
    public static final Function<Entity, EntityDamageSourceSH> ENERGY = t -> new EntityDamageSourceSH("energy", t);
    public static final Function<Entity, EntityDamageSourceSH> BURN = t -> (EntityDamageSourceSH) new EntityDamageSourceSH("burn", t).func_76361_j();
    public static final Function<Entity, EntityDamageSourceSH> PLASMA = t -> (EntityDamageSourceSH) new EntityDamageSourceSH("plasma", t).func_76361_j();
    /**
     * EXPLOSION, the grenade source and the freeze explosion source all set func_94540_d.
     */
    public static final Function<Entity, EntityDamageSourceSH> EXPLOSION = t -> (EntityDamageSourceSH) new EntityDamageSourceSH("explosion", t).func_94540_d();
    public static final Function<Entity, EntityDamageSourceSH> COLLISION = t -> new EntityDamageSourceSH("collision", t);
    public static final Function<Entity, EntityDamageSourceSH> FREEZE = t -> new EntityDamageSourceSH("freeze", t);
    public static final Function<Entity, EntityDamageSourceSH> MAGIC = t -> (EntityDamageSourceSH) new EntityDamageSourceSH("magic", t).func_82726_p();
    public static final Function<Entity, EntityDamageSourceSH> SPIKE = t -> new EntityDamageSourceSH("spike", t);
    /**
     * THORNS sets the same func_76348_h flag as SUFFOCATE.
     */
    public static final Function<Entity, EntityDamageSourceSH> THORNS = t -> (EntityDamageSourceSH) new EntityDamageSourceSH("thorns", t).func_76348_h();
    public static final Function<Entity, EntityDamageSourceSH> TREMOR = t -> new EntityDamageSourceSH("tremor", t);
    public static final Function<Entity, EntityDamageSourceSH> SONIC_WAVES = t -> new EntityDamageSourceSH("sonicWaves", t);

    public static EntityDamageSourceIndirectSH causeBatarangDamage(EntityBatarang batarang, Entity shooter)
    {
        return projectile("batarang", batarang, shooter);
    }

    public static EntityDamageSourceSH causeBulletDamage(SimulatedProjectile projectile, Entity shooter)
    {
        // Bullets from a SimulatedProjectile use DamageSourceProjectile instead of the indirect
        // source, but set func_76349_b like the sources built by projectile().
        return (EntityDamageSourceSH) new DamageSourceProjectile("bullet", shooter, projectile).func_76349_b();
    }

    public static EntityDamageSourceIndirectSH causeBulletDamage(Entity gun, Entity shooter)
    {
        // Uses the same name as the simulated bullet, but the gun entity is the direct source.
        return projectile("bullet", gun, shooter);
    }

    public static EntityDamageSourceIndirectSH causeFireballDamage(EntityFireBlast fireball, Entity shooter)
    {
        // Sets func_76361_j on top of the flag the projectile builder sets.
        return (EntityDamageSourceIndirectSH) projectile("fireball", fireball, shooter).func_76361_j();
    }

    public static EntityDamageSourceIndirectSH causeIcicleDamage(EntityIcicle icicle, Entity shooter)
    {
        return projectile("icicle", icicle, shooter);
    }

    public static EntityDamageSourceIndirectSH causeLaserDamage(EntityEnergyBolt bolt, Entity shooter)
    {
        return projectile("laser", bolt, shooter);
    }

    public static EntityDamageSourceIndirectSH causeSpikeDamage(EntityCactusSpike spike, Entity shooter)
    {
        return projectile("spike", spike, shooter);
    }

    public static EntityDamageSourceIndirectSH causeWebDamage(AbstractEntityWeb web, Entity shooter)
    {
        return projectile("web", web, shooter);
    }

    public static EntityDamageSourceIndirectSH causeTentacleDamage(EntityTentacle tentacle, Entity caster)
    {
        // Unlike the projectile sources, this one does not set func_76349_b.
        return new EntityDamageSourceIndirectSH("tentacle", tentacle, caster);
    }

    /**
     * Credited to the grenade's thrower; a blast with no grenade behind it has no one to credit.
     */
    public static EntityDamageSourceIndirectSH causeGrenadeExplosionDamage(EntityGrenade grenade)
    {
        // A null grenade is allowed; both the direct entity and the entity credited are then null.
        return (EntityDamageSourceIndirectSH) new EntityDamageSourceIndirectSH("grenade", grenade, grenade != null ? grenade.func_85052_h() : null).func_94540_d();
    }

    public static EntityDamageSourceSH causeFreezeExplosionDamage(FreezeExplosion explosion)
    {
        // Credits whatever getExplosivePlacedBy returns; explosion is dereferenced directly, so it
        // must not be null.
        return (EntityDamageSourceSH) new EntityDamageSourceSH("freezeExplosion", explosion.getExplosivePlacedBy()).func_94540_d();
    }

    /**
     * The projectile is the direct entity and the shooter is the entity credited; func_76349_b is
     * set on every source built here.
     */
    private static EntityDamageSourceIndirectSH projectile(String name, Entity projectile, Entity shooter)
    {
        return (EntityDamageSourceIndirectSH) new EntityDamageSourceIndirectSH(name, projectile, shooter).func_76349_b();
    }
}
