// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.Iterator;
import java.util.Map;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

public class RegistryNamespaced extends RegistrySimple implements IObjectIntIterable
{
    protected ObjectIntIdentityMap field_148759_a = new ObjectIntIdentityMap();
    protected final Map field_148758_b = ((BiMap) field_82596_a).inverse();

    public void func_148756_a(int id, String name, Object obj)
    {
        field_148759_a.func_148746_a(obj, id);
        func_82595_a(func_148755_c(name), obj);
    }

    @Override
    protected Map func_148740_a()
    {
        return HashBiMap.create();
    }

    public Object func_82594_a(String name)
    {
        return super.func_82594_a(func_148755_c(name));
    }

    public String func_148750_c(Object obj)
    {
        return (String) field_148758_b.get(obj);
    }

    public boolean func_148741_d(String name)
    {
        return super.func_148741_d(func_148755_c(name));
    }

    public int func_148757_b(Object obj)
    {
        return field_148759_a.func_148747_b(obj);
    }

    public Object func_148754_a(int id)
    {
        return field_148759_a.func_148745_a(id);
    }

    public boolean containsId(int id)
    {
        return field_148759_a.func_148744_b(id);
    }

    @Override
    public Iterator iterator()
    {
        return field_148759_a.iterator();
    }

    protected String func_148755_c(String name)
    {
        return name.indexOf(':') == -1 ? "minecraft:" + name : name;
    }
}
