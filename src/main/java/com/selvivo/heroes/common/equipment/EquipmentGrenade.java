/*
 * Equipment that throws an EntityGrenade, which carries its own damage profile, fuse time, blast
 * radius and the isInstant and affectsUser flags. Type registers config rules for the damage
 * profile, fuse time and radius alongside the base rules. init binds those same keys, so the names
 * used in the two places must match. projectileFactory scales the base fuse and radius by those
 * rules each time it builds a grenade.
 */
package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.entity.projectile.EntityGrenade;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class EquipmentGrenade extends Equipment
{
    public static class Type extends EquipmentType
    {
        public Type(int uses, int cooldown)
        {
            // The constructor lambda makes every instance created through this Type a grenade
            // bound to the given type and set.
            super(uses, cooldown, (t, u) -> new EquipmentGrenade(t, u));
        }
        
        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory)
        {
            super.registerRules(modifier, key, factory);
            DamageProfile.registerRules(modifier, key.add("damageProfile"), factory);
            // These key names must match the ones init looks up under the same path.
            factory.apply(key.add("fuseTime"), false);
            factory.apply(key.add("radius"), false);
        }
    }
    
    /**
     * Defaults used when the JSON gives no damageProfile, fuseTime, radius or affectsUser value.
     */
    private DamageProfile damageProfile = DamageProfiles.GRENADE;
    private boolean isInstant;
    private boolean affectsUser = true;
    private int fuseTime = 50;
    private float radius = 8;
    
    private Rule<Float> fuseTimeRule;
    private Rule<Float> radiusRule;
    
    public EquipmentGrenade(EquipmentType type, EquipmentSet set)
    {
        super(type, set);
    }
    
    @Override
    public Equipment init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        // Binds the profile and this class's own rules first, then lets Equipment bind the
        // cooldown and uses rules under the same key.
        damageProfile = damageProfile.init(entry, key.add("damageProfile"), getter);
        fuseTimeRule = getter.apply(key.add("fuseTime"));
        radiusRule = getter.apply(key.add("radius"));
        return super.init(entry, key, getter);
    }
    
    @Override
    public Function<EntityLivingBase, Entity> projectileFactory()
    {
        // The rules are read on each throw, so the next grenade picks up current config. A
        // fuseTime of 50 with a rule value of 1.2 gives 60, and a radius of 8 with a rule value of
        // 0.5 gives 4.
        return t -> new EntityGrenade(t.field_70170_p, t, damageProfile, isInstant, affectsUser, Math.round(fuseTime * fuseTimeRule.get()), radius * radiusRule.get());
    }
    
    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("damageProfile"))
        {
            // If DamageProfile.read returns null, the current profile is kept and the value is
            // passed to skipValue.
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
        else if (name.equals("isInstant") && next == JsonToken.BOOLEAN)
        {
            isInstant = in.nextBoolean();
        }
        else if (name.equals("affectsUser") && next == JsonToken.BOOLEAN)
        {
            affectsUser = in.nextBoolean();
        }
        else if (name.equals("fuseTime") && next == JsonToken.NUMBER)
        {
            fuseTime = (int) in.nextDouble();
        }
        else if (name.equals("radius") && next == JsonToken.NUMBER)
        {
            radius = (float) in.nextDouble();
        }
        else
        {
            // Names not handled here, or handled names with the wrong token type, go to
            // Equipment.read. It handles cooldown, uses and soundEvents and skips everything else.
            super.read(in, name, next);
        }
    }
}
