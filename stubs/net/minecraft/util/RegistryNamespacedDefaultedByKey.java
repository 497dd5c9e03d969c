// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public class RegistryNamespacedDefaultedByKey extends RegistryNamespaced
{
    private final String field_148760_d;
    private Object field_148761_e;

    public RegistryNamespacedDefaultedByKey(String defaultKey)
    {
        field_148760_d = defaultKey;
    }

    @Override
    public void func_148756_a(int id, String name, Object obj)
    {
        if (func_148755_c(field_148760_d).equals(func_148755_c(name)))
        {
            field_148761_e = obj;
        }

        super.func_148756_a(id, name, obj);
    }

    @Override
    public Object func_82594_a(String name)
    {
        Object obj = super.func_82594_a(name);
        return obj == null ? field_148761_e : obj;
    }

    @Override
    public Object func_148754_a(int id)
    {
        Object obj = super.func_148754_a(id);
        return obj == null ? field_148761_e : obj;
    }
}
