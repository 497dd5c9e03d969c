// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai.attributes;

public abstract class BaseAttribute implements IAttribute
{
    private final String field_111115_a;
    private final double field_111113_b;
    private boolean field_111114_c;

    protected BaseAttribute(String name, double defaultValue)
    {
        field_111115_a = name;
        field_111113_b = defaultValue;

        if (name == null)
        {
            throw new IllegalArgumentException("Name cannot be null!");
        }
    }

    @Override
    public String func_111108_a()
    {
        return field_111115_a;
    }

    @Override
    public double func_111110_b()
    {
        return field_111113_b;
    }

    @Override
    public boolean func_111111_c()
    {
        return field_111114_c;
    }

    public BaseAttribute func_111112_a(boolean shouldWatch)
    {
        field_111114_c = shouldWatch;
        return this;
    }

    @Override
    public int hashCode()
    {
        return field_111115_a.hashCode();
    }
}
