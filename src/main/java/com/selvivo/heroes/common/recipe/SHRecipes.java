/*
 * Registers every recipe the mod adds. register() first fills the alloy and pizza machine
 * registries, then adds shaped, shapeless and furnace recipes through GameRegistry in four groups.
 * Shaped recipes give their rows as strings, followed by pairs of a character and its ingredient.
 * Shapeless recipes just list their ingredients. Smelting gives an input, an output and the
 * experience awarded. Several recipes consume items that other recipes produce, such as handles,
 * gun bases and alloy ingots.
 */
package com.selvivo.heroes.common.recipe;

import com.selvivo.heroes.common.arrowtype.ArrowTypeManager;
import com.selvivo.heroes.common.block.BlockPizzaBox;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ItemDisplayStand;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.recipe.pizza.PizzaRecipes;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/**
 * Crafting and smelting recipes, and the recipes of the mod's own machines.
 */
public class SHRecipes
{
    public static void register()
    {
        // The machine registries are singletons kept apart from GameRegistry; the alloy one gains
        // a second copy of each recipe if this runs twice.
        AlloyRecipes.INSTANCE.register();
        PizzaRecipes.INSTANCE.register();

        registerMachines();
        registerWeapons();
        registerMaterials();
        registerFood();
    }

    /**
     * Display stands and cases, the mod's machines, and suit parts.
     */
    private static void registerMachines()
    {
        // Stand colours follow the wool and clay metadata; wood stands keep their plank type.
        for (int i = 0; i < 16; ++i)
        {
            // The same index i is the metadata of both the input and the output, so 0 to 15 gives
            // sixteen recipes for each stand kind.
            GameRegistry.addRecipe(new ItemStack(ModBlocks.displayStand, 1, i), " X ", "XXX", " S ", 'X', new ItemStack(Blocks.field_150325_L, 1, i), 'S', Items.field_151055_y);
            GameRegistry.addRecipe(new ItemStack(ModBlocks.clayDisplayStand, 1, i), " X ", "XXX", " S ", 'X', new ItemStack(Blocks.field_150406_ce, 1, i), 'S', Items.field_151055_y);
        }

        for (int i = 0; i < 6; ++i)
        {
            // Planks of metadata 0 to 5 each give a wood stand with matching metadata.
            GameRegistry.addRecipe(new ItemStack(ModBlocks.woodDisplayStand, 1, i), " X ", "XXX", " S ", 'X', new ItemStack(Blocks.field_150344_f, 1, i), 'S', Items.field_151055_y);
        }

        // The undyed clay stand uses its own metadata, ItemDisplayStand.UNDYED, kept apart from
        // the sixteen dyed ones above.
        GameRegistry.addRecipe(new ItemStack(ModBlocks.clayDisplayStand, 1, ItemDisplayStand.UNDYED), " X ", "XXX", " S ", 'X', Blocks.field_150405_ch, 'S', Items.field_151055_y);
        GameRegistry.addRecipe(new ItemStack(ModBlocks.glassDisplayStand), " X ", "XXX", " S ", 'X', Blocks.field_150359_w, 'S', Items.field_151055_y);
        GameRegistry.addRecipe(new ItemStack(ModBlocks.displayHologram), "GGG", "IRI", 'G', Blocks.field_150359_w, 'I', Items.field_151042_j, 'R', Items.field_151137_ax);
        // The space in "G G" must stay empty in the crafting grid.
        GameRegistry.addRecipe(new ItemStack(ModItems.displayCase), "GGG", "G G", "III", 'G', Blocks.field_150359_w, 'I', Items.field_151042_j);

        GameRegistry.addRecipe(new ItemStack(ModBlocks.suitFabricator), "TTT", "RDR", "III", 'T', ModItems.titaniumIngot, 'R', Items.field_151137_ax, 'D', Items.field_151045_i, 'I', Items.field_151042_j);
        // Uses up a whole suitFabricator, so that one has to be crafted first.
        GameRegistry.addRecipe(new ItemStack(ModBlocks.cosmicFabricator), "EEE", "EFE", "EEE", 'E', ModItems.eterniumShard, 'F', ModBlocks.suitFabricator);
        GameRegistry.addRecipe(new ItemStack(ModBlocks.suitDatabase), "GGG", "RDR", "TTT", 'G', Blocks.field_150359_w, 'R', Items.field_151137_ax, 'D', Items.field_151045_i, 'T', ModItems.titaniumIngot);
        // Uses goldTitaniumIngot, which the alloy smeltery recipe registered above produces.
        GameRegistry.addRecipe(new ItemStack(ModBlocks.suitAugmentor), "TGT", "RDR", "TTT", 'T', ModItems.goldTitaniumIngot, 'G', Blocks.field_150359_w, 'R', Items.field_151137_ax, 'D', Items.field_151045_i);
        GameRegistry.addRecipe(new ItemStack(ModBlocks.suitIterator), "TRT", "RER", "TTT", 'T', ModItems.titaniumIngot, 'R', Items.field_151137_ax, 'E', Items.field_151079_bi);
        // The smeltery itself is ordinary crafting, so the alloy ingots depend on this recipe.
        GameRegistry.addRecipe(new ItemStack(ModBlocks.alloySmeltery), "BBB", "BFB", "BBB", 'B', Blocks.field_150336_V, 'F', Blocks.field_150460_al);
        GameRegistry.addRecipe(new ItemStack(ModBlocks.bulletPress), "III", " A ", "SSS", 'I', Items.field_151042_j, 'A', Blocks.field_150467_bQ, 'S', Blocks.field_150348_b);
        GameRegistry.addRecipe(new ItemStack(ModBlocks.pizzaOven), "BBB", "B B", "SSS", 'B', Blocks.field_150336_V, 'S', Blocks.field_150348_b);

        GameRegistry.addRecipe(new ItemStack(ModItems.suitCore), " T ", "TDT", " T ", 'T', ModItems.titaniumIngot, 'D', Items.field_151045_i);
        GameRegistry.addRecipe(new ItemStack(ModItems.suitDrive), "TRT", "TGT", 'T', ModItems.titaniumIngot, 'R', Items.field_151137_ax, 'G', Items.field_151043_k);
        GameRegistry.addRecipe(new ItemStack(ModItems.suitUpgrade), "GRG", "RDR", "GRG", 'G', ModItems.goldTitaniumIngot, 'R', Items.field_151137_ax, 'D', Items.field_151045_i);
        GameRegistry.addRecipe(new ItemStack(ModItems.metahumanLog), "T", "B", 'T', ModItems.tutridiumGem, 'B', Items.field_151122_aG);
    }

