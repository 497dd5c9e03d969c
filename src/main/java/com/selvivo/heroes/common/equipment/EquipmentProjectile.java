/*
 * Equipment that fires a projectile built by a constructor function supplied to its Type. The
 * function receives the user's field_70170_p, the user and a damage profile. The profile starts as
 * the one given to Type and can be replaced from JSON. init then binds it to the config rules
 * registered under the "damageProfile" key.
 */
package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.util.function.TriFunction;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EquipmentProjectile extends Equipment
{
    /**
     * Builds the projectile entity from the user's field_70170_p, the user and the current damage
     * profile.
     */
    private final TriFunction<World, EntityLivingBase, DamageProfile, Entity> constructor;
    
    private DamageProfile damageProfile;
    
    public static class Type extends EquipmentType
    {
        public Type(int uses, int cooldown, TriFunction<World, EntityLivingBase, DamageProfile, Entity> func, DamageProfile profile)
        {
            // Every instance made through this Type shares the same func and the same starting
            // profile.
            super(uses, cooldown, (t, u) -> new EquipmentProjectile(t, u, func, profile));
        }
        
        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory)
        {
            super.registerRules(modifier, key, factory);
            DamageProfile.registerRules(modifier, key.add("damageProfile"), factory);
        }
    }
    
    public EquipmentProjectile(EquipmentType type, EquipmentSet set, TriFunction<World, EntityLivingBase, DamageProfile, Entity> func, DamageProfile profile)
    {
        super(type, set);
        constructor = func;
        damageProfile = profile;
    }
    
    @Override
    public Equipment init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        // Replaces the profile with its bound form, so read has to pick the profile first for a
        // JSON profile to be bound.
        damageProfile = damageProfile.init(entry, key.add("damageProfile"), getter);
        return super.init(entry, key, getter);
    }
    
    @Override
    public Function<EntityLivingBase, Entity> projectileFactory()
    {
        // Reads damageProfile at call time, so the profile bound in init is the one used.
        return t -> constructor.apply(t.field_70170_p, t, damageProfile);
    }
    
    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("damageProfile"))
        {
            // A null result keeps the current profile and skips the value.
            DamageProfile profile = DamageProfile.read(in);

            if (profile != null)
            {
                damageProfile = profile;
            }
            else
            {
                in.skipValue();
            }
        }
        else
        {
            // Other names fall through to Equipment.read, which handles cooldown, uses and
            // soundEvents.
            super.read(in, name, next);
        }
    }
}
