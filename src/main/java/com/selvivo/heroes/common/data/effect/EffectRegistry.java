package com.selvivo.heroes.common.data.effect;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.potion.Potion;

/**
 * Potions by name, for packs that name them rather than give their ids. The name is the potion's
 * unlocalized name without "potion.", such as "moveSpeed". The map is read from the potion array
 * each time, so potions registered later are found too.
 */
public class EffectRegistry
{
    public static final Map<String, Potion> EFFECTS = new AbstractMap<String, Potion>()
    {
        @Override
        public Set<Map.Entry<String, Potion>> entrySet()
        {
            // Rebuilt on every call. AbstractMap.get walks this set, so each lookup builds the map
            // anew.
            Map<String, Potion> map = new LinkedHashMap<>();

            for (Potion potion : Potion.field_76425_a)
            {
                if (potion != null)
                {
                    // A later potion with the same name replaces the earlier one.
                    map.put(getName(potion), potion);
                }
            }

            return map.entrySet();
        }
    };

    public static String getName(Potion potion)
    {
        String name = potion.func_76393_a();
        // "potion.moveSpeed" becomes "moveSpeed"; a name without the prefix is kept as is.
        return name.startsWith("potion.") ? name.substring("potion.".length()) : name;
    }

    public static Potion get(String name)
    {
        return EFFECTS.get(name);
    }
}
