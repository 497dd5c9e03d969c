package com.selvivo.heroes.common.predicate;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class SHPredicates
{
    /**
     * Empty until register runs, so get returns null for every name before that.
     */
    private static final Map<String, DataPredicate> PREDICATES = new HashMap<>();

    /**
     * Gliding with a suit that can also fly freely.
     */
    public static final DataPredicate GLIDING_FLIGHT2 = (entity, iter) -> Modifier.GLIDING.test(entity, iter) && Modifier.FLIGHT.test(entity, iter);

    /**
     * The suit's intangibility lets even attacks from the wearer pass through.
     */
    public static final DataPredicate ABSOLUTE_INTANGIBILITY = (entity, iter) ->
    {
        // With no suit there is no intangibility entry, and the test fails.
        ModifierEntry entry = iter != null ? iter.hero.getEnabledModifier(entity, Modifier.INTANGIBILITY) : null;
        return entry != null && entry.get(PowerProperty.IS_ABSOLUTE);
    };

    /**
     * The suit passed in plays no part here.
     */
    public static final DataPredicate IS_INTANGIBLE = (entity, iter) -> Vars.INTANGIBLE.get(entity) && Modifier.INTANGIBILITY.isActive(entity);

    public static final DataPredicate WEB_SWINGING_ANY = (entity, iter) -> Modifier.WEB_SWINGING.test(entity, iter);

    /**
     * Flying in any way that is not controlled flight or hovering.
     */
    public static final DataPredicate IS_FLYING = (entity, iter) -> entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75100_b || Vars.GLIDING.get(entity) || Vars.JETPACKING.get(entity);

    /**
     * Turns a test on living entities into one on any entity; others never pass.
     */
    public static Predicate<Entity> entityPred(Predicate<EntityLivingBase> pred)
    {
        return entity -> entity instanceof EntityLivingBase && pred.test((EntityLivingBase) entity);
    }

    /**
     * Null for an unknown name.
     */
    public static DataPredicate get(String key)
    {
        return PREDICATES.get(key);
    }

    /**
     * Makes the predicates above known by name, as fiskheroes:<lowercased field name>.
     */
    public static void register()
    {
        // A predicate left out here cannot be found by name. Keys follow fiskheroes: plus the
        // field name in lower case.
        PREDICATES.put("fiskheroes:gliding_flight2", GLIDING_FLIGHT2);
        PREDICATES.put("fiskheroes:absolute_intangibility", ABSOLUTE_INTANGIBILITY);
        PREDICATES.put("fiskheroes:is_intangible", IS_INTANGIBLE);
        PREDICATES.put("fiskheroes:web_swinging_any", WEB_SWINGING_ANY);
        PREDICATES.put("fiskheroes:is_flying", IS_FLYING);
    }
}
