// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.gen.structure;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Structure pieces by their saved id, so a piece written into the world can be read back.
 */
public class MapGenStructureIO
{
    private static final Map<String, Class<? extends StructureComponent>> field_143039_c = new HashMap<>();
    private static final Map<Class<? extends StructureComponent>, String> field_143037_d = new HashMap<>();

    public static void func_143031_a(Class<? extends StructureComponent> clazz, String id)
    {
        field_143039_c.put(id, clazz);
        field_143037_d.put(clazz, id);
    }

    public static String func_143036_a(StructureComponent component)
    {
        return field_143037_d.get(component.getClass());
    }

    public static StructureComponent func_143032_b(NBTTagCompound nbt, World world)
    {
        StructureComponent component = null;

        try
        {
            Class<? extends StructureComponent> clazz = field_143039_c.get(nbt.func_74779_i("id"));

            if (clazz != null)
            {
                component = clazz.getDeclaredConstructor().newInstance();
            }
        }
        catch (Exception e)
        {
            System.err.println("Failed Piece with id " + nbt.func_74779_i("id"));
            e.printStackTrace();
        }

        if (component != null)
        {
            component.func_143009_a(world, nbt);
        }
        else
        {
            System.err.println("Skipping Piece with id " + nbt.func_74779_i("id"));
        }

        return component;
    }
}
