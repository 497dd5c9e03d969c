// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.stats;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;

public class AchievementList
{
    public static int field_76010_a;
    public static int field_76008_b;
    public static int field_76009_c;
    public static int field_76006_d;
    public static List<Achievement> field_76007_e = new ArrayList<Achievement>();
    /**
     * Only twelve of the game's achievements are built here, so the bounds fields and the list
     * reflect just these, unlike the game, whose list holds many more.
     */
    public static Achievement field_76004_f = new Achievement("achievement.openInventory", "openInventory", 0, 0, Items.field_151122_aG, null).func_75966_h().func_75971_g();
    public static Achievement field_76005_g = new Achievement("achievement.mineWood", "mineWood", 2, 1, Blocks.field_150364_r, field_76004_f).func_75971_g();
    public static Achievement field_76017_h = new Achievement("achievement.buildWorkBench", "buildWorkBench", 4, -1, Blocks.field_150462_ai, field_76005_g).func_75971_g();
    public static Achievement field_76018_i = new Achievement("achievement.buildPickaxe", "buildPickaxe", 4, 2, Items.field_151039_o, field_76017_h).func_75971_g();
    public static Achievement field_76015_j = new Achievement("achievement.buildFurnace", "buildFurnace", 3, 4, Blocks.field_150460_al, field_76018_i).func_75971_g();
    public static Achievement field_76016_k = new Achievement("achievement.acquireIron", "acquireIron", 1, 4, Items.field_151042_j, field_76015_j).func_75971_g();
    public static Achievement field_76012_o = new Achievement("achievement.buildBetterPickaxe", "buildBetterPickaxe", 6, 2, Items.field_151050_s, field_76018_i).func_75971_g();
    public static Achievement field_76025_r = new Achievement("achievement.buildSword", "buildSword", 6, -1, Items.field_151041_m, field_76017_h).func_75971_g();
    public static Achievement field_76022_s = new Achievement("achievement.killEnemy", "killEnemy", 8, -1, Items.field_151103_aS, field_76025_r).func_75971_g();
    public static Achievement field_76029_w = new Achievement("achievement.diamonds", "diamonds", -1, 5, Blocks.field_150482_ag, field_76016_k).func_75971_g();
    public static Achievement field_75998_C = new Achievement("achievement.enchantments", "enchantments", -4, 4, Blocks.field_150381_bn, field_76029_w).func_75971_g();
    public static Achievement field_75999_E = new Achievement("achievement.overkill", "overkill", -4, 1, Items.field_151048_u, field_75998_C).func_75987_b().func_75971_g();
}
