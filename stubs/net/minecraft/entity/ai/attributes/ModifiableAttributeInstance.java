// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ModifiableAttributeInstance implements IAttributeInstance
{
    private final BaseAttributeMap field_111138_a;
    private final IAttribute field_111136_b;
    private final Map<Integer, Set<AttributeModifier>> field_111137_c = new HashMap<>();
    private final Map<UUID, AttributeModifier> field_111135_e = new HashMap<>();
    private double field_111132_f;
    private boolean field_111133_g = true;
    private double field_111139_h;

    public ModifiableAttributeInstance(BaseAttributeMap map, IAttribute attribute)
    {
        field_111138_a = map;
        field_111136_b = attribute;
        field_111132_f = attribute.func_111110_b();

        for (int i = 0; i < 3; ++i)
        {
            field_111137_c.put(i, new HashSet<>());
        }
    }

    @Override
    public IAttribute func_111123_a()
    {
        return field_111136_b;
    }

    @Override
    public double func_111125_b()
    {
        return field_111132_f;
    }

    @Override
    public void func_111128_a(double baseValue)
    {
        if (baseValue != func_111125_b())
        {
            field_111132_f = baseValue;
            func_111131_f();
        }
    }

    @Override
    public Collection func_111130_a(int operation)
    {
        return field_111137_c.get(operation);
    }

    @Override
    public Collection func_111122_c()
    {
        Set<AttributeModifier> all = new HashSet<>();

        for (int i = 0; i < 3; ++i)
        {
            all.addAll(field_111137_c.get(i));
        }

        return all;
    }

    @Override
    public AttributeModifier func_111127_a(UUID id)
    {
        return field_111135_e.get(id);
    }

    @Override
    public void func_111121_a(AttributeModifier modifier)
    {
        if (func_111127_a(modifier.func_111167_a()) != null)
        {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }

        field_111137_c.get(modifier.func_111169_c()).add(modifier);
        field_111135_e.put(modifier.func_111167_a(), modifier);
        func_111131_f();
    }

    private void func_111131_f()
    {
        field_111133_g = true;
        field_111138_a.func_111149_a(this);
    }

    @Override
    public void func_111124_b(AttributeModifier modifier)
    {
        for (int i = 0; i < 3; ++i)
        {
            field_111137_c.get(i).remove(modifier);
        }

        field_111135_e.remove(modifier.func_111167_a());
        func_111131_f();
    }

    @Override
    public double func_111126_e()
    {
        if (field_111133_g)
        {
            field_111139_h = func_111129_g();
            field_111133_g = false;
        }

        return field_111139_h;
    }

    private double func_111129_g()
    {
        double base = func_111125_b();

        for (AttributeModifier modifier : field_111137_c.get(0))
        {
            base += modifier.func_111164_d();
        }

        double value = base;

        for (AttributeModifier modifier : field_111137_c.get(1))
        {
            value += base * modifier.func_111164_d();
        }

        for (AttributeModifier modifier : field_111137_c.get(2))
        {
            value *= 1.0D + modifier.func_111164_d();
        }

        return field_111136_b.func_111109_a(value);
    }
}
