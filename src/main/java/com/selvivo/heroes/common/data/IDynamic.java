/*
 * Builds data variables from pack definitions and marks them with their type, key and reset flags.
 * parse accepts either a bare type name or a map with type, default, resetOnDeath and
 * resetWithoutSuit. It creates the variable through its DataType factory, then calls init and
 * setFlags on it. A variable counts as registered when DataVar.REGISTRY gives it a non-negative
 * id.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.DataVar;

import java.util.Map;

import net.minecraft.util.ResourceLocation;

public interface IDynamic<T>
{
    void init(ClassType<T> type, ResourceLocation key);

    void setFlags(int mask, int value);

    default boolean isRegistered()
    {
        return DataVar.REGISTRY.getIDForObject((DataVar<?>) this) > -1;
    }

    // ========================================

    static DataVar<?> parse(ResourceLocation key, Object value)
    {
        DataType type = null;
        Object defValue = null;
        boolean resetOnDeath = true;
        boolean resetWoSuit = false;

        if (value instanceof Map)
        {
            Map<Object, Object> map = (Map<Object, Object>) value;

            if ((type = DataType.get(String.valueOf(map.get("type")))) == null)
            {
                throw new IllegalArgumentException("Unknown data type: " + map.get("type"));
            }

            // A missing default falls back to the type's default. A supplied default is passed on
            // unconverted.
            defValue = map.getOrDefault("default", type.defValue);
            // Each flag is parsed from its string form, so only "true" in any letter case counts.
            // For example, "yes" gives false.
            resetOnDeath = Boolean.parseBoolean(String.valueOf(map.getOrDefault("resetOnDeath", resetOnDeath)));
            resetWoSuit = Boolean.parseBoolean(String.valueOf(map.getOrDefault("resetWithoutSuit", resetWoSuit)));
        }
        else if ((type = DataType.get(String.valueOf(value))) == null)
        {
            throw new IllegalArgumentException("Unknown data type: " + value);
        }
        else
        {
            // A bare name such as "FLOAT" uses that type's default and resets on death but not
            // without the suit.
            defValue = type.defValue;
        }

        DataVar<?> obj = type.create(defValue);
        ((IDynamic<?>) obj).init(type.classType, key);

        // Bit 0x1 means reset on death and 0x2 means reset without suit, so both true gives 0x3.
        int reset = 0x0;

        if (resetOnDeath)
        {
            reset |= 0x1;
        }

        if (resetWoSuit)
        {
            reset |= 0x2;
        }

        ((IDynamic<?>) obj).setFlags(0x2, reset);
        return obj;
    }
}
