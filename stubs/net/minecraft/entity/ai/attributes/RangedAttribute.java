// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute extends BaseAttribute
{
    private final double field_111120_a;
    private final double field_111118_b;
    private String field_111119_c;

    public RangedAttribute(String name, double defaultValue, double minimum, double maximum)
    {
        super(name, defaultValue);
        field_111120_a = minimum;
        field_111118_b = maximum;

        if (minimum > maximum)
        {
            throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        }
        else if (defaultValue < minimum)
        {
            throw new IllegalArgumentException("Default value cannot be lower than minimum value!");
        }
        else if (defaultValue > maximum)
        {
            throw new IllegalArgumentException("Default value cannot be bigger than maximum value!");
        }
    }

    public RangedAttribute func_111117_a(String description)
    {
        field_111119_c = description;
        return this;
    }

    @Override
    public double func_111109_a(double value)
    {
        if (value < field_111120_a)
        {
            value = field_111120_a;
        }

        if (value > field_111118_b)
        {
            value = field_111118_b;
        }

        return value;
    }
}
