/*
 * Grows the vanilla potion array to 128 slots by reflection, creates the mod's potion, and
 * registers a requirement string for it in a map obtained through reflection. construct must run
 * before register so the new potion's id has a slot in the array. registerEffect fetches each map
 * the first time it is needed and caches it in a static field.
 */
package com.selvivo.heroes.common.potion;

import com.selvivo.heroes.SHReflection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import net.minecraft.potion.Potion;

@SuppressWarnings("unchecked")
public class SHPotions
{
    private static Map requirementsMap;
    private static Map amplifiersMap;

    public static Potion spaceBreathing;

    public static void construct()
    {
        Potion[] potionTypes = Potion.field_76425_a;

        // Arrays that are already 128 long or longer are left as they are.
        if (potionTypes.length < 128)
        {
            try
            {
            	Field field = new SHReflection.GenericField<Potion[]>(Potion.class, Potion[].class, "field_76425_a", "potionTypes").getField();

                // Strip the final modifier so the array can be replaced
                if ((field.getModifiers() & Modifier.FINAL) == Modifier.FINAL)
                {
                    Field modifiers = Field.class.getDeclaredField("modifiers");
                    modifiers.setAccessible(true);
                    modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                }

                // The old array is kept in a local, so after the field points at the new empty
                // array its entries are copied back in.
                field.set(null, new Potion[128]);
                System.arraycopy(potionTypes, 0, Potion.field_76425_a, 0, potionTypes.length);
            }
            catch (Exception e)
            {
                // Any reflection failure is rethrown unchecked with the cause attached.
                throw new RuntimeException("Failed to expand potion array", e);
            }
        }
    }

    public static void register()
    {
    	registerEffects();

        registerEffect(spaceBreathing.field_76415_H, "0 & 1 & 2 & !3 & 2+6", null);
    }

    public static void registerEffects()
    {
        spaceBreathing = new PotionSH(85, false, 0xB27F).func_76399_b(0, 0).func_76390_b("potion.fiskheroes.spaceBreathing");
    }

    public static void registerEffect(int id, String requirements, String amplifiers)
    {
        // The map is fetched once and reused on later calls.
        if (requirementsMap == null)
        {
            requirementsMap = SHReflection.potionRequirementsField.get(null);
        }

        requirementsMap.put(id, requirements);

        if (amplifiers != null)
        {
            if (amplifiersMap == null)
            {
                amplifiersMap = SHReflection.potionAmplifiersField.get(null);
            }

            amplifiersMap.put(id, amplifiers);
        }
    }
}
