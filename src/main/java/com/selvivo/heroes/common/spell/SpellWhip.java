/*
 * Spawns a whip entity for the caster after handling any whip that caster already has, passing
 * every whip the same WhipDamage holder. read fills that holder from JSON. A top-level
 * damageProfile sets the hit profile, and a whipBurn object sets burn frequency and burn profile.
 * Type.registerRules registers rules under the whipDamage sub-path that init later reads.
 */
package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.entity.projectile.EntitySpellWhip;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.prop.WhipDamage;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class SpellWhip extends Spell {
    /**
     * This instance is handed to each whip entity this spell spawns and returned by getWhipDamage.
     */
    private WhipDamage whipDamage = new WhipDamage();

    public SpellWhip(SpellType type, SpellSet set) {
        super(type, set);
    }

    public WhipDamage getWhipDamage() {
        return whipDamage;
    }

    @Override
    public Spell init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter) {
        // The sub-path must match the one in Type.registerRules; the return value of init is not
        // kept.
        whipDamage.init(entry, key.add("whipDamage"), getter);
        return super.init(entry, key, getter);
    }

    @Override
    public void onTrigger(EntityLivingBase caster) {
        // Runs only when field_72995_K of the caster's world is false.
        if (!caster.field_70170_p.field_72995_K) {
            // Each loaded whip whose casterEntity is this caster is passed to func_70106_y before
            // the new whip spawns.
            caster.field_70170_p.field_72996_f.stream().filter(t -> t instanceof EntitySpellWhip && ((EntitySpellWhip) t).casterEntity == caster).forEach(t -> ((Entity) t).func_70106_y());
            caster.field_70170_p.func_72838_d(new EntitySpellWhip(caster.field_70170_p, caster, whipDamage));
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException {
        // whipBurn is read only as an object; any other value falls through to the parent reader.
        if (name.equals("whipBurn") && next == JsonToken.BEGIN_OBJECT) {
            in.beginObject();

            while (in.hasNext()) {
                if (in.peek() == JsonToken.NAME) {
                    name = in.nextName();

                    if (name.equals("frequency") && in.peek() == JsonToken.NUMBER) {
                        // The number is cut to an int, so 2.9 becomes 2.
                        whipDamage.setBurnFrequency((int) in.nextDouble());
                    } else if (name.equals("damageProfile")) {
                        DamageProfile profile = DamageProfile.read(in);

                        if (profile != null) {
                            whipDamage.burnProfile = profile;
                        } else {
                            // When no profile could be read, the value is skipped and the current
                            // burn profile kept.
                            in.skipValue();
                        }
                    } else {
                        // Unknown members, and a non-numeric frequency, are skipped so the reader
                        // reaches the next name.
                        in.skipValue();
                    }
                } else {
                    in.skipValue();
                }
            }

            in.endObject();
        } else if (name.equals("damageProfile")) {
            // At the top level damageProfile sets the hit profile, not the burn profile.
            DamageProfile profile = DamageProfile.read(in);

            if (profile != null) {
                whipDamage.damageProfile = profile;
            } else {
                in.skipValue();
            }
        } else {
            super.read(in, name, next);
        }
    }

    public static class Type extends SpellType {
        public Type(int useCooldown, String sequence, boolean duplicate) {
            super(useCooldown, sequence, duplicate, SpellWhip::new);
        }

        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory) {
            super.registerRules(modifier, key, factory);
            WhipDamage.registerRules(modifier, key.add("whipDamage"), factory);
        }
    }
}
