// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

public abstract class BaseAttributeMap
{
    protected final Map<IAttribute, IAttributeInstance> field_111154_a = new HashMap<>();
    /**
     * Names are matched exactly here, case included; the real map keys names through a
     * lower-casing map, so a lookup by name there ignores case.
     */
    protected final Map<String, IAttributeInstance> field_111153_b = new HashMap<>();

    public IAttributeInstance func_111151_a(IAttribute attribute)
    {
        return field_111154_a.get(attribute);
    }

    public IAttributeInstance func_111152_a(String name)
    {
        return field_111153_b.get(name);
    }

    public IAttributeInstance func_111150_b(IAttribute attribute)
    {
        if (field_111153_b.containsKey(attribute.func_111108_a()))
        {
            throw new IllegalArgumentException("Attribute is already registered!");
        }

        ModifiableAttributeInstance instance = new ModifiableAttributeInstance(this, attribute);
        field_111153_b.put(attribute.func_111108_a(), instance);
        field_111154_a.put(attribute, instance);
        return instance;
    }

    public Collection<IAttributeInstance> func_111146_a()
    {
        return field_111153_b.values();
    }

    public abstract void func_111149_a(ModifiableAttributeInstance instance);

    public void func_111148_a(Multimap<String, AttributeModifier> modifiers)
    {
        for (Map.Entry<String, AttributeModifier> e : modifiers.entries())
        {
            IAttributeInstance instance = func_111152_a(e.getKey());

            if (instance != null)
            {
                instance.func_111124_b(e.getValue());
            }
        }
    }

    public void func_111147_b(Multimap<String, AttributeModifier> modifiers)
    {
        for (Map.Entry<String, AttributeModifier> e : modifiers.entries())
        {
            IAttributeInstance instance = func_111152_a(e.getKey());

            if (instance != null)
            {
                instance.func_111124_b(e.getValue());
                instance.func_111121_a(e.getValue());
            }
        }
    }
}
