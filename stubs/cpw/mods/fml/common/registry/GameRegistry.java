// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.registry;

import com.google.common.collect.ObjectArrays;

import cpw.mods.fml.common.IFuelHandler;
import cpw.mods.fml.common.IWorldGenerator;
import cpw.mods.fml.common.LoaderException;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;

public class GameRegistry
{
    public enum Type
    {
        BLOCK,
        ITEM
    }

    private static final List<IWorldGenerator> worldGenerators = new ArrayList<>();
    private static final List<Integer> worldGeneratorWeights = new ArrayList<>();
    private static List<IWorldGenerator> sortedGeneratorList;
    /**
     * Nothing in this stub adds to fuelHandlers, as there is no registerFuelHandler. getFuelValue
     * therefore always returns 0, unlike FML, where registerFuelHandler fills this list.
     */
    private static final List<IFuelHandler> fuelHandlers = new ArrayList<>();

    /**
     * @param modGenerationWeight generators run from the lowest weight up
     */
    public static void registerWorldGenerator(IWorldGenerator generator, int modGenerationWeight)
    {
        worldGenerators.add(generator);
        worldGeneratorWeights.add(modGenerationWeight);
        sortedGeneratorList = null;
    }

    /**
     * Runs every registered IWorldGenerator for a chunk, with the chunk's own seeded random;
     * called by the chunk provider after it populates a chunk.
     */
    public static void generateWorld(int chunkX, int chunkZ, World world, IChunkProvider chunkGenerator, IChunkProvider chunkProvider)
    {
        if (sortedGeneratorList == null)
        {
            List<Integer> order = new ArrayList<>();

            for (int i = 0; i < worldGenerators.size(); i++)
            {
                order.add(i);
            }

            order.sort(Comparator.comparing(worldGeneratorWeights::get));
            List<IWorldGenerator> list = new ArrayList<>();

            for (int i : order)
            {
                list.add(worldGenerators.get(i));
            }

            sortedGeneratorList = Collections.unmodifiableList(list);
        }

        long worldSeed = world.func_72905_C();
        Random fmlRandom = new Random(worldSeed);
        long xSeed = fmlRandom.nextLong() >> 2 + 1L;
        long zSeed = fmlRandom.nextLong() >> 2 + 1L;
        long chunkSeed = (xSeed * chunkX + zSeed * chunkZ) ^ worldSeed;

        for (IWorldGenerator generator : sortedGeneratorList)
        {
            fmlRandom.setSeed(chunkSeed);
            generator.generate(fmlRandom, chunkX, chunkZ, world, chunkGenerator, chunkProvider);
        }
    }

    /**
     * Registers the item under "&lt;active mod id&gt;:name" with a free numeric id.
     */
    public static Item registerItem(Item item, String name)
    {
        return registerItem(item, name, null);
    }

    public static Item registerItem(Item item, String name, String modId)
    {
        GameData.registerItem(item, name, -1);
        return item;
    }

    public static Block registerBlock(Block block, String name)
    {
        return registerBlock(block, ItemBlock.class, name);
    }

    /**
     * Registers the block, then (unless itemclass is null) an item of itemclass built from the
     * block under the same name and id.
     */
    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemclass, String name)
    {
        return registerBlock(block, itemclass, name, new Object[0]);
    }

    public static Block registerBlock(Block block, Class<? extends ItemBlock> itemclass, String name, Object... itemCtorArgs)
    {
        try
        {
            ItemBlock item = null;

            if (itemclass != null)
            {
                Class<?>[] ctorArgClasses = new Class<?>[itemCtorArgs.length + 1];
                ctorArgClasses[0] = Block.class;

                for (int i = 1; i < ctorArgClasses.length; i++)
                {
                    ctorArgClasses[i] = itemCtorArgs[i - 1].getClass();
                }

                Constructor<? extends ItemBlock> itemCtor = itemclass.getConstructor(ctorArgClasses);
                item = itemCtor.newInstance(ObjectArrays.concat(block, itemCtorArgs));
            }

            int id = GameData.registerBlock(block, name);

            if (item != null)
            {
                GameData.registerItem(item, name, id);
            }

            return block;
        }
        catch (ReflectiveOperationException e)
        {
            // Only reflection failures are turned into a LoaderException here. FML's registerBlock
            // catches any Exception, logs it, and then wraps it.
            throw new LoaderException("Caught an exception during block registration", e);
        }
    }

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id)
    {
        TileEntity.func_145826_a(tileEntityClass, id);
    }

    public static void addRecipe(ItemStack output, Object... params)
    {
        addShapedRecipe(output, params);
    }

    public static IRecipe addShapedRecipe(ItemStack output, Object... params)
    {
        return CraftingManager.func_77594_a().func_92103_a(output, params);
    }

    public static void addShapelessRecipe(ItemStack output, Object... params)
    {
        CraftingManager.func_77594_a().func_77596_b(output, params);
    }

    public static void addSmelting(Block input, ItemStack output, float xp)
    {
        FurnaceRecipes.func_77602_a().func_151393_a(input, output, xp);
    }

    public static void addSmelting(Item input, ItemStack output, float xp)
    {
        FurnaceRecipes.func_77602_a().func_151396_a(input, output, xp);
    }

    /**
     * The highest burn time any fuel handler gives; TileEntityFurnace asks it for the items it
     * does not know.
     */
    public static int getFuelValue(ItemStack itemStack)
    {
        int fuelValue = 0;

        for (IFuelHandler handler : fuelHandlers)
        {
            fuelValue = Math.max(fuelValue, handler.getBurnTime(itemStack));
        }

        return fuelValue;
    }
}
