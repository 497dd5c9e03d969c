/*
 * Holds the spells of one spellcasting modifier as a list, parsed from a JSON object whose member
 * names are spell type names. read builds each Spell through its type's constructor and lets the
 * spell read its own members; add numbers spells by position. init gives each spell a key
 * restarted at namespace plus ":spells" and extended with the registry path. This is the same key
 * shape Property.onRegister uses when each registered SpellType registers its rules, so each spell
 * finds its own rules.
 */
package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PathJoiner;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.PowerPropertyObj;
import com.selvivo.heroes.common.hero.power.prop.IPowerProperty;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.Function;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

public class SpellSet extends ArrayList<Spell> implements IPowerProperty<SpellSet> {
    /**
     * Fallback returned by get when there is no hero or no enabled spellcasting modifier; one
     * instance is shared by all such callers.
     */
    public static final SpellSet ALL = new SpellSet();
    /**
     * Set by init; null before it.
     */
    private ModifierEntry modifierEntry;

    @Override
    public SpellSet init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter) {
        modifierEntry = entry;
        forEach(t -> {
            ResourceLocation name = t.spellType.getRegistryName();
            t.init(entry, key.restart(name.func_110624_b() + ":spells").add(name.func_110623_a()), getter);
        });
        return this;
    }

    public ModifierEntry getModifierEntry() {
        return modifierEntry;
    }

    @Override
    public Spell get(int index) {
        // Out-of-range indices give null instead of throwing, so callers must check for null.
        return index >= 0 && index < size() ? super.get(index) : null;
    }

    @Override
    public boolean add(Spell e) {
        // The id is the index the spell will occupy, e.g. the third spell added gets id 2; only
        // spells appended through this method get ids.
        e.id = this.size();
        return super.add(e);
    }

    public static SpellSet get(EntityLivingBase entity, Hero hero) {
        ModifierEntry e;
        if (hero != null && ((e = hero.getEnabledModifier(entity, Modifier.SPELLCASTING)) != null))
            return e.get(PowerProperty.SPELLS);
        return ALL;
    }

    public static SpellSet read(JsonReader in) throws IOException {
        SpellSet set = new SpellSet();
        in.beginObject();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NAME) {
                String name = in.nextName();
                SpellType type = SpellType.getSpellFromName(name);

                // An unknown name is warned about and its value dropped by the skipValue below.
                if (type == null) {
                    HeroPackEngine.warnWithPath("Unknown SpellType '{}'", name);
                } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
                    // Pushed so warnings raised while the spell reads carry its name in the path;
                    // popped with back once the spell is added.
                    HeroPackEngine.getNavigator().push(name);
                    Spell spell = type.constructor.apply(set);
                    in.beginObject();

                    while (in.hasNext()) {
                        if (in.peek() == JsonToken.NAME) {
                            name = in.nextName();
                            // Each member name goes to the spell with the peeked token, and the
                            // spell must consume the value.
                            spell.read(in, name, in.peek());
                        } else {
                            in.skipValue();
                        }
                    }

                    in.endObject();
                    // Adding here assigns the id; a type named twice yields two spells.
                    set.add(spell);
                    HeroPackEngine.getNavigator().back();
                    // The value is already consumed, so the shared skipValue below must be
                    // bypassed.
                    continue;
                }
            }
            in.skipValue();
        }

        in.endObject();
        return set;
    }

    public static class Property extends PowerPropertyObj<SpellSet> {
        public Property(String name) {
            super(name, JsonType.SPELLS);
        }

        @Override
        public void onRegister(Modifier modifier, PathJoiner key) {
            // Every registered type gets its rules registered, whether or not a pack lists it.
            for (SpellType type : SpellType.REGISTRY) {
                ResourceLocation name = type.getRegistryName();
                type.registerRules(modifier, key.restart(name.func_110624_b() + ":spells").add(name.func_110623_a()), this::registerRule);
            }
        }
    }
}
