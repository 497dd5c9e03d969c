/*
 * A targeted spell that applies a potion effect to its target, with the effect's length and the
 * spell's reach both taken from JSON values scaled by rules. Type registers the duration and range
 * rules, init stores them in rules before the parent's init, and cast and getRange read them back.
 */
package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;

public class SpellBlindness extends SpellTargeted
{
    public static class Type extends SpellType
    {
        public Type(int cooldown, String sequence, boolean duplicate)
        {
            super(cooldown, sequence, duplicate, SpellBlindness::new);
        }

        @Override
        public void registerRules(Modifier modifier, PathJoiner key, BiFunction<PathJoiner, Boolean, Rule<Float>> ruleFactory)
        {
            super.registerRules(modifier, key, ruleFactory);
            ruleFactory.apply(key.add("duration"), false);
            ruleFactory.apply(key.add("range"), true);
        }
    }

    /**
     * Defaults of 400 and 48, used unless read replaces them.
     */
    private int duration = 400;
    private float range = 48.0F;
    /**
     * Index 0 holds the duration rule and index 1 the range rule. Both are null until init runs.
     */
    private Rule<Float>[] rules = new Rule[2];

    public SpellBlindness(SpellType spell, SpellSet set)
    {
        super(spell, set);
    }

    @Override
    public Spell init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        rules[0] = getter.apply(key.add("duration"));
        rules[1] = getter.apply(key.add("range"));

        return super.init(entry, key, getter);
    }

    @Override
    public void cast(EntityLivingBase caster, EntityLivingBase target)
    {
        // Amplifier is 0. The length is duration times the rule, passed through
        // MathHelper.func_76123_f, so 400 × 1.5 gives 600.
        target.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H,
                MathHelper.func_76123_f(duration * rules[0].get()), 0));
    }

    @Override
    public float getRange(EntityLivingBase caster)
    {
        // With the default 48 and a rule value of 0.5, the range is 24.
        return range * rules[1].get();
    }

    @Override
    public void read(JsonReader in, String key, JsonToken next) throws IOException
    {
        if (key.equals("duration") && next == JsonToken.NUMBER)
        {
            // Truncated to an int, so 100.9 becomes 100.
            duration = (int) in.nextDouble();
        }
        else if (key.equals("range") && next == JsonToken.NUMBER)
        {
            range = (float) in.nextDouble();
        }
        else
        {
            // All other keys go to the parent's read.
            super.read(in, key, next);
        }
    }
}