    /**
     * Handles, blades and gun bases made here serve as ingredients of the later weapon recipes.
     */
    private static void registerWeapons()
    {
        GameRegistry.addRecipe(new ItemStack(ModItems.handle), "L", "S", 'L', Items.field_151116_aA, 'S', Items.field_151055_y);
        // The two blade recipes differ only in pattern and output metadata: diagonal gives 0,
        // straight gives 1.
        GameRegistry.addRecipe(new ItemStack(ModItems.swordBlade, 1, 0), "  I", " I ", "I  ", 'I', Items.field_151042_j);
        GameRegistry.addRecipe(new ItemStack(ModItems.swordBlade, 1, 1), "I", "I", "I", 'I', Items.field_151042_j);
        GameRegistry.addRecipe(new ItemStack(ModItems.gunBase), "III", " II", 'I', Items.field_151042_j);
        GameRegistry.addRecipe(new ItemStack(ModItems.rifleBase), "III", "III", "  I", 'I', ModItems.titaniumIngot);

        // The shapeless recipes pick the blade by metadata: katana needs 0, chokuto needs 1.
        GameRegistry.addShapelessRecipe(new ItemStack(ModItems.katana), new ItemStack(ModItems.swordBlade, 1, 0), ModItems.handle);
        GameRegistry.addShapelessRecipe(new ItemStack(ModItems.chokuto), new ItemStack(ModItems.swordBlade, 1, 1), ModItems.handle);
        GameRegistry.addRecipe(new ItemStack(ModItems.scimitar), " I", "I ", "H ", 'I', Items.field_151042_j, 'H', ModItems.handle);
        GameRegistry.addRecipe(new ItemStack(ModItems.tacticalTonfa), "HI", " I", 'H', ModItems.handle, 'I', Items.field_151042_j);
        GameRegistry.addRecipe(new ItemStack(ModItems.boStaff), "  T", " S ", "T  ", 'T', ModItems.titaniumIngot, 'S', Items.field_151055_y);
        GameRegistry.addRecipe(new ItemStack(ModItems.ruptureScythe), "DDD", "  H", "  H", 'D', ModItems.dwarfStarAlloy, 'H', ModItems.handle);
        // Uses vibraniumIngot, which comes from the alloy smeltery.
        GameRegistry.addRecipe(new ItemStack(ModItems.captainAmericasShield), "VVV", "VVV", " V ", 'V', ModItems.vibraniumIngot);

        GameRegistry.addRecipe(new ItemStack(ModItems.compoundBow), " TS", "T S", " TS", 'T', ModItems.titaniumIngot, 'S', Items.field_151007_F);
        GameRegistry.addRecipe(new ItemStack(ModItems.quiver), "L L", "L L", "LLL", 'L', Items.field_151116_aA);
        // Four Items.field_151032_g and one titaniumIngot give four NORMAL arrows. Each special
        // arrow below uses up one NORMAL arrow.
        GameRegistry.addShapelessRecipe(ArrowTypeManager.NORMAL.createStack(4), Items.field_151032_g, Items.field_151032_g, Items.field_151032_g, Items.field_151032_g, ModItems.titaniumIngot);
        GameRegistry.addShapelessRecipe(ArrowTypeManager.TORCH.createStack(1), ArrowTypeManager.NORMAL.createStack(1), Blocks.field_150478_aa);
        GameRegistry.addShapelessRecipe(ArrowTypeManager.FIRE_CHARGE.createStack(1), ArrowTypeManager.NORMAL.createStack(1), Items.field_151059_bz);
        // Only unstableQuantumMatter of metadata 2 works here.
        GameRegistry.addShapelessRecipe(ArrowTypeManager.PHANTOM.createStack(1), ArrowTypeManager.NORMAL.createStack(1), new ItemStack(ModBlocks.unstableQuantumMatter, 1, 2));
        GameRegistry.addShapelessRecipe(ArrowTypeManager.GRAPPLING_HOOK.createStack(1), ArrowTypeManager.NORMAL.createStack(1), Blocks.field_150479_bC, Items.field_151007_F);

        GameRegistry.addRecipe(new ItemStack(ModItems.desertEagle), "BH", 'B', ModItems.gunBase, 'H', ModItems.handle);
        GameRegistry.addRecipe(new ItemStack(ModItems.beretta93r), "BG", " H", 'B', ModItems.gunBase, 'G', Items.field_151043_k, 'H', ModItems.handle);
        GameRegistry.addRecipe(new ItemStack(ModItems.ammoBag), "LSL", "L L", "LLL", 'L', Items.field_151116_aA, 'S', Items.field_151007_F);
        GameRegistry.addRecipe(new ItemStack(ModItems.coldGun), "BID", " H ", 'B', ModItems.gunBase, 'I', Blocks.field_150432_aD, 'D', Items.field_151045_i, 'H', ModItems.handle);
        GameRegistry.addRecipe(new ItemStack(ModItems.heatGun), "BPD", " H ", 'B', ModItems.gunBase, 'P', Items.field_151065_br, 'D', Items.field_151045_i, 'H', ModItems.handle);
        GameRegistry.addRecipe(new ItemStack(ModItems.ripsGun), "BRD", " H ", 'B', ModItems.gunBase, 'R', Items.field_151137_ax, 'D', Items.field_151045_i, 'H', ModItems.handle);
        // Same layout as the guns above, but built on rifleBase instead of gunBase.
        GameRegistry.addRecipe(new ItemStack(ModItems.chronosRifle), "BRD", " H ", 'B', ModItems.rifleBase, 'R', Blocks.field_150451_bX, 'D', Items.field_151045_i, 'H', ModItems.handle);
        GameRegistry.addRecipe(new ItemStack(ModItems.grapplingGun), "BWS", " H ", 'B', ModItems.gunBase, 'W', Blocks.field_150479_bC, 'S', Items.field_151007_F, 'H', ModItems.handle);
        GameRegistry.addRecipe(new ItemStack(ModItems.tachyonDevice), "RGR", "GDG", "RGR", 'R', Items.field_151137_ax, 'G', Items.field_151114_aO, 'D', Items.field_151045_i);
        GameRegistry.addRecipe(new ItemStack(ModItems.tachyonPrototype), "RIR", "IDI", "RIR", 'R', Items.field_151137_ax, 'I', Items.field_151042_j, 'D', Items.field_151045_i);
    }

