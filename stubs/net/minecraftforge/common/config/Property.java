// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common.config;

import java.util.Arrays;

/**
 * One entry of a Configuration: a typed value or list, its default and its comment.
 */
public class Property
{
    /**
     * This stub has only four types, unlike Forge, which also has COLOR and MOD_ID. So tryParse of
     * 'C' or 'M' in a loaded file gives STRING here, and such a property is saved back with the S
     * prefix.
     */
    public enum Type
    {
        STRING,
        INTEGER,
        BOOLEAN,
        DOUBLE;

        private static final Type[] values = { STRING, INTEGER, BOOLEAN, DOUBLE };

        public static Type tryParse(char id)
        {
            for (Type type : values)
            {
                if (type.getID() == id)
                {
                    return type;
                }
            }

            return STRING;
        }

        public char getID()
        {
            return name().charAt(0);
        }
    }

    private final String name;
    private String value;
    private String defaultValue;
    private String[] values;
    private String[] defaultValues;
    private final boolean isList;
    private final Type type;
    private boolean changed = false;
    public String comment;

    public Property(String name, String value, Type type)
    {
        this.name = name;
        this.value = value;
        this.values = new String[0];
        this.type = type;
        this.isList = false;
        this.defaultValue = value;
        this.defaultValues = new String[0];
    }

    public Property(String name, String[] values, Type type)
    {
        this.name = name;
        this.value = "";
        this.values = Arrays.copyOf(values, values.length);
        this.type = type;
        this.isList = true;
        this.defaultValue = "";
        this.defaultValues = Arrays.copyOf(values, values.length);
    }

    public String getName()
    {
        return name;
    }

    public Type getType()
    {
        return type;
    }

    public boolean isList()
    {
        return isList;
    }

    void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    void setDefaultValues(String[] defaultValues)
    {
        this.defaultValues = Arrays.copyOf(defaultValues, defaultValues.length);
    }

    public String getString()
    {
        return value;
    }

    public String[] getStringList()
    {
        return values;
    }

    /**
     * The value, or the default when it is not a number.
     */
    public int getInt()
    {
        try
        {
            return getInt(Integer.parseInt(defaultValue));
        }
        catch (NumberFormatException e)
        {
            return getInt(0);
        }
    }

    public int getInt(int defaultValue)
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    public boolean isIntValue()
    {
        try
        {
            Integer.parseInt(value);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    public boolean getBoolean(boolean defaultValue)
    {
        return isBooleanValue() ? Boolean.parseBoolean(value) : defaultValue;
    }

    public boolean getBoolean()
    {
        return getBoolean(Boolean.parseBoolean(defaultValue));
    }

    public boolean isBooleanValue()
    {
        return "true".equals(value.toLowerCase()) || "false".equals(value.toLowerCase());
    }

    public double getDouble(double defaultValue)
    {
        try
        {
            return Double.parseDouble(value);
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }

    public boolean isDoubleValue()
    {
        try
        {
            Double.parseDouble(value);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    public void set(String value)
    {
        this.value = value;
        changed = true;
    }

    public void set(String[] values)
    {
        this.values = Arrays.copyOf(values, values.length);
        changed = true;
    }

    public void set(int value)
    {
        set(Integer.toString(value));
    }

    public void set(boolean value)
    {
        set(Boolean.toString(value));
    }

    public void set(double value)
    {
        set(Double.toString(value));
    }

    public boolean hasChanged()
    {
        return changed;
    }

    void resetChangedState()
    {
        changed = false;
    }
}
