// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ChunkCoordinates;

/**
 * Typed values by id (0-31) that an entity keeps in step between server and client; a changed value
 * is flagged until the changes are taken (func_75688_b).
 */
public class DataWatcher
{
    private static final Map<Class<?>, Integer> field_75697_a = new HashMap<>();
    private final Entity field_151511_a;
    /**
     * Minecraft keeps these entries in a HashMap guarded by a read-write lock; this stub uses an
     * unlocked TreeMap, so its lists come out in id order.
     */
    private final Map<Integer, DataWatcher.WatchableObject> field_75695_b = new TreeMap<>();
    private boolean field_75696_c;

    public DataWatcher(Entity entity)
    {
        field_151511_a = entity;
    }

    public void func_75682_a(int id, Object value)
    {
        Integer type = field_75697_a.get(value.getClass());

        if (type == null)
        {
            throw new IllegalArgumentException("Unknown data type: " + value.getClass());
        }
        else if (id > 31)
        {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + 31 + ")");
        }
        else if (field_75695_b.containsKey(id))
        {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }

        field_75695_b.put(id, new DataWatcher.WatchableObject(type, id, value));
    }

    public void func_82709_a(int id, int type)
    {
        field_75695_b.put(id, new DataWatcher.WatchableObject(type, id, null));
    }

    public byte func_75683_a(int id)
    {
        return (Byte) func_75691_i(id).func_75669_b();
    }

    public short func_75693_b(int id)
    {
        return (Short) func_75691_i(id).func_75669_b();
    }

    public int func_75679_c(int id)
    {
        return (Integer) func_75691_i(id).func_75669_b();
    }

    public float func_111145_d(int id)
    {
        return (Float) func_75691_i(id).func_75669_b();
    }

    public String func_75681_e(int id)
    {
        return (String) func_75691_i(id).func_75669_b();
    }

    public ItemStack func_82710_f(int id)
    {
        return (ItemStack) func_75691_i(id).func_75669_b();
    }

    private DataWatcher.WatchableObject func_75691_i(int id)
    {
        DataWatcher.WatchableObject object = field_75695_b.get(id);

        // An unknown id throws IllegalArgumentException in this stub; Minecraft's lookup returns
        // null, so its typed getters fail with a NullPointerException instead.
        if (object == null)
        {
            throw new IllegalArgumentException("No data value with id " + id + " on " + field_151511_a);
        }

        return object;
    }

    public void func_75692_b(int id, Object value)
    {
        DataWatcher.WatchableObject object = func_75691_i(id);

        if (value == null ? object.func_75669_b() != null : !value.equals(object.func_75669_b()))
        {
            object.func_75673_a(value);
            object.func_75671_a(true);
            field_75696_c = true;
        }
    }

    public void func_82708_h(int id)
    {
        func_75691_i(id).func_75671_a(true);
        field_75696_c = true;
    }

    /**
     * The changed values (copies), with their flags cleared; null when nothing changed.
     */
    public List<DataWatcher.WatchableObject> func_75688_b()
    {
        List<DataWatcher.WatchableObject> list = null;

        if (field_75696_c)
        {
            for (DataWatcher.WatchableObject object : field_75695_b.values())
            {
                if (object.func_75670_d())
                {
                    object.func_75671_a(false);

                    if (list == null)
                    {
                        list = new ArrayList<>();
                    }

                    // Minecraft puts the entries themselves in this list and in func_75685_c's,
                    // not copies.
                    list.add(new DataWatcher.WatchableObject(object.func_75674_c(), object.func_75672_a(), object.func_75669_b()));
                }
            }
        }

        field_75696_c = false;
        return list;
    }

    /**
     * All values (copies), as a client gets them when the entity comes into its view.
     */
    public List<DataWatcher.WatchableObject> func_75685_c()
    {
        List<DataWatcher.WatchableObject> list = new ArrayList<>();

        for (DataWatcher.WatchableObject object : field_75695_b.values())
        {
            list.add(new DataWatcher.WatchableObject(object.func_75674_c(), object.func_75672_a(), object.func_75669_b()));
        }

        return list;
    }

    public void func_75687_a(List<DataWatcher.WatchableObject> list)
    {
        for (DataWatcher.WatchableObject update : list)
        {
            DataWatcher.WatchableObject object = field_75695_b.get(update.func_75672_a());

            if (object != null)
            {
                object.func_75673_a(update.func_75669_b());
            }
        }
    }

    static
    {
        field_75697_a.put(Byte.class, 0);
        field_75697_a.put(Short.class, 1);
        field_75697_a.put(Integer.class, 2);
        field_75697_a.put(Float.class, 3);
        field_75697_a.put(String.class, 4);
        field_75697_a.put(ItemStack.class, 5);
        field_75697_a.put(ChunkCoordinates.class, 6);
    }

    public static class WatchableObject
    {
        private final int field_75678_a;
        private final int field_75676_b;
        private Object field_75677_c;
        private boolean field_75675_d;

        public WatchableObject(int type, int id, Object value)
        {
            field_75676_b = id;
            field_75677_c = value;
            field_75678_a = type;
            field_75675_d = true;
        }

        public int func_75672_a()
        {
            return field_75676_b;
        }

        public void func_75673_a(Object value)
        {
            field_75677_c = value;
        }

        public Object func_75669_b()
        {
            return field_75677_c;
        }

        public int func_75674_c()
        {
            return field_75678_a;
        }

        public boolean func_75670_d()
        {
            return field_75675_d;
        }

        public void func_75671_a(boolean watched)
        {
            field_75675_d = watched;
        }
    }
}
