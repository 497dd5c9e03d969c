// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

import org.apache.commons.lang3.Validate;

public class AttributeModifier
{
    private final double field_111174_a;
    private final int field_111172_b;
    private final String field_111173_c;
    private final UUID field_111170_d;
    private boolean field_111171_e;

    public AttributeModifier(String name, double amount, int operation)
    {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public AttributeModifier(UUID id, String name, double amount, int operation)
    {
        field_111171_e = true;
        field_111170_d = id;
        field_111173_c = name;
        field_111174_a = amount;
        field_111172_b = operation;
        Validate.notEmpty(name, "Modifier name cannot be empty", new Object[0]);
        Validate.inclusiveBetween(0L, 2L, (long) operation, "Invalid operation");
    }

    public UUID func_111167_a()
    {
        return field_111170_d;
    }

    public String func_111166_b()
    {
        return field_111173_c;
    }

    public int func_111169_c()
    {
        return field_111172_b;
    }

    public double func_111164_d()
    {
        return field_111174_a;
    }

    public boolean func_111165_e()
    {
        return field_111171_e;
    }

    public AttributeModifier func_111168_a(boolean saved)
    {
        field_111171_e = saved;
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj != null && getClass() == obj.getClass())
        {
            AttributeModifier other = (AttributeModifier) obj;
            return field_111170_d != null ? field_111170_d.equals(other.field_111170_d) : other.field_111170_d == null;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return field_111170_d != null ? field_111170_d.hashCode() : 0;
    }

    @Override
    public String toString()
    {
        return "AttributeModifier{amount=" + field_111174_a + ", operation=" + field_111172_b + ", name='" + field_111173_c + '\'' + ", id=" + field_111170_d + ", serialize=" + field_111171_e + '}';
    }
}
