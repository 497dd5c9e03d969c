// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.init;

import net.minecraft.item.Item;

/**
 * Looks up a fixed subset of the vanilla items by registry name, after making sure the bootstrap
 * has run; the real class declares a constant for every vanilla item, and only some of them appear
 * here.
 */
public class Items
{
    static
    {
        Bootstrap.func_151354_b();
    }

    public static final Item field_151036_c = (Item) Item.field_150901_e.func_82594_a("iron_axe");
    public static final Item field_151034_e = (Item) Item.field_150901_e.func_82594_a("apple");
    public static final Item field_151032_g = (Item) Item.field_150901_e.func_82594_a("arrow");
    public static final Item field_151044_h = (Item) Item.field_150901_e.func_82594_a("coal");
    public static final Item field_151045_i = (Item) Item.field_150901_e.func_82594_a("diamond");
    public static final Item field_151042_j = (Item) Item.field_150901_e.func_82594_a("iron_ingot");
    public static final Item field_151043_k = (Item) Item.field_150901_e.func_82594_a("gold_ingot");
    public static final Item field_151041_m = (Item) Item.field_150901_e.func_82594_a("wooden_sword");
    public static final Item field_151038_n = (Item) Item.field_150901_e.func_82594_a("wooden_shovel");
    public static final Item field_151039_o = (Item) Item.field_150901_e.func_82594_a("wooden_pickaxe");
    public static final Item field_151050_s = (Item) Item.field_150901_e.func_82594_a("stone_pickaxe");
    public static final Item field_151048_u = (Item) Item.field_150901_e.func_82594_a("diamond_sword");
    public static final Item field_151055_y = (Item) Item.field_150901_e.func_82594_a("stick");
    public static final Item field_151054_z = (Item) Item.field_150901_e.func_82594_a("bowl");
    public static final Item field_151010_B = (Item) Item.field_150901_e.func_82594_a("golden_sword");
    public static final Item field_151007_F = (Item) Item.field_150901_e.func_82594_a("string");
    public static final Item field_151016_H = (Item) Item.field_150901_e.func_82594_a("gunpowder");
    public static final Item field_151014_N = (Item) Item.field_150901_e.func_82594_a("wheat_seeds");
    public static final Item field_151015_O = (Item) Item.field_150901_e.func_82594_a("wheat");
    public static final Item field_151145_ak = (Item) Item.field_150901_e.func_82594_a("flint");
    public static final Item field_151157_am = (Item) Item.field_150901_e.func_82594_a("cooked_porkchop");
    public static final Item field_151129_at = (Item) Item.field_150901_e.func_82594_a("lava_bucket");
    public static final Item field_151137_ax = (Item) Item.field_150901_e.func_82594_a("redstone");
    public static final Item field_151116_aA = (Item) Item.field_150901_e.func_82594_a("leather");
    public static final Item field_151117_aB = (Item) Item.field_150901_e.func_82594_a("milk_bucket");
    public static final Item field_151121_aF = (Item) Item.field_150901_e.func_82594_a("paper");
    public static final Item field_151122_aG = (Item) Item.field_150901_e.func_82594_a("book");
    public static final Item field_151110_aK = (Item) Item.field_150901_e.func_82594_a("egg");
    public static final Item field_151111_aL = (Item) Item.field_150901_e.func_82594_a("compass");
    public static final Item field_151114_aO = (Item) Item.field_150901_e.func_82594_a("glowstone_dust");
    public static final Item field_151115_aP = (Item) Item.field_150901_e.func_82594_a("fish");
    public static final Item field_151101_aQ = (Item) Item.field_150901_e.func_82594_a("cooked_fished");
    public static final Item field_151100_aR = (Item) Item.field_150901_e.func_82594_a("dye");
    public static final Item field_151103_aS = (Item) Item.field_150901_e.func_82594_a("bone");
    public static final Item field_151102_aT = (Item) Item.field_150901_e.func_82594_a("sugar");
    public static final Item field_151127_ba = (Item) Item.field_150901_e.func_82594_a("melon");
    public static final Item field_151083_be = (Item) Item.field_150901_e.func_82594_a("cooked_beef");
    public static final Item field_151077_bg = (Item) Item.field_150901_e.func_82594_a("cooked_chicken");
    public static final Item field_151078_bh = (Item) Item.field_150901_e.func_82594_a("rotten_flesh");
    public static final Item field_151079_bi = (Item) Item.field_150901_e.func_82594_a("ender_pearl");
    public static final Item field_151072_bj = (Item) Item.field_150901_e.func_82594_a("blaze_rod");
    public static final Item field_151074_bl = (Item) Item.field_150901_e.func_82594_a("gold_nugget");
    public static final Item field_151068_bn = (Item) Item.field_150901_e.func_82594_a("potion");
    public static final Item field_151070_bp = (Item) Item.field_150901_e.func_82594_a("spider_eye");
    public static final Item field_151065_br = (Item) Item.field_150901_e.func_82594_a("blaze_powder");
    public static final Item field_151059_bz = (Item) Item.field_150901_e.func_82594_a("fire_charge");
    public static final Item field_151099_bA = (Item) Item.field_150901_e.func_82594_a("writable_book");
    public static final Item field_151164_bB = (Item) Item.field_150901_e.func_82594_a("written_book");
    public static final Item field_151166_bC = (Item) Item.field_150901_e.func_82594_a("emerald");
    public static final Item field_151172_bF = (Item) Item.field_150901_e.func_82594_a("carrot");
    public static final Item field_151168_bH = (Item) Item.field_150901_e.func_82594_a("baked_potato");
    public static final Item field_151144_bL = (Item) Item.field_150901_e.func_82594_a("skull");
    public static final Item field_151128_bU = (Item) Item.field_150901_e.func_82594_a("quartz");
}
