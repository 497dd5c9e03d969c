// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

public class MapStorage
{
    private final ISaveHandler saveHandler;
    private final Map<String, WorldSavedData> loadedDataMap = new HashMap<>();
    private final List<WorldSavedData> loadedDataList = new ArrayList<>();

    /**
     * Only the handler is kept here; Minecraft's constructor also loads the map id counters saved
     * under the name idcounts.
     */
    public MapStorage(ISaveHandler handler)
    {
        saveHandler = handler;
    }

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String name)
    {
        WorldSavedData data = loadedDataMap.get(name);

        if (data != null)
        {
            return data;
        }

        if (saveHandler != null)
        {
            try
            {
                File file = saveHandler.func_75758_b(name);

                if (file != null && file.exists())
                {
                    data = clazz.getConstructor(String.class).newInstance(name);

                    try (FileInputStream in = new FileInputStream(file))
                    {
                        data.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (data != null)
        {
            loadedDataMap.put(name, data);
            loadedDataList.add(data);
        }

        return data;
    }

    public void func_75745_a(String name, WorldSavedData data)
    {
        if (data == null)
        {
            throw new RuntimeException("Can't set null data");
        }

        if (loadedDataMap.containsKey(name))
        {
            loadedDataList.remove(loadedDataMap.remove(name));
        }

        loadedDataMap.put(name, data);
        loadedDataList.add(data);
    }

    public void func_75744_a()
    {
        for (WorldSavedData data : loadedDataList)
        {
            if (data.func_76188_b())
            {
                saveData(data);
                data.func_76186_a(false);
            }
        }
    }

    private void saveData(WorldSavedData data)
    {
        if (saveHandler == null)
        {
            return;
        }

        try
        {
            File file = saveHandler.func_75758_b(data.field_76190_i);

            if (file != null)
            {
                NBTTagCompound nbt = new NBTTagCompound();
                data.func_76187_b(nbt);
                NBTTagCompound root = new NBTTagCompound();
                root.func_74782_a("data", nbt);

                try (FileOutputStream out = new FileOutputStream(file))
                {
                    CompressedStreamTools.func_74799_a(root, out);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
