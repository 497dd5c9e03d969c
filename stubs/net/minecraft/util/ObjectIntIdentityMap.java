// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterators;

public class ObjectIntIdentityMap implements IObjectIntIterable
{
    protected IdentityHashMap<Object, Integer> field_148749_a = new IdentityHashMap<Object, Integer>(512);
    protected List<Object> field_148748_b = new ArrayList<Object>();

    public void func_148746_a(Object obj, int id)
    {
        field_148749_a.put(obj, id);

        while (field_148748_b.size() <= id)
        {
            field_148748_b.add(null);
        }

        field_148748_b.set(id, obj);
    }

    public int func_148747_b(Object obj)
    {
        Integer id = field_148749_a.get(obj);
        return id == null ? -1 : id.intValue();
    }

    public Object func_148745_a(int id)
    {
        return id >= 0 && id < field_148748_b.size() ? field_148748_b.get(id) : null;
    }

    @Override
    public Iterator iterator()
    {
        return Iterators.filter(field_148748_b.iterator(), Predicates.notNull());
    }

    public boolean func_148744_b(int id)
    {
        return func_148745_a(id) != null;
    }
}
