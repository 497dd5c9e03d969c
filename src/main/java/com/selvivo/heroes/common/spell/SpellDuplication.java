/*
 * Spawns a ring of duplicates around a targeted entity, first handling any duplicates the caster
 * already owns. read sets the base quantity, Type.registerRules registers its multiplier rule, and
 * init fetches that rule under the same sub-path for cast to apply.
 */
package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.entity.effect.EntitySpellDuplicate;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;

public class SpellDuplication extends SpellTargeted {
    /**
     * Configured count plus one because cast counts from 1, so the default gives 6 duplicates at
     * multiplier 1.
     */
    private int quantity = 6 + 1;

    /**
     * Null until init runs, so cast needs init first.
     */
    private Rule<Float> quantityRule;

    public SpellDuplication(SpellType type, SpellSet set) {
        super(type, set);
    }

    @Override
    public Spell init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter) {
        quantityRule = getter.apply(key.add("quantity"));
        return super.init(entry, key, getter);
    }

    @Override
    public void cast(EntityLivingBase caster, EntityLivingBase target) {
        int count = MathHelper.func_76123_f(quantity * quantityRule.get());
        // Every loaded duplicate owned by this caster gets func_70606_j(0.0F) before the new ring
        // spawns.
        caster.field_70170_p.field_72996_f.stream().filter(t -> t instanceof EntitySpellDuplicate && ((EntitySpellDuplicate) t).isOwner(caster)).forEach(t -> ((EntityLivingBase) t).func_70606_j(0.0F));

        for (int i = 1; i < count; i++) {
            // With count 7 the angles passed are 360/7 times 1 to 6, about 51.4 to 308.6 degrees,
            // leaving the 0 slot unused.
            caster.field_70170_p.func_72838_d(new EntitySpellDuplicate(caster, target, 360.0F / count * i));
        }
    }

    @Override
    public float getRange(EntityLivingBase caster) {
        // Fixed range, with no range rule, unlike SpellDrones.
        return 32.0F;
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException {
        if (name.equals("quantity") && next == JsonToken.NUMBER) {
            // The fraction is dropped before adding one, so 4.9 spawns 4 duplicates at multiplier
            // 1.
            quantity = (int) in.nextDouble() + 1;
        } else {
            super.read(in, name, next);
        }
    }

    public static class Type extends SpellType {
        public Type(int useCooldown, String sequence, boolean duplicate) {
            super(useCooldown, sequence, duplicate, SpellDuplication::new);
        }

        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> factory) {
            super.registerRules(modifier, key, factory);

            factory.apply(key.add("quantity"), false);
        }
    }
}
