// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.item;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Random;
import java.util.UUID;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.block.Block;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IIcon;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public class Item
{
    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced()
    {
        @Override
        public void func_148756_a(int id, String name, Object obj)
        {
            super.func_148756_a(id, Block.addModPrefix(name), obj);
        }
    };
    protected static final UUID field_111210_e = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    private CreativeTabs field_77701_a;
    protected static Random field_77697_d = new Random();
    protected int field_77777_bU = 64;
    private int field_77699_b;
    protected boolean field_77789_bW;
    protected boolean field_77787_bX;
    private Item field_77700_c;
    private String field_77785_bY;
    private String field_77774_bZ;
    protected IIcon field_77791_bV;
    protected String field_111218_cA;
    protected boolean canRepair = true;

    public static int func_150891_b(Item item)
    {
        return item == null ? 0 : field_150901_e.func_148757_b(item);
    }

    public static Item func_150899_d(int id)
    {
        return (Item) field_150901_e.func_148754_a(id);
    }

    public static Item func_150898_a(Block block)
    {
        return func_150899_d(Block.func_149682_b(block));
    }

    public static void func_150900_l()
    {
        // Unlike Minecraft, which registers most of these entries as their own item classes
        // (spade, pickaxe, bow, flint and steel, bucket, door, golden apple and others), this stub
        // registers most of them as plain Item objects. Only the stack size, durability, full-3D
        // flag and unlocalized name are set on them, so they have none of those classes'
        // behaviour. They also get no creative tab and no texture name, so their icon name falls
        // back to the generated MISSING_ICON_ITEM_ form.
        field_150901_e.func_148756_a(256, "minecraft:iron_shovel", new Item().func_77625_d(1).func_77656_e(250).func_77664_n().func_77655_b("shovelIron"));
        field_150901_e.func_148756_a(257, "minecraft:iron_pickaxe", new Item().func_77625_d(1).func_77656_e(250).func_77664_n().func_77655_b("pickaxeIron"));
        field_150901_e.func_148756_a(258, "minecraft:iron_axe", new Item().func_77625_d(1).func_77656_e(250).func_77664_n().func_77655_b("hatchetIron"));
        field_150901_e.func_148756_a(259, "minecraft:flint_and_steel", new Item().func_77625_d(1).func_77656_e(64).func_77655_b("flintAndSteel"));
        field_150901_e.func_148756_a(260, "minecraft:apple", new ItemFood(4, 0.3F, false).func_77655_b("apple"));
        field_150901_e.func_148756_a(261, "minecraft:bow", new Item().func_77625_d(1).func_77656_e(384).func_77664_n().func_77655_b("bow"));
        field_150901_e.func_148756_a(262, "minecraft:arrow", new Item().func_77655_b("arrow"));
        field_150901_e.func_148756_a(263, "minecraft:coal", new Item().func_77627_a(true).func_77655_b("coal"));
        field_150901_e.func_148756_a(264, "minecraft:diamond", new Item().func_77655_b("diamond"));
        field_150901_e.func_148756_a(265, "minecraft:iron_ingot", new Item().func_77655_b("ingotIron"));
        field_150901_e.func_148756_a(266, "minecraft:gold_ingot", new Item().func_77655_b("ingotGold"));
        field_150901_e.func_148756_a(267, "minecraft:iron_sword", new ItemSword(Item.ToolMaterial.IRON).func_77655_b("swordIron"));
        field_150901_e.func_148756_a(268, "minecraft:wooden_sword", new ItemSword(Item.ToolMaterial.WOOD).func_77655_b("swordWood"));
        field_150901_e.func_148756_a(269, "minecraft:wooden_shovel", new Item().func_77625_d(1).func_77656_e(59).func_77664_n().func_77655_b("shovelWood"));
        field_150901_e.func_148756_a(270, "minecraft:wooden_pickaxe", new Item().func_77625_d(1).func_77656_e(59).func_77664_n().func_77655_b("pickaxeWood"));
        field_150901_e.func_148756_a(271, "minecraft:wooden_axe", new Item().func_77625_d(1).func_77656_e(59).func_77664_n().func_77655_b("hatchetWood"));
        field_150901_e.func_148756_a(272, "minecraft:stone_sword", new ItemSword(Item.ToolMaterial.STONE).func_77655_b("swordStone"));
        field_150901_e.func_148756_a(273, "minecraft:stone_shovel", new Item().func_77625_d(1).func_77656_e(131).func_77664_n().func_77655_b("shovelStone"));
        field_150901_e.func_148756_a(274, "minecraft:stone_pickaxe", new Item().func_77625_d(1).func_77656_e(131).func_77664_n().func_77655_b("pickaxeStone"));
        field_150901_e.func_148756_a(275, "minecraft:stone_axe", new Item().func_77625_d(1).func_77656_e(131).func_77664_n().func_77655_b("hatchetStone"));
        field_150901_e.func_148756_a(276, "minecraft:diamond_sword", new ItemSword(Item.ToolMaterial.EMERALD).func_77655_b("swordDiamond"));
        field_150901_e.func_148756_a(277, "minecraft:diamond_shovel", new Item().func_77625_d(1).func_77656_e(1561).func_77664_n().func_77655_b("shovelDiamond"));
        field_150901_e.func_148756_a(278, "minecraft:diamond_pickaxe", new Item().func_77625_d(1).func_77656_e(1561).func_77664_n().func_77655_b("pickaxeDiamond"));
        field_150901_e.func_148756_a(279, "minecraft:diamond_axe", new Item().func_77625_d(1).func_77656_e(1561).func_77664_n().func_77655_b("hatchetDiamond"));
        field_150901_e.func_148756_a(280, "minecraft:stick", new Item().func_77664_n().func_77655_b("stick"));
        field_150901_e.func_148756_a(281, "minecraft:bowl", new Item().func_77655_b("bowl"));
        field_150901_e.func_148756_a(282, "minecraft:mushroom_stew", new ItemSoup(6).func_77655_b("mushroomStew"));
        field_150901_e.func_148756_a(283, "minecraft:golden_sword", new ItemSword(Item.ToolMaterial.GOLD).func_77655_b("swordGold"));
        field_150901_e.func_148756_a(284, "minecraft:golden_shovel", new Item().func_77625_d(1).func_77656_e(32).func_77664_n().func_77655_b("shovelGold"));
        field_150901_e.func_148756_a(285, "minecraft:golden_pickaxe", new Item().func_77625_d(1).func_77656_e(32).func_77664_n().func_77655_b("pickaxeGold"));
        field_150901_e.func_148756_a(286, "minecraft:golden_axe", new Item().func_77625_d(1).func_77656_e(32).func_77664_n().func_77655_b("hatchetGold"));
        field_150901_e.func_148756_a(287, "minecraft:string", new Item().func_77655_b("string"));
        field_150901_e.func_148756_a(288, "minecraft:feather", new Item().func_77655_b("feather"));
        field_150901_e.func_148756_a(289, "minecraft:gunpowder", new Item().func_77655_b("sulphur"));
        field_150901_e.func_148756_a(290, "minecraft:wooden_hoe", new Item().func_77625_d(1).func_77656_e(59).func_77664_n().func_77655_b("hoeWood"));
        field_150901_e.func_148756_a(291, "minecraft:stone_hoe", new Item().func_77625_d(1).func_77656_e(131).func_77664_n().func_77655_b("hoeStone"));
        field_150901_e.func_148756_a(292, "minecraft:iron_hoe", new Item().func_77625_d(1).func_77656_e(250).func_77664_n().func_77655_b("hoeIron"));
        field_150901_e.func_148756_a(293, "minecraft:diamond_hoe", new Item().func_77625_d(1).func_77656_e(1561).func_77664_n().func_77655_b("hoeDiamond"));
        field_150901_e.func_148756_a(294, "minecraft:golden_hoe", new Item().func_77625_d(1).func_77656_e(32).func_77664_n().func_77655_b("hoeGold"));
        field_150901_e.func_148756_a(295, "minecraft:wheat_seeds", new Item().func_77655_b("seeds"));
        field_150901_e.func_148756_a(296, "minecraft:wheat", new Item().func_77655_b("wheat"));
        field_150901_e.func_148756_a(297, "minecraft:bread", new ItemFood(5, 0.6F, false).func_77655_b("bread"));
        field_150901_e.func_148756_a(298, "minecraft:leather_helmet", new ItemArmor(ItemArmor.ArmorMaterial.CLOTH, 0, 0).func_77655_b("helmetCloth"));
        field_150901_e.func_148756_a(299, "minecraft:leather_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.CLOTH, 0, 1).func_77655_b("chestplateCloth"));
        field_150901_e.func_148756_a(300, "minecraft:leather_leggings", new ItemArmor(ItemArmor.ArmorMaterial.CLOTH, 0, 2).func_77655_b("leggingsCloth"));
        field_150901_e.func_148756_a(301, "minecraft:leather_boots", new ItemArmor(ItemArmor.ArmorMaterial.CLOTH, 0, 3).func_77655_b("bootsCloth"));
        field_150901_e.func_148756_a(302, "minecraft:chainmail_helmet", new ItemArmor(ItemArmor.ArmorMaterial.CHAIN, 1, 0).func_77655_b("helmetChain"));
        field_150901_e.func_148756_a(303, "minecraft:chainmail_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.CHAIN, 1, 1).func_77655_b("chestplateChain"));
        field_150901_e.func_148756_a(304, "minecraft:chainmail_leggings", new ItemArmor(ItemArmor.ArmorMaterial.CHAIN, 1, 2).func_77655_b("leggingsChain"));
        field_150901_e.func_148756_a(305, "minecraft:chainmail_boots", new ItemArmor(ItemArmor.ArmorMaterial.CHAIN, 1, 3).func_77655_b("bootsChain"));
        field_150901_e.func_148756_a(306, "minecraft:iron_helmet", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, 0).func_77655_b("helmetIron"));
        field_150901_e.func_148756_a(307, "minecraft:iron_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, 1).func_77655_b("chestplateIron"));
        field_150901_e.func_148756_a(308, "minecraft:iron_leggings", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, 2).func_77655_b("leggingsIron"));
        field_150901_e.func_148756_a(309, "minecraft:iron_boots", new ItemArmor(ItemArmor.ArmorMaterial.IRON, 2, 3).func_77655_b("bootsIron"));
        field_150901_e.func_148756_a(310, "minecraft:diamond_helmet", new ItemArmor(ItemArmor.ArmorMaterial.DIAMOND, 3, 0).func_77655_b("helmetDiamond"));
        field_150901_e.func_148756_a(311, "minecraft:diamond_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.DIAMOND, 3, 1).func_77655_b("chestplateDiamond"));
        field_150901_e.func_148756_a(312, "minecraft:diamond_leggings", new ItemArmor(ItemArmor.ArmorMaterial.DIAMOND, 3, 2).func_77655_b("leggingsDiamond"));
        field_150901_e.func_148756_a(313, "minecraft:diamond_boots", new ItemArmor(ItemArmor.ArmorMaterial.DIAMOND, 3, 3).func_77655_b("bootsDiamond"));
        field_150901_e.func_148756_a(314, "minecraft:golden_helmet", new ItemArmor(ItemArmor.ArmorMaterial.GOLD, 4, 0).func_77655_b("helmetGold"));
        field_150901_e.func_148756_a(315, "minecraft:golden_chestplate", new ItemArmor(ItemArmor.ArmorMaterial.GOLD, 4, 1).func_77655_b("chestplateGold"));
        field_150901_e.func_148756_a(316, "minecraft:golden_leggings", new ItemArmor(ItemArmor.ArmorMaterial.GOLD, 4, 2).func_77655_b("leggingsGold"));
        field_150901_e.func_148756_a(317, "minecraft:golden_boots", new ItemArmor(ItemArmor.ArmorMaterial.GOLD, 4, 3).func_77655_b("bootsGold"));
        field_150901_e.func_148756_a(318, "minecraft:flint", new Item().func_77655_b("flint"));
        field_150901_e.func_148756_a(319, "minecraft:porkchop", new ItemFood(3, 0.3F, true).func_77655_b("porkchopRaw"));
        field_150901_e.func_148756_a(320, "minecraft:cooked_porkchop", new ItemFood(8, 0.8F, true).func_77655_b("porkchopCooked"));
        field_150901_e.func_148756_a(321, "minecraft:painting", new Item().func_77655_b("painting"));
        field_150901_e.func_148756_a(322, "minecraft:golden_apple", new ItemFood(4, 1.2F, false).func_77848_i().func_77627_a(true).func_77655_b("appleGold"));
        field_150901_e.func_148756_a(323, "minecraft:sign", new Item().func_77625_d(16).func_77655_b("sign"));
        field_150901_e.func_148756_a(324, "minecraft:wooden_door", new Item().func_77625_d(1).func_77655_b("doorWood"));
        field_150901_e.func_148756_a(325, "minecraft:bucket", new Item().func_77625_d(16).func_77655_b("bucket"));
        field_150901_e.func_148756_a(326, "minecraft:water_bucket", new Item().func_77625_d(1).func_77655_b("bucketWater"));
        field_150901_e.func_148756_a(327, "minecraft:lava_bucket", new Item().func_77625_d(1).func_77655_b("bucketLava"));
        field_150901_e.func_148756_a(328, "minecraft:minecart", new Item().func_77625_d(1).func_77655_b("minecart"));
        field_150901_e.func_148756_a(329, "minecraft:saddle", new Item().func_77625_d(1).func_77655_b("saddle"));
        field_150901_e.func_148756_a(330, "minecraft:iron_door", new Item().func_77625_d(1).func_77655_b("doorIron"));
        field_150901_e.func_148756_a(331, "minecraft:redstone", new Item().func_77655_b("redstone"));
        field_150901_e.func_148756_a(332, "minecraft:snowball", new Item().func_77625_d(16).func_77655_b("snowball"));
        field_150901_e.func_148756_a(333, "minecraft:boat", new Item().func_77625_d(1).func_77655_b("boat"));
        field_150901_e.func_148756_a(334, "minecraft:leather", new Item().func_77655_b("leather"));
        field_150901_e.func_148756_a(335, "minecraft:milk_bucket", new Item().func_77625_d(1).func_77655_b("milk"));
        field_150901_e.func_148756_a(336, "minecraft:brick", new Item().func_77655_b("brick"));
        field_150901_e.func_148756_a(337, "minecraft:clay_ball", new Item().func_77655_b("clay"));
        field_150901_e.func_148756_a(338, "minecraft:reeds", new Item().func_77655_b("reeds"));
        field_150901_e.func_148756_a(339, "minecraft:paper", new Item().func_77655_b("paper"));
        field_150901_e.func_148756_a(340, "minecraft:book", new Item().func_77655_b("book"));
        field_150901_e.func_148756_a(341, "minecraft:slime_ball", new Item().func_77655_b("slimeball"));
        field_150901_e.func_148756_a(342, "minecraft:chest_minecart", new Item().func_77625_d(1).func_77655_b("minecartChest"));
        field_150901_e.func_148756_a(343, "minecraft:furnace_minecart", new Item().func_77625_d(1).func_77655_b("minecartFurnace"));
        field_150901_e.func_148756_a(344, "minecraft:egg", new Item().func_77625_d(16).func_77655_b("egg"));
        field_150901_e.func_148756_a(345, "minecraft:compass", new Item().func_77655_b("compass"));
        field_150901_e.func_148756_a(346, "minecraft:fishing_rod", new Item().func_77625_d(1).func_77656_e(64).func_77655_b("fishingRod"));
        field_150901_e.func_148756_a(347, "minecraft:clock", new Item().func_77655_b("clock"));
        field_150901_e.func_148756_a(348, "minecraft:glowstone_dust", new Item().func_77655_b("yellowDust"));
        field_150901_e.func_148756_a(349, "minecraft:fish", new ItemFood(2, 0.1F, false).func_77627_a(true).func_77655_b("fish"));
        field_150901_e.func_148756_a(350, "minecraft:cooked_fished", new ItemFood(5, 0.6F, false).func_77627_a(true).func_77655_b("fish"));
        field_150901_e.func_148756_a(351, "minecraft:dye", new ItemDye().func_77655_b("dyePowder"));
        field_150901_e.func_148756_a(352, "minecraft:bone", new Item().func_77664_n().func_77655_b("bone"));
        field_150901_e.func_148756_a(353, "minecraft:sugar", new Item().func_77655_b("sugar"));
        field_150901_e.func_148756_a(354, "minecraft:cake", new Item().func_77625_d(1).func_77655_b("cake"));
        field_150901_e.func_148756_a(355, "minecraft:bed", new Item().func_77625_d(1).func_77655_b("bed"));
        field_150901_e.func_148756_a(356, "minecraft:repeater", new Item().func_77655_b("diode"));
        field_150901_e.func_148756_a(357, "minecraft:cookie", new ItemFood(2, 0.1F, false).func_77655_b("cookie"));
        field_150901_e.func_148756_a(358, "minecraft:filled_map", new Item().func_77625_d(1).func_77655_b("map"));
        field_150901_e.func_148756_a(359, "minecraft:shears", new Item().func_77625_d(1).func_77656_e(238).func_77655_b("shears"));
        field_150901_e.func_148756_a(360, "minecraft:melon", new ItemFood(2, 0.3F, false).func_77655_b("melon"));
        field_150901_e.func_148756_a(361, "minecraft:pumpkin_seeds", new Item().func_77655_b("seeds_pumpkin"));
        field_150901_e.func_148756_a(362, "minecraft:melon_seeds", new Item().func_77655_b("seeds_melon"));
        field_150901_e.func_148756_a(363, "minecraft:beef", new ItemFood(3, 0.3F, true).func_77655_b("beefRaw"));
        field_150901_e.func_148756_a(364, "minecraft:cooked_beef", new ItemFood(8, 0.8F, true).func_77655_b("beefCooked"));
        field_150901_e.func_148756_a(365, "minecraft:chicken", new ItemFood(2, 0.3F, true).func_77655_b("chickenRaw"));
        field_150901_e.func_148756_a(366, "minecraft:cooked_chicken", new ItemFood(6, 0.6F, true).func_77655_b("chickenCooked"));
        field_150901_e.func_148756_a(367, "minecraft:rotten_flesh", new ItemFood(4, 0.1F, true).func_77655_b("rottenFlesh"));
        field_150901_e.func_148756_a(368, "minecraft:ender_pearl", new ItemEnderPearl().func_77655_b("enderPearl"));
        field_150901_e.func_148756_a(369, "minecraft:blaze_rod", new Item().func_77664_n().func_77655_b("blazeRod"));
        field_150901_e.func_148756_a(370, "minecraft:ghast_tear", new Item().func_77655_b("ghastTear"));
        field_150901_e.func_148756_a(371, "minecraft:gold_nugget", new Item().func_77655_b("goldNugget"));
        field_150901_e.func_148756_a(372, "minecraft:nether_wart", new Item().func_77655_b("netherStalkSeeds"));
        field_150901_e.func_148756_a(373, "minecraft:potion", new Item().func_77625_d(1).func_77627_a(true).func_77655_b("potion"));
        field_150901_e.func_148756_a(374, "minecraft:glass_bottle", new Item().func_77655_b("glassBottle"));
        field_150901_e.func_148756_a(375, "minecraft:spider_eye", new ItemFood(2, 0.8F, false).func_77655_b("spiderEye"));
        field_150901_e.func_148756_a(376, "minecraft:fermented_spider_eye", new Item().func_77655_b("fermentedSpiderEye"));
        field_150901_e.func_148756_a(377, "minecraft:blaze_powder", new Item().func_77655_b("blazePowder"));
        field_150901_e.func_148756_a(378, "minecraft:magma_cream", new Item().func_77655_b("magmaCream"));
        field_150901_e.func_148756_a(379, "minecraft:brewing_stand", new Item().func_77655_b("brewingStand"));
        field_150901_e.func_148756_a(380, "minecraft:cauldron", new Item().func_77655_b("cauldron"));
        field_150901_e.func_148756_a(381, "minecraft:ender_eye", new Item().func_77655_b("eyeOfEnder"));
        field_150901_e.func_148756_a(382, "minecraft:speckled_melon", new Item().func_77655_b("speckledMelon"));
        field_150901_e.func_148756_a(383, "minecraft:spawn_egg", new Item().func_77627_a(true).func_77655_b("monsterPlacer"));
        field_150901_e.func_148756_a(384, "minecraft:experience_bottle", new Item().func_77655_b("expBottle"));
        field_150901_e.func_148756_a(385, "minecraft:fire_charge", new Item().func_77655_b("fireball"));
        field_150901_e.func_148756_a(386, "minecraft:writable_book", new Item().func_77625_d(1).func_77655_b("writingBook"));
        field_150901_e.func_148756_a(387, "minecraft:written_book", new Item().func_77625_d(16).func_77655_b("writtenBook"));
        field_150901_e.func_148756_a(388, "minecraft:emerald", new Item().func_77655_b("emerald"));
        field_150901_e.func_148756_a(389, "minecraft:item_frame", new Item().func_77655_b("frame"));
        field_150901_e.func_148756_a(390, "minecraft:flower_pot", new Item().func_77655_b("flowerPot"));
        field_150901_e.func_148756_a(391, "minecraft:carrot", new ItemFood(4, 0.6F, false).func_77655_b("carrots"));
        field_150901_e.func_148756_a(392, "minecraft:potato", new ItemFood(1, 0.3F, false).func_77655_b("potato"));
        field_150901_e.func_148756_a(393, "minecraft:baked_potato", new ItemFood(6, 0.6F, false).func_77655_b("potatoBaked"));
        field_150901_e.func_148756_a(394, "minecraft:poisonous_potato", new ItemFood(2, 0.3F, false).func_77655_b("potatoPoisonous"));
        field_150901_e.func_148756_a(395, "minecraft:map", new Item().func_77655_b("emptyMap"));
        field_150901_e.func_148756_a(396, "minecraft:golden_carrot", new ItemFood(6, 1.2F, false).func_77655_b("carrotGolden"));
        field_150901_e.func_148756_a(397, "minecraft:skull", new Item().func_77627_a(true).func_77655_b("skull"));
        field_150901_e.func_148756_a(398, "minecraft:carrot_on_a_stick", new Item().func_77625_d(1).func_77656_e(25).func_77655_b("carrotOnAStick"));
        field_150901_e.func_148756_a(399, "minecraft:nether_star", new Item().func_77655_b("netherStar"));
        field_150901_e.func_148756_a(400, "minecraft:pumpkin_pie", new ItemFood(8, 0.3F, false).func_77655_b("pumpkinPie"));
        field_150901_e.func_148756_a(401, "minecraft:fireworks", new Item().func_77655_b("fireworks"));
        field_150901_e.func_148756_a(402, "minecraft:firework_charge", new Item().func_77655_b("fireworksCharge"));
        field_150901_e.func_148756_a(403, "minecraft:enchanted_book", new Item().func_77625_d(1).func_77655_b("enchantedBook"));
        field_150901_e.func_148756_a(404, "minecraft:comparator", new Item().func_77655_b("comparator"));
        field_150901_e.func_148756_a(405, "minecraft:netherbrick", new Item().func_77655_b("netherbrick"));
        field_150901_e.func_148756_a(406, "minecraft:quartz", new Item().func_77655_b("netherquartz"));
        field_150901_e.func_148756_a(407, "minecraft:tnt_minecart", new Item().func_77625_d(1).func_77655_b("minecartTnt"));
        field_150901_e.func_148756_a(408, "minecraft:hopper_minecart", new Item().func_77625_d(1).func_77655_b("minecartHopper"));
        field_150901_e.func_148756_a(417, "minecraft:iron_horse_armor", new Item().func_77625_d(1).func_77655_b("horsearmormetal"));
        field_150901_e.func_148756_a(418, "minecraft:golden_horse_armor", new Item().func_77625_d(1).func_77655_b("horsearmorgold"));
        field_150901_e.func_148756_a(419, "minecraft:diamond_horse_armor", new Item().func_77625_d(1).func_77655_b("horsearmordiamond"));
        field_150901_e.func_148756_a(420, "minecraft:lead", new Item().func_77655_b("leash"));
        field_150901_e.func_148756_a(421, "minecraft:name_tag", new Item().func_77655_b("nameTag"));
        field_150901_e.func_148756_a(422, "minecraft:command_block_minecart", new Item().func_77625_d(1).func_77655_b("minecartCommandBlock"));
        field_150901_e.func_148756_a(2256, "minecraft:record_13", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2257, "minecraft:record_cat", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2258, "minecraft:record_blocks", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2259, "minecraft:record_chirp", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2260, "minecraft:record_far", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2261, "minecraft:record_mall", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2262, "minecraft:record_mellohi", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2263, "minecraft:record_stal", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2264, "minecraft:record_strad", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2265, "minecraft:record_ward", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2266, "minecraft:record_11", new Item().func_77625_d(1).func_77655_b("record"));
        field_150901_e.func_148756_a(2267, "minecraft:record_wait", new Item().func_77625_d(1).func_77655_b("record"));

        Set<Block> withOwnItem = new HashSet<Block>();
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("air"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("brewing_stand"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("bed"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("nether_wart"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("cauldron"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("flower_pot"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("wheat"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("reeds"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("cake"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("skull"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("piston_head"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("piston_extension"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("lit_redstone_ore"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("powered_repeater"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("pumpkin_stem"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("standing_sign"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("powered_comparator"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("tripwire"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("lit_redstone_lamp"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("melon_stem"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("unlit_redstone_torch"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("unpowered_comparator"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("redstone_wire"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("wall_sign"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("unpowered_repeater"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("iron_door"));
        withOwnItem.add((Block) Block.field_149771_c.func_82594_a("wooden_door"));
        Set<String> subtypes = new HashSet<String>(Arrays.asList("wool", "stained_hardened_clay", "stained_glass", "stained_glass_pane", "carpet", "sapling", "planks", "log", "log2", "leaves", "leaves2", "stone_slab", "wooden_slab", "double_stone_slab", "double_wooden_slab", "sandstone", "cobblestone_wall", "tallgrass", "red_flower", "double_plant", "dirt", "sand", "monster_egg", "stonebrick", "quartz_block", "anvil"));

        for (Object key : Block.field_149771_c.func_148742_b())
        {
            String name = (String) key;
            Block block = (Block) Block.field_149771_c.func_82594_a(name);

            if (withOwnItem.contains(block))
            {
                continue;
            }

            ItemBlock item;

            // Minecraft gives these blocks dedicated item classes (cloth, slab, leaves,
            // multi-texture and others) with their own names and icons. This stub gives them only
            // a generic ItemBlock that is marked as having subtypes and whose metadata equals the
            // damage value.
            if (subtypes.contains(name.substring(name.indexOf(':') + 1)))
            {
                item = new ItemBlock(block)
                {
                    @Override
                    public int func_77647_b(int damage)
                    {
                        return damage;
                    }
                };
                item.func_77627_a(true);
            }
            else
            {
                // Every other block without an item of its own gets a plain ItemBlock here,
                // including blocks for which Minecraft registers a specialised item class.
                item = new ItemBlock(block);
            }

            field_150901_e.func_148756_a(Block.func_149682_b(block), name, item);
        }
    }

    public Item func_77625_d(int size)
    {
        field_77777_bU = size;
        return this;
    }

    public int func_94901_k()
    {
        return 1;
    }

    public IIcon func_77617_a(int damage)
    {
        return field_77791_bV;
    }

    public IIcon func_77650_f(ItemStack stack)
    {
        return func_77617_a(stack.func_77960_j());
    }

    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        return false;
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        return stack;
    }

    public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer player)
    {
        return stack;
    }

    @Deprecated
    public int func_77639_j()
    {
        return field_77777_bU;
    }

    public int func_77647_b(int damage)
    {
        return 0;
    }

    public boolean func_77614_k()
    {
        return field_77787_bX;
    }

    public Item func_77627_a(boolean subtypes)
    {
        field_77787_bX = subtypes;
        return this;
    }

    public int func_77612_l()
    {
        return field_77699_b;
    }

    public Item func_77656_e(int damage)
    {
        field_77699_b = damage;
        return this;
    }

    public boolean func_77645_m()
    {
        return field_77699_b > 0 && !field_77787_bX;
    }

    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker)
    {
        return false;
    }

    public boolean func_150894_a(ItemStack stack, World world, Block block, int x, int y, int z, EntityLivingBase entity)
    {
        return false;
    }

    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target)
    {
        return false;
    }

    public Item func_77664_n()
    {
        field_77789_bW = true;
        return this;
    }

    public boolean func_77662_d()
    {
        return field_77789_bW;
    }

    public Item func_77655_b(String name)
    {
        field_77774_bZ = name;
        return this;
    }

    public String func_77657_g(ItemStack stack)
    {
        String s = func_77667_c(stack);
        return s == null ? "" : StatCollector.func_74838_a(s);
    }

    public String func_77658_a()
    {
        return "item." + field_77774_bZ;
    }

    public String func_77667_c(ItemStack stack)
    {
        return "item." + field_77774_bZ;
    }

    public boolean func_77630_h(ItemStack stack)
    {
        return true;
    }

    public Item func_77668_q()
    {
        return field_77700_c;
    }

    public boolean func_77634_r()
    {
        return field_77700_c != null;
    }

    public int func_82790_a(ItemStack stack, int pass)
    {
        return 16777215;
    }

    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isHeld)
    {
    }

    public void func_77622_d(ItemStack stack, World world, EntityPlayer player)
    {
    }

    public EnumAction func_77661_b(ItemStack stack)
    {
        return EnumAction.none;
    }

    public int func_77626_a(ItemStack stack)
    {
        return 0;
    }

    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count)
    {
    }

    /**
     * Nothing in this stub assigns this field, since it has no setter for it, so every item
     * returns null here. In Minecraft, items such as sugar or spider eye have a brewing effect
     * string set on them.
     */
    public String func_150896_i(ItemStack stack)
    {
        return field_77785_bY;
    }

    public String func_77653_i(ItemStack stack)
    {
        return ("" + StatCollector.func_74838_a(func_77657_g(stack) + ".name")).trim();
    }

    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced)
    {
    }

    public boolean func_77636_d(ItemStack stack)
    {
        return stack.func_77948_v();
    }

    public EnumRarity func_77613_e(ItemStack stack)
    {
        return stack.func_77948_v() ? EnumRarity.rare : EnumRarity.common;
    }

    public boolean func_77616_k(ItemStack stack)
    {
        return func_77639_j() == 1 && func_77645_m();
    }

    public int func_77619_b()
    {
        return 0;
    }

    public boolean func_77623_v()
    {
        return false;
    }

    public IIcon func_77618_c(int damage, int pass)
    {
        return func_77617_a(damage);
    }

    public void func_150895_a(Item item, CreativeTabs tab, List list)
    {
        list.add(new ItemStack(item, 1, 0));
    }

    public Item func_77637_a(CreativeTabs tab)
    {
        field_77701_a = tab;
        return this;
    }

    public CreativeTabs func_77640_w()
    {
        return field_77701_a;
    }

    public boolean func_82788_x()
    {
        return true;
    }

    public boolean func_82789_a(ItemStack stack, ItemStack repair)
    {
        return false;
    }

    public void func_94581_a(IIconRegister register)
    {
        field_77791_bV = register.func_94245_a(func_111208_A());
    }

    public Multimap func_111205_h()
    {
        return HashMultimap.create();
    }

    public Item func_111206_d(String texture)
    {
        field_111218_cA = texture;
        return this;
    }

    protected String func_111208_A()
    {
        return field_111218_cA == null ? "MISSING_ICON_ITEM_" + field_150901_e.func_148757_b(this) + "_" + field_77774_bZ : field_111218_cA;
    }

    public boolean onItemUseFirst(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        return false;
    }

    public boolean isRepairable()
    {
        return canRepair && func_77645_m();
    }

    public boolean onBlockStartBreak(ItemStack stack, int x, int y, int z, EntityPlayer player)
    {
        return false;
    }

    public void onUsingTick(ItemStack stack, EntityPlayer player, int count)
    {
    }

    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity)
    {
        return false;
    }

    public ItemStack getContainerItem(ItemStack stack)
    {
        return !func_77634_r() ? null : new ItemStack(func_77668_q());
    }

    public boolean hasContainerItem(ItemStack stack)
    {
        return func_77634_r();
    }

    public int getEntityLifespan(ItemStack stack, World world)
    {
        return 6000;
    }

    public boolean onEntityItemUpdate(net.minecraft.entity.item.EntityItem entity)
    {
        return false;
    }

    public CreativeTabs[] getCreativeTabs()
    {
        return new CreativeTabs[] {func_77640_w()};
    }

    public boolean isValidArmor(ItemStack stack, int armorType, Entity entity)
    {
        if (this instanceof ItemArmor)
        {
            return ((ItemArmor) this).field_77881_a == armorType;
        }

        if (armorType == 0)
        {
            return this == Item.func_150898_a(net.minecraft.init.Blocks.field_150423_aK) || this == net.minecraft.init.Items.field_151144_bL;
        }

        return false;
    }

    public void onArmorTick(World world, EntityPlayer player, ItemStack stack)
    {
    }

    public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type)
    {
        return null;
    }

    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, int slot)
    {
        return null;
    }

    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack)
    {
        return false;
    }

    public int getDamage(ItemStack stack)
    {
        return stack.field_77991_e;
    }

    public int getDisplayDamage(ItemStack stack)
    {
        return stack.field_77991_e;
    }

    public boolean showDurabilityBar(ItemStack stack)
    {
        return stack.func_77951_h();
    }

    public double getDurabilityForDisplay(ItemStack stack)
    {
        return (double) stack.func_77952_i() / (double) stack.func_77958_k();
    }

    public int getMaxDamage(ItemStack stack)
    {
        return func_77612_l();
    }

    public boolean isDamaged(ItemStack stack)
    {
        return stack.field_77991_e > 0;
    }

    public void setDamage(ItemStack stack, int damage)
    {
        stack.field_77991_e = damage;

        if (stack.field_77991_e < 0)
        {
            stack.field_77991_e = 0;
        }
    }

    public int getItemStackLimit(ItemStack stack)
    {
        return func_77639_j();
    }

    public Multimap getAttributeModifiers(ItemStack stack)
    {
        return func_111205_h();
    }

    public boolean hasEffect(ItemStack stack, int pass)
    {
        return func_77636_d(stack) && (pass == 0 || this != net.minecraft.init.Items.field_151068_bn);
    }

    public int getRenderPasses(int metadata)
    {
        return func_77623_v() ? 2 : 1;
    }

    public IIcon getIcon(ItemStack stack, int pass)
    {
        return func_77618_c(stack.func_77960_j(), pass);
    }

    public boolean doesSneakBypassUse(World world, int x, int y, int z, EntityPlayer player)
    {
        return false;
    }

    public static enum ToolMaterial
    {
        WOOD(0, 59, 2.0F, 0.0F, 15),
        STONE(1, 131, 4.0F, 1.0F, 5),
        IRON(2, 250, 6.0F, 2.0F, 14),
        EMERALD(3, 1561, 8.0F, 3.0F, 10),
        GOLD(0, 32, 12.0F, 0.0F, 22);
        private final int maxUses;
        private final float damageVsEntity;

        /**
         * Only the durability and the attack damage are kept. The harvest level, efficiency and
         * enchantability arguments are ignored, and their getters are absent, unlike Minecraft's
         * ToolMaterial, which stores and exposes all five values.
         */
        private ToolMaterial(int harvestLevel, int maxUses, float efficiency, float damage, int enchantability)
        {
            this.maxUses = maxUses;
            damageVsEntity = damage;
        }

        public int func_77997_a()
        {
            return maxUses;
        }

        public float func_78000_c()
        {
            return damageVsEntity;
        }
    }
}
