/*
 * Holds one static field per block; each field is null until register() runs and fills it.
 * register() first sets the mod's domain and a default creative tab on RegistryBuilder. It then
 * builds each block through a chain that names it, may set its item factory, tab and tile entity
 * class, and ends in register(...), whose returned Block goes into the field. Blocks made of
 * several pieces, like the display stands, ovens and lunar redstone ore, get one field per piece.
 * Reading any field before register() has run gives null.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.item.ItemBlockMeta;
import com.selvivo.heroes.common.item.ItemDisplayStand;
import com.selvivo.heroes.common.item.ItemMoonshroom;
import com.selvivo.heroes.common.item.ItemPizza;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.registry.RegistryBuilder;
import com.selvivo.heroes.common.tileentity.TileEntityAlloySmeltery;
import com.selvivo.heroes.common.tileentity.TileEntityBulletPress;
import com.selvivo.heroes.common.tileentity.TileEntityDensityAnomaly;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayHologram;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;
import com.selvivo.heroes.common.tileentity.TileEntityIceLayer;
import com.selvivo.heroes.common.tileentity.TileEntityPizza;
import com.selvivo.heroes.common.tileentity.TileEntityPizzaBox;
import com.selvivo.heroes.common.tileentity.TileEntityPizzaOven;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;
import com.selvivo.heroes.common.tileentity.TileEntitySuitFabricator;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class ModBlocks
{
    /**
     * Each stand kind has a lower block, placed with an ItemDisplayStand item, and a top piece
     * built with true and given tab(null).
     */
    public static Block displayStand;
    public static Block displayStandTop;
    public static Block clayDisplayStand;
    public static Block clayDisplayStandTop;
    public static Block woodDisplayStand;
    public static Block woodDisplayStandTop;
    public static Block glassDisplayStand;
    public static Block glassDisplayStandTop;
    public static Block displayHologram;

    /**
     * suitAugmentor and suitIterator are both plain BlockSuitMachine instances, told apart only by
     * their GUI id.
     */
    public static Block suitFabricator;
    public static Block cosmicFabricator;
    public static Block suitDatabase;
    public static Block suitAugmentor;
    public static Block suitIterator;
    public static Block alloySmeltery;
    public static Block bulletPress;
    public static Block pizzaOven;
    public static Block pizzaOvenLit;
    public static Block pizza;
    public static Block boxedPizza;
    public static Block weaponCrate;

    /**
     * radiantOlivineDust and radiantOlivineDust2 are both BlockRadiantOlivineSmear, registered as
     * radiant_olivine_smear and radiant_olivine_smear_floor.
     */
    public static Block vibraniumOre;
    public static Block tutriteOre;
    public static Block tutridiumStone;
    public static Block radiantOlivineOre;
    public static Block radiantOlivineDust;
    public static Block radiantOlivineDust2;
    public static Block heartShapedHerb;
    public static Block eterniumBlock;
    public static Block scEternium;

    /**
     * litLunarRedstoneOre is the true variant of lunarRedstoneOre and gets tab(null).
     */
    public static Block lunarRock;
    public static Block lunarSoil;
    public static Block compactedLunarSoil;
    public static Block lunarBricks;
    public static Block lunarRedstoneOre;
    public static Block litLunarRedstoneOre;
    public static Block moonshroom;
    public static Block moonshroomCap;
    public static Block moonshroomStem;

    public static Block nexusSoil;
    public static Block quantumMatter;
    public static Block unstableQuantumMatter;
    public static Block densityAnomaly;

    public static Block iceLayer;
    public static Block frostedIce;
    public static Block torchUnlit;

    public static void register()
    {
        // Both values are set before the first block(...) call; tab(null) below replaces the
        // default tab for a single block.
        RegistryBuilder.setDomain(FiskHeroes.MODID);
        RegistryBuilder.setDefaultTab(FiskHeroes.TAB_EQUIPMENT);

        // Each tile entity is registered once, with the first block that uses it.
        displayStand = RegistryBuilder.block("display_stand").item(ItemDisplayStand::new).tile(TileEntityDisplayStand.class, "display_stand").register(new BlockDisplayStandWool(false));
        // The top pieces name no tile class and no item factory; only the lower stand blocks carry
        // ItemDisplayStand.
        displayStandTop = RegistryBuilder.block("display_stand_top").tab(null).register(new BlockDisplayStandWool(true));
        // The clay, wood and glass stands name no tile class; TileEntityDisplayStand was
        // registered with display_stand under the explicit name display_stand.
        clayDisplayStand = RegistryBuilder.block("clay_display_stand").item(ItemDisplayStand::new).register(new BlockDisplayStandClay(false));
        clayDisplayStandTop = RegistryBuilder.block("clay_display_stand_top").tab(null).register(new BlockDisplayStandClay(true));
        woodDisplayStand = RegistryBuilder.block("wood_display_stand").item(ItemDisplayStand::new).register(new BlockDisplayStandWood(false));
        woodDisplayStandTop = RegistryBuilder.block("wood_display_stand_top").tab(null).register(new BlockDisplayStandWood(true));
        glassDisplayStand = RegistryBuilder.block("glass_display_stand").item(ItemDisplayStand::new).register(new BlockDisplayStandGlass(false));
        glassDisplayStandTop = RegistryBuilder.block("glass_display_stand_top").tab(null).register(new BlockDisplayStandGlass(true));
        displayHologram = RegistryBuilder.block("display_hologram").tile(TileEntityDisplayHologram.class).register(new BlockDisplayHologram());

        suitFabricator = RegistryBuilder.block("suit_fabricator").tile(TileEntitySuitFabricator.class).register(new BlockSuitFabricator());
        // A second BlockSuitFabricator under another name; its TileEntitySuitFabricator class was
        // registered with suit_fabricator just above.
        cosmicFabricator = RegistryBuilder.block("cosmic_suit_fabricator").register(new BlockSuitFabricator());
        suitDatabase = RegistryBuilder.block("suit_database").tile(TileEntitySuitDatabase.class).register(new BlockSuitDatabase());
        // The argument is the GUI id that BlockSuitMachine passes to openGui: 3 and 4 here, beside
        // the suit fabricator's 2.
        suitAugmentor = RegistryBuilder.block("suit_augmentor").register(new BlockSuitMachine(3));
        suitIterator = RegistryBuilder.block("suit_iterator").register(new BlockSuitMachine(4));
        alloySmeltery = RegistryBuilder.block("alloy_smeltery").tile(TileEntityAlloySmeltery.class).register(new BlockAlloySmeltery());
        bulletPress = RegistryBuilder.block("bullet_press").tile(TileEntityBulletPress.class).register(new BlockBulletPress());
        pizzaOven = RegistryBuilder.block("masonry_oven").tile(TileEntityPizzaOven.class).register(new BlockPizzaOven(false));
        // The lit oven is the true variant with an extra func_149715_a(0.875F) call; it shares
        // TileEntityPizzaOven with masonry_oven and gets tab(null).
        pizzaOvenLit = RegistryBuilder.block("masonry_oven_lit").tab(null).register(new BlockPizzaOven(true).func_149715_a(0.875F));
        // pizza and boxed_pizza share ItemPizza as their item factory, but each brings its own
        // tile class.
        pizza = RegistryBuilder.block("pizza").item(ItemPizza::new).tile(TileEntityPizza.class).register(new BlockPizza());
        boxedPizza = RegistryBuilder.block("boxed_pizza").item(ItemPizza::new).tile(TileEntityPizzaBox.class).register(new BlockPizzaBox());
        // BlockWeaponCrate gets the same two chained values, 5.0 and 10.0, that the machine blocks
        // set in their constructors.
        weaponCrate = RegistryBuilder.block("weapon_crate").register(new BlockWeaponCrate().func_149711_c(5.0F).func_149752_b(10.0F));

        vibraniumOre = RegistryBuilder.block("vibranium_ore").register(new BlockVibraniumOre());
        // The drop is a lambda, so ModItems.rawTutrite is read only when the lambda runs, not
        // while this line executes.
        tutriteOre = RegistryBuilder.block("tutrite_ore").register(new BlockOreBase(true, true).setItemDrop(t -> ModItems.rawTutrite).setHarvestLvl("pickaxe", 2).setXpDrop(2, 5));
        tutridiumStone = RegistryBuilder.block("tutridium_stone").register(new BlockTutridiumStone());
        radiantOlivineOre = RegistryBuilder.block("radiant_olivine_ore").register(new BlockOreBase(true, true).setItemDrop(t -> ModItems.radiantOlivineDust).setHarvestLvl("pickaxe", 2).setXpDrop(1, 4).func_149715_a(0.5F));
        // Both smear pieces get tab(null).
        radiantOlivineDust = RegistryBuilder.block("radiant_olivine_smear").tab(null).register(new BlockRadiantOlivineSmear());
        radiantOlivineDust2 = RegistryBuilder.block("radiant_olivine_smear_floor").tab(null).register(new BlockRadiantOlivineSmear());
        heartShapedHerb = RegistryBuilder.block("heart_shaped_herb_crop").tab(null).register(new BlockHeartShapedHerb());
        eterniumBlock = RegistryBuilder.block("eternium_block").register(new BlockSH(Material.field_151576_e).func_149711_c(20.0F).func_149752_b(6000.0F).func_149672_a(Block.field_149780_i));
        // Forge's setHarvestLevel returns void, so it cannot sit in the chain and is called on the
        // stored field afterwards; BlockOreBase chains its own setHarvestLvl instead.
        eterniumBlock.setHarvestLevel("pickaxe", 3);
        scEternium = RegistryBuilder.block("supercharged_eternium").register(new BlockSCEternium());

        // Plain blocks are BlockSH instances built from a Material and chained property calls,
        // with no class of their own.
        lunarRock = RegistryBuilder.block("lunar_rock").register(new BlockSH(Material.field_151576_e).func_149711_c(1.5F).func_149752_b(10.0F).func_149672_a(Block.field_149780_i));
        lunarSoil = RegistryBuilder.block("lunar_soil").register(new BlockSH(Material.field_151595_p).func_149711_c(0.5F).func_149672_a(Block.field_149776_m));
        compactedLunarSoil = RegistryBuilder.block("compacted_lunar_soil").register(new BlockSH(Material.field_151578_c).func_149711_c(0.8F).func_149672_a(Block.field_149767_g));
        // Lunar bricks get an ItemBlockMeta built with BlockLunarBricks.NAMES.
        lunarBricks = RegistryBuilder.block("lunar_bricks").item(t -> new ItemBlockMeta(t, BlockLunarBricks.NAMES)).register(new BlockLunarBricks().func_149711_c(1.5F).func_149752_b(10.0F));
        lunarRedstoneOre = RegistryBuilder.block("lunar_redstone_ore").register(new BlockLunarRedstoneOre(false).func_149711_c(3.0F).func_149752_b(5.0F));
        litLunarRedstoneOre = RegistryBuilder.block("lit_lunar_redstone_ore").tab(null).register(new BlockLunarRedstoneOre(true).func_149711_c(3.0F).func_149752_b(5.0F).func_149715_a(0.625F));
        moonshroom = RegistryBuilder.block("moonshroom").item(ItemMoonshroom::new).register(new BlockMoonshroom());
        // Cap and stem are both BlockHugeMoonshroom, told apart by true and false.
        moonshroomCap = RegistryBuilder.block("moonshroom_cap").register(new BlockHugeMoonshroom(true));
        moonshroomStem = RegistryBuilder.block("moonshroom_stem").register(new BlockHugeMoonshroom(false));

        nexusSoil = RegistryBuilder.block("nexus_soil").register(new BlockSH(Material.field_151578_c).func_149711_c(0.8F).func_149715_a(0.3F).func_149672_a(Block.field_149767_g));
        quantumMatter = RegistryBuilder.block("quantum_matter").register(new BlockSH(Material.field_151576_e).func_149711_c(1.5F).func_149752_b(10.0F).func_149672_a(Block.field_149778_k));
        // Paired with ItemBlockMeta; this block's drops and creative stacks carry metadata 0 to 2.
        unstableQuantumMatter = RegistryBuilder.block("unstable_quantum_matter").item(ItemBlockMeta::new).register(new BlockUnstableQuantumMatter());
        // Uses ItemBlockMeta like the line above and also registers its own tile class.
        densityAnomaly = RegistryBuilder.block("density_anomaly").item(ItemBlockMeta::new).tile(TileEntityDensityAnomaly.class).register(new BlockDensityAnomaly());

        // The ice layer, frosted ice and unlit torch all get tab(null); of these, only the ice
        // layer names a tile class.
        iceLayer = RegistryBuilder.block("ice_layer").tab(null).tile(TileEntityIceLayer.class).register(new BlockIceLayer());
        frostedIce = RegistryBuilder.block("frosted_ice").tab(null).register(new BlockFrostedIce());
        // A BlockTorchUnlit, which drops a regular torch when broken.
        torchUnlit = RegistryBuilder.block("torch_unlit").tab(null).register(new BlockTorchUnlit());
    }
}
