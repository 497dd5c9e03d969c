// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.LoaderException;
import cpw.mods.fml.common.event.FMLMissingMappingsEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.RegistryNamespaced;

/**
 * Numeric ids for the mods' blocks (0-4095) and items (4096-31999, an ItemBlock takes its
 * block's id), and the id table a world keeps in level.dat ("FML" compound, "ItemData" list of
 * {K: "\u0001name" for a block or "\u0002name" for an item, V: id}).
 */
public class GameData
{
    private static final int MIN_ITEM_ID = 4096;
    private static final int MAX_ITEM_ID = 31999;
    private static final int MAX_BLOCK_ID = 4095;

    static int registerBlock(Block block, String name)
    {
        int id = freeId(Block.field_149771_c, 0, MAX_BLOCK_ID);
        Block.field_149771_c.func_148756_a(id, name, block);
        return id;
    }

    /**
     * @param id the id to take (an ItemBlock's block id), or -1 for the next free one
     */
    static int registerItem(Item item, String name, int id)
    {
        if (id < 0)
        {
            id = freeId(Item.field_150901_e, MIN_ITEM_ID, MAX_ITEM_ID);
        }

        Item.field_150901_e.func_148756_a(id, name, item);
        return id;
    }

    private static int freeId(RegistryNamespaced registry, int min, int max)
    {
        for (int id = min; id <= max; id++)
        {
            if (!registry.containsId(id) && (registry != Item.field_150901_e || !Block.field_149771_c.containsId(id)))
            {
                return id;
            }
        }

        throw new LoaderException("No free ids left between " + min + " and " + max);
    }

    public static NBTTagCompound writeIdMap()
    {
        NBTTagList list = new NBTTagList();
        write(list, Block.field_149771_c, '\u0001');
        write(list, Item.field_150901_e, '\u0002');
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a("ItemData", list);
        return tag;
    }

    private static void write(NBTTagList list, RegistryNamespaced registry, char type)
    {
        for (Object name : registry.func_148742_b())
        {
            NBTTagCompound entry = new NBTTagCompound();
            entry.func_74778_a("K", type + name.toString());
            entry.func_74768_a("V", registry.func_148757_b(registry.func_82594_a(name.toString())));
            list.func_74742_a(entry);
        }
    }

    /**
     * Compares a world's saved id table with the registries: the names that no longer exist go
     * to their mods as FMLMissingMappingsEvent; a mapping the mod ignores is dropped quietly, one
     * it leaves alone or warns about is logged, one it fails stops the world from loading. Ids
     * that differ from the saved ones are logged (the stand-in keeps its own).
     */
    public static void injectWorldIDMap(NBTTagCompound fmlData)
    {
        NBTTagList list = fmlData.func_150295_c("ItemData", 10);
        List<FMLMissingMappingsEvent.MissingMapping> missing = new ArrayList<>();

        for (int i = 0; i < list.func_74745_c(); i++)
        {
            NBTTagCompound entry = list.func_150305_b(i);
            String key = entry.func_74779_i("K");
            int id = entry.func_74762_e("V");
            GameRegistry.Type type = key.charAt(0) == '\u0001' ? GameRegistry.Type.BLOCK : GameRegistry.Type.ITEM;
            String name = key.substring(1);
            RegistryNamespaced registry = type == GameRegistry.Type.BLOCK ? Block.field_149771_c : Item.field_150901_e;

            if (!registry.func_148741_d(name))
            {
                missing.add(new FMLMissingMappingsEvent.MissingMapping(type, name, id));
            }
            else if (registry.func_148757_b(registry.func_82594_a(name)) != id)
            {
                Loader.LOGGER.warn("The world's id {} for {} differs from the id in use, {}", id, name, registry.func_148757_b(registry.func_82594_a(name)));
            }
        }

        if (missing.isEmpty())
        {
            return;
        }

        Loader.instance().post(new FMLMissingMappingsEvent(missing));
        List<String> failed = new ArrayList<>();

        for (FMLMissingMappingsEvent.MissingMapping mapping : missing)
        {
            switch (mapping.getAction())
            {
                case IGNORE:
                    break;
                case FAIL:
                    failed.add(mapping.name);
                    break;
                default:
                    Loader.LOGGER.warn("Missing {} {} (id {}) in the world: its entries are dropped", mapping.type.name().toLowerCase(), mapping.name, mapping.id);
            }
        }

        if (!failed.isEmpty())
        {
            throw new LoaderException("Loading of the world is aborted: the mods refuse the missing " + failed);
        }
    }
}
