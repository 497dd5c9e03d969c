// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.registry;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Tuple;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.gen.structure.StructureVillagePieces;

/**
 * New villager professions (ids, skins, trade handlers) and extra village pieces. EntityVillager
 * asks manageVillagerTrades for the trades of a profession it does not know and
 * applyRandomTrade for a spawned villager's profession; village generation asks
 * addExtraVillageComponents and getVillageComponent.
 */
public class VillagerRegistry
{
    private static final VillagerRegistry INSTANCE = new VillagerRegistry();

    private final Multimap<Integer, IVillageTradeHandler> tradeHandlers = ArrayListMultimap.create();
    private final Map<Class<?>, IVillageCreationHandler> villageCreationHandlers = new HashMap<>();
    private final List<Integer> newVillagerIds = new ArrayList<>();
    private final Map<Integer, ResourceLocation> newVillagers = new HashMap<>();

    public interface IVillageCreationHandler
    {
        StructureVillagePieces.PieceWeight getVillagePieceWeight(Random random, int size);

        Class<?> getComponentClass();

        Object buildComponent(StructureVillagePieces.PieceWeight villagePiece, StructureVillagePieces.Start startPiece, List pieces, Random random, int p1, int p2, int p3, int p4, int p5);
    }

    public interface IVillageTradeHandler
    {
        void manipulateTradesForVillager(EntityVillager villager, MerchantRecipeList recipeList, Random random);
    }

    public static VillagerRegistry instance()
    {
        return INSTANCE;
    }

    public void registerVillagerId(int id)
    {
        if (newVillagerIds.contains(id))
        {
            throw new RuntimeException("Attempt to register duplicate villager id " + id);
        }

        newVillagerIds.add(id);
    }

    public void registerVillagerSkin(int villagerId, ResourceLocation villagerSkin)
    {
        // The skin is only stored. The real registry's getVillagerSkin, which hands it to the
        // villager renderer, is not in this stub.
        newVillagers.put(villagerId, villagerSkin);
    }

    public void registerVillageCreationHandler(IVillageCreationHandler handler)
    {
        villageCreationHandlers.put(handler.getComponentClass(), handler);
    }

    public void registerVillageTradeHandler(int villagerId, IVillageTradeHandler handler)
    {
        tradeHandlers.put(villagerId, handler);
    }

    public static void manageVillagerTrades(MerchantRecipeList recipeList, EntityVillager villager, int villagerType, Random random)
    {
        for (IVillageTradeHandler handler : instance().tradeHandlers.get(villagerType))
        {
            handler.manipulateTradesForVillager(villager, recipeList, random);
        }
    }

    public static void addExtraVillageComponents(List components, Random random, int size)
    {
        for (IVillageCreationHandler handler : instance().villageCreationHandlers.values())
        {
            components.add(handler.getVillagePieceWeight(random, size));
        }
    }

    public static Object getVillageComponent(StructureVillagePieces.PieceWeight villagePiece, StructureVillagePieces.Start startPiece, List pieces, Random random, int p1, int p2, int p3, int p4, int p5)
    {
        return instance().villageCreationHandlers.get(villagePiece.field_75090_b).buildComponent(villagePiece, startPiece, pieces, random, p1, p2, p3, p4, p5);
    }

    /**
     * With the given chance, a trade where the villager buys min-max of the item for an emerald.
     */
    public static void addEmeraldBuyRecipe(EntityVillager villager, MerchantRecipeList list, Random random, Item item, float chance, int min, int max)
    {
        if (min > 0 && max > 0)
        {
            EntityVillager.field_70958_bB.put(item, new Tuple(min, max));
        }

        EntityVillager.func_146091_a(list, item, random, chance);
    }

    /**
     * With the given chance, a trade where the villager sells the item for min-max emeralds.
     */
    public static void addEmeraldSellRecipe(EntityVillager villager, MerchantRecipeList list, Random random, Item item, float chance, int min, int max)
    {
        if (min > 0 && max > 0)
        {
            EntityVillager.field_70960_bC.put(item, new Tuple(min, max));
        }

        EntityVillager.func_146089_b(list, item, random, chance);
    }

    /**
     * A spawned villager's profession: one of the five vanilla ones or a registered one.
     */
    public static void applyRandomTrade(EntityVillager villager, Random rand)
    {
        int extra = instance().newVillagerIds.size();
        int trade = rand.nextInt(5 + extra);
        villager.func_70938_b(trade < 5 ? trade : instance().newVillagerIds.get(trade - 5));
    }
}
