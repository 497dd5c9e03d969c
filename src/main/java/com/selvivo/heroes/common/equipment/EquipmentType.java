package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.entity.projectile.EntityBatarang;
import com.selvivo.heroes.common.entity.projectile.EntityFreezeGrenade;
import com.selvivo.heroes.common.entity.projectile.EntityImpactWeb;
import com.selvivo.heroes.common.entity.projectile.EntityRapidWeb;
import com.selvivo.heroes.common.entity.projectile.EntityRicochetWeb;
import com.selvivo.heroes.common.entity.projectile.EntitySmokePellet;
import com.selvivo.heroes.common.entity.projectile.EntityStickyWeb;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PropertyGetter;
import com.selvivo.heroes.common.registry.FiskRegistryEntry;
import com.selvivo.heroes.common.registry.FiskSimpleRegistry;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

/**
 * A kind of utility belt equipment, with its base uses and cooldown. Sets build their equipment
 * through constructor; rules are registered for every type under "<domain>:equipment/<name>".
 */
public class EquipmentType extends FiskRegistryEntry<EquipmentType>
{
    public static final FiskSimpleRegistry<EquipmentType> REGISTRY = new FiskSimpleRegistry<>("fiskheroes", null);

    /**
     * Left without an initializer, so it keeps counting while the constants below are built.
     */
    private static int nextOrdinal;

    /**
     * Declaration order fixes each ordinal, so inserting a constant shifts the icons of every
     * constant after it.
     */
    public static final EquipmentType

    FISTS = new EquipmentType(1, 0, Equipment::new),
    GRENADE = new EquipmentGrenade.Type(3, 200),
    FREEZE_GRENADE = new EquipmentProjectile.Type(3, 200, EntityFreezeGrenade::new, DamageProfiles.FREEZE_GRENADE),
    SMOKE_PELLET = new EquipmentProjectile.Type(3, 200, (world, entity, profile) -> new EntitySmokePellet(world, entity), DamageProfiles.DEFAULT),
    BATARANG = new EquipmentProjectile.Type(5, 60, EntityBatarang::new, DamageProfiles.BATARANG),
    IMPACT_WEB = new EquipmentProjectileWeb.Type(8, 40, EntityImpactWeb::new, DamageProfiles.IMPACT_WEB),
    RICOCHET_WEB = new EquipmentProjectileWeb.Type(8, 40, EntityRicochetWeb::new, DamageProfiles.IMPACT_WEB),
    RAPID_WEBS = new EquipmentRapidWebs.Type(3, 100, EntityRapidWeb::new, DamageProfiles.IMPACT_WEB),
    STICKY_WEB = new EquipmentStickyWeb.Type(3, 100, EntityStickyWeb::new)
    ;

    static
    {
        // Registered as soon as the class loads, so the types are known before Modifier.register
        // walks them for rules.
        REGISTRY.registerAll(EquipmentType.class, EquipmentType.class);
    }

    /**
     * Looks a type up by its registry name in REGISTRY.
     */
    public static EquipmentType getEquipmentFromName(String name)
    {
        return REGISTRY.getObject(name);
    }

    public final int maxUses;
    public final int maxCooldown;
    public final Function<EquipmentSet, Equipment> constructor;
    /**
     * Declaration order, used as the icon index.
     */
    public final int ordinal = nextOrdinal++;

    private Equipment defaultEquipment;

    /**
     * func receives this type and the set. The set is null for the default equipment.
     */
    public EquipmentType(int uses, int cooldown, BiFunction<EquipmentType, EquipmentSet, Equipment> func)
    {
        maxUses = uses;
        maxCooldown = cooldown;
        // Captures this, so every equipment built knows its type.
        constructor = set -> func.apply(this, set);
    }

    /**
     * Uses and cooldown are counted on the client, so their rules are synced.
     */
    public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory)
    {
        factory.apply(key.add("cooldown"), true);
        factory.apply(key.add("uses"), true);
    }

    /**
     * An equipment of this type outside any set, unscaled by rules; made on first use.
     */
    public Equipment getDefault()
    {
        // Built once and then shared by every caller.
        if (defaultEquipment == null)
        {
            // There is no set, and every property reads the constant 1, so rules never scale the
            // default.
            defaultEquipment = constructor.apply(null).init(null, new PathJoiner('.'), key -> PropertyGetter.CONST_1);
        }

        return defaultEquipment;
    }

    public String getUnlocalizedName()
    {
        ResourceLocation name = getRegistryName();
        // For example, a registry name "domain:name" gives "equipment.domain.name".
        return "equipment." + name.func_110624_b() + "." + name.func_110623_a();
    }

    public String getLocalizedName()
    {
        // The language key is the unlocalized name plus ".name".
        return StatCollector.func_74838_a(getUnlocalizedName() + ".name");
    }
}
