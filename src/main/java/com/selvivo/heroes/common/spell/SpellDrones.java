/*
 * Spawns a ring of illusion drones around a spell target when the spell is cast. Set-up happens in
 * three stages. read fills base values from JSON, Type.registerRules registers multiplier rules
 * under the spell's key, and init fetches those rules by the same sub-paths so cast and getRange
 * can scale the base values. cast places each drone on a direction stepped around the target and
 * pulls it inward until it sits in air with line of sight.
 */
package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.entity.EntityIllusionDrone;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.util.Vectors;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

public class SpellDrones extends SpellTargeted {
    /**
     * Stored as the configured count plus one because cast counts from 1, so the default spawns 3
     * drones when the quantity rule returns 1.
     */
    private int quantity = 3 + 1;
    private float range = 24.0F;
    /**
     * Starting distance of each drone from the target before it is pulled inward; set by the JSON
     * key centerDist.
     */
    private float dist = 5.0F;
    private DamageProfile damageProfile = DamageProfiles.ILLUSION_DRONE;

    /**
     * Index 0 scales quantity and index 1 scales range; both stay null until init runs, so cast
     * and getRange need init first.
     */
    private Rule<Float>[] rules = new Rule[2];

    public SpellDrones(SpellType type, SpellSet set) {
        super(type, set);
    }

    @Override
    public Spell init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter) {
        // init hands back the profile to use, so the field is replaced with that result.
        damageProfile = damageProfile.init(entry, key.add("damageProfile"), getter);

        // These sub-paths must match the ones registered in Type.registerRules, or the getter will
        // not find the rules.
        rules[0] = getter.apply(key.add("quantity"));
        rules[1] = getter.apply(key.add("range"));
        return super.init(entry, key, getter);
    }

    @Override
    public void cast(EntityLivingBase caster, EntityLivingBase target) {
        // Example: stored quantity 4 with a multiplier of 0.5 gives 2.0, so count is 2 and one
        // drone spawns.
        int count = MathHelper.func_76123_f(quantity * rules[0].get());
        Vec3 direction = Vectors.getPosition(target, 1.0F).func_72444_a(Vectors.getPosition(caster, 1.0F)).func_72432_b();

        for (int i = 1; i < count; i++) {
            EntityIllusionDrone entity = new EntityIllusionDrone(caster, target, damageProfile);
            // The 360/count-degree step is applied to the same direction on each turn, before
            // placing. With count 4 the drones take the 90, 180 and 270 degree slots and the 0
            // slot stays empty.
            direction.func_72442_b((float) Math.toRadians(360.0F / count));

            // Every drone sits 1.0 above the target's base height, whatever the distance.
            float h = 1.0F;
            float f = dist;

            // Move the drone closer to the target until it sits in air and can see the target
            do {
                // With dist 5 the positions tried run 5.0, 4.5 and on down to 1.0. The loop stops
                // after the 1.0 try even if that spot fails, and a dist of 1.0 or less gives a
                // single try.
                entity.func_70012_b(target.field_70165_t + direction.field_72450_a * f, target.field_70163_u + h, target.field_70161_v + direction.field_72449_c * f, 0.0F, 0.0F);
            } while ((f -= 0.5F) > 0.5F && !(entity.field_70170_p.func_147437_c(MathHelper.func_76128_c(entity.field_70165_t), MathHelper.func_76128_c(entity.field_70163_u), MathHelper.func_76128_c(entity.field_70161_v)) && entity.func_70685_l(target)));

            // Spawned into the caster's world.
            caster.field_70170_p.func_72838_d(entity);
        }
    }

    @Override
    public float getRange(EntityLivingBase caster) {
        return range * rules[1].get();
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException {
        if (name.equals("quantity") && next == JsonToken.NUMBER) {
            // The fraction is cut off before the extra one is added, so 2.7 is stored as 3 and
            // spawns 2 drones at multiplier 1.
            quantity = (int) in.nextDouble() + 1;
        } else if (name.equals("range") && next == JsonToken.NUMBER) {
            range = (float) in.nextDouble();
        } else if (name.equals("centerDist") && next == JsonToken.NUMBER) {
            dist = (float) in.nextDouble();
        } else if (name.equals("damageProfile")) {
            DamageProfile profile = DamageProfile.read(in);

            if (profile != null) {
                damageProfile = profile;
            } else {
                // When no profile could be read, the value is skipped and the previous profile
                // stays.
                in.skipValue();
            }
        } else {
            // Unowned keys, and owned keys with a non-numeric value, go to the parent reader.
            super.read(in, name, next);
        }
    }

    public static class Type extends SpellType {
        public Type(int useCooldown, String sequence, boolean duplicate) {
            super(useCooldown, sequence, duplicate, SpellDrones::new);
        }

        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory) {
            super.registerRules(modifier, key, factory);
            DamageProfile.registerRules(modifier, key.add("damageProfile"), factory);

            // Registered under the same sub-paths that init fetches.
            factory.apply(key.add("quantity"), false);
            factory.apply(key.add("range"), true);
        }
    }
}