    /**
     * Compacting recipes and furnace recipes for the mod's materials.
     */
    private static void registerMaterials()
    {
        GameRegistry.addRecipe(new ItemStack(ModBlocks.eterniumBlock), "EEE", "EEE", "EEE", 'E', ModItems.eterniumShard);
        // Reverses the nine-shard block recipe, so a block converts back into nine shards with
        // nothing lost.
        GameRegistry.addShapelessRecipe(new ItemStack(ModItems.eterniumShard, 9), ModBlocks.eterniumBlock);
        // A chain of brick variants: 4 rock give 4 of metadata 0, 4 of those give 4 of metadata 1,
        // and 2 of those give 2 of metadata 2.
        GameRegistry.addRecipe(new ItemStack(ModBlocks.lunarBricks, 4, 0), "RR", "RR", 'R', ModBlocks.lunarRock);
        GameRegistry.addRecipe(new ItemStack(ModBlocks.lunarBricks, 4, 1), "BB", "BB", 'B', new ItemStack(ModBlocks.lunarBricks, 1, 0));
        GameRegistry.addRecipe(new ItemStack(ModBlocks.lunarBricks, 2, 2), "B", "B", 'B', new ItemStack(ModBlocks.lunarBricks, 1, 1));
        GameRegistry.addRecipe(new ItemStack(ModBlocks.compactedLunarSoil, 4), "SS", "SS", 'S', ModBlocks.lunarSoil);

        // The float is the experience per smelt. Tutrite ore takes two furnace passes: ore to
        // rawTutrite, then rawTutrite to tutridiumGem.
        GameRegistry.addSmelting(ModItems.rawTutrite, new ItemStack(ModItems.tutridiumGem), 1.0F);
        GameRegistry.addSmelting(ModBlocks.vibraniumOre, new ItemStack(ModItems.rawVibranium), 1.0F);
        GameRegistry.addSmelting(ModBlocks.tutriteOre, new ItemStack(ModItems.rawTutrite), 0.7F);
        // Each ore gives 2 dust, which is exactly what one iridescentGold alloy craft takes.
        GameRegistry.addSmelting(ModBlocks.radiantOlivineOre, new ItemStack(ModItems.radiantOlivineDust, 2), 0.7F);
    }

    /**
     * Pizza parts are made in order: sauce and dough combine into pizzaBottom.
     */
    private static void registerFood()
    {
        GameRegistry.addShapelessRecipe(new ItemStack(ModItems.tomatoSauce), Items.field_151054_z, ModItems.tomato, ModItems.tomato);
        GameRegistry.addShapelessRecipe(new ItemStack(ModItems.pizzaDough), Items.field_151015_O, Items.field_151015_O, Items.field_151015_O, Items.field_151110_aK);
        GameRegistry.addShapelessRecipe(new ItemStack(ModItems.pizzaBottom), ModItems.pizzaDough, ModItems.tomatoSauce);
        // The box is crafted with metadata BlockPizzaBox.EMPTY.
        GameRegistry.addRecipe(new ItemStack(ModBlocks.boxedPizza, 1, BlockPizzaBox.EMPTY), "PPP", 'P', Items.field_151121_aF);
    }
}
