/*
 * Holds the equipment a modifier entry grants, as a list whose index doubles as each item's id.
 * read builds a set from a JSON object keyed by equipment type name. Property registers every
 * type's config rules under a key built from its registry name, and init binds each item to rules
 * built the same way. getActive picks an item using the entity's UTILITY_BELT_TYPE. The static get
 * falls back to ALL when the hero has no enabled equipment modifier.
 */
package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.client.pack.json.JsonType;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.var.Vars;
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

public class EquipmentSet extends ArrayList<Equipment> implements IPowerProperty<EquipmentSet>
{
    public static class Property extends PowerPropertyObj<EquipmentSet>
    {
        public Property(String name)
        {
            super(name, JsonType.EQUIPMENT);
        }
        
        @Override
        public void onRegister(Modifier modifier, PathJoiner key)
        {
            // Registers rules for every registered type, not only for the types in one particular
            // set, so any set's init can find its keys.
            for (EquipmentType type : EquipmentType.REGISTRY)
            {
                ResourceLocation name = type.getRegistryName();
                // this::registerRule is the factory each type registers through, and key.restart
                // begins a fresh path for each type.
                type.registerRules(modifier, key.restart(name.func_110624_b() + ":equipment").add(name.func_110623_a()), this::registerRule);
            }
        }
    }
    
    /**
     * Fallback set that get returns when no modifier supplies one. Nothing is added to it here.
     */
    public static final EquipmentSet ALL = new EquipmentSet();
    
    /**
     * Set by init. Each item's toBytes writes this entry so the receiving side can locate this set
     * again.
     */
    private ModifierEntry modifierEntry;
    
    @Override
    public EquipmentSet init(ModifierEntry entry, PathJoiner key, Function<PathJoiner, Rule<Float>> getter)
    {
        modifierEntry = entry;
        
        // Builds each item's key exactly as Property.onRegister does, so every item finds the
        // rules registered for its type.
        forEach(t ->
        {
            ResourceLocation name = t.equipmentType.getRegistryName();
            t.init(entry, key.restart(name.func_110624_b() + ":equipment").add(name.func_110623_a()), getter);
        });
        return this;
    }
    
    public ModifierEntry getModifierEntry()
    {
        return modifierEntry;
    }
    
    @Override
    public Equipment get(int index)
    {
        // An out-of-range index returns null instead of throwing, and fromBytes and getActive both
        // depend on that.
        return index >= 0 && index < size() ? super.get(index) : null;
    }
    
    @Override
    public boolean add(Equipment e)
    {
        // The id is the item's position at the time of add, so each newly appended item gets the
        // next index.
        e.id = size();
        return super.add(e);
    }
    
    public Equipment getActive(EntityLivingBase entity)
    {
        int index;
        
        // A negative value means no belt slot and yields the FISTS default. A value past the end
        // is clamped to the last item, so index 7 in a 3-item set gives item 2. On an empty set
        // the clamp gives -1, and get returns null.
        if ((index = Vars.UTILITY_BELT_TYPE.get(entity)) >= 0)
        {
            return get(Math.min(index, size() - 1));
        }
        return EquipmentType.FISTS.getDefault();
    }

    public static EquipmentSet get(EntityLivingBase entity, Hero hero)
    {
        ModifierEntry e;
        
        // Falls back to ALL when hero is null or the entity has no enabled EQUIPMENT modifier.
        if (hero != null && (e = hero.getEnabledModifier(entity, Modifier.EQUIPMENT)) != null)
        {
            return e.get(PowerProperty.EQUIPMENT);
        }
        return ALL;
    }

    public static EquipmentSet read(JsonReader in) throws IOException
    {
        EquipmentSet set = new EquipmentSet();
        
        in.beginObject();
        
        while (in.hasNext())
        {
            // An unknown type name logs a warning and, like a value that is not an object, is
            // skipped by the skipValue at the end of the loop.
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();
                EquipmentType type = EquipmentType.getEquipmentFromName(name);
                
                if (type == null)
                {
                    HeroPackEngine.warnWithPath("Unknown Equipment '{}'", name);
                }
                else if (in.peek() == JsonToken.BEGIN_OBJECT)
                {
                    // Pushes the name onto the pack navigator for the nested read, and pops it
                    // with back() once the object has been consumed.
                    HeroPackEngine.getNavigator().push(name);
                    
                    Equipment equipment = type.constructor.apply(set);
                    in.beginObject();

                    while (in.hasNext())
                    {
                        if (in.peek() == JsonToken.NAME)
                        {
                            name = in.nextName();
                            // Each property goes to the item's read along with its peeked token.
                            // Tokens that are not names are skipped.
                            equipment.read(in, name, in.peek());
                        }
                        else
                        {
                            in.skipValue();
                        }
                    }
                    in.endObject();
                    
                    set.add(equipment);
                    HeroPackEngine.getNavigator().back();
                    // Jumps past the skipValue below, because the object has already been
                    // consumed.
                    continue;
                }
            }
            in.skipValue();
        }
        in.endObject();
        
        return set;
    }
}
