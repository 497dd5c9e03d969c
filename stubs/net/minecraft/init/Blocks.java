// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFire;

/**
 * Looks each block up by its registry name in Block.field_149771_c. The static block calling
 * Bootstrap.func_151354_b runs before these lookups because Java runs static initializers in text
 * order. This stub declares only a subset of the blocks, unlike Minecraft, whose Blocks class has
 * a field for every vanilla block; lava and leaves, for example, are absent here.
 */
public class Blocks
{
    static
    {
        Bootstrap.func_151354_b();
    }

    public static final Block field_150350_a = (Block) Block.field_149771_c.func_82594_a("air");
    public static final Block field_150348_b = (Block) Block.field_149771_c.func_82594_a("stone");
    public static final Block field_150349_c = (Block) Block.field_149771_c.func_82594_a("grass");
    public static final Block field_150346_d = (Block) Block.field_149771_c.func_82594_a("dirt");
    public static final Block field_150347_e = (Block) Block.field_149771_c.func_82594_a("cobblestone");
    public static final Block field_150344_f = (Block) Block.field_149771_c.func_82594_a("planks");
    public static final Block field_150345_g = (Block) Block.field_149771_c.func_82594_a("sapling");
    public static final Block field_150357_h = (Block) Block.field_149771_c.func_82594_a("bedrock");
    public static final Block field_150358_i = (Block) Block.field_149771_c.func_82594_a("flowing_water");
    public static final Block field_150355_j = (Block) Block.field_149771_c.func_82594_a("water");
    public static final Block field_150354_m = (Block) Block.field_149771_c.func_82594_a("sand");
    public static final Block field_150351_n = (Block) Block.field_149771_c.func_82594_a("gravel");
    public static final Block field_150364_r = (Block) Block.field_149771_c.func_82594_a("log");
    public static final Block field_150359_w = (Block) Block.field_149771_c.func_82594_a("glass");
    public static final Block field_150318_D = (Block) Block.field_149771_c.func_82594_a("golden_rail");
    public static final Block field_150320_F = (Block) Block.field_149771_c.func_82594_a("sticky_piston");
    public static final Block field_150321_G = (Block) Block.field_149771_c.func_82594_a("web");
    public static final Block field_150329_H = (Block) Block.field_149771_c.func_82594_a("tallgrass");
    public static final Block field_150330_I = (Block) Block.field_149771_c.func_82594_a("deadbush");
    public static final Block field_150325_L = (Block) Block.field_149771_c.func_82594_a("wool");
    public static final Block field_150338_P = (Block) Block.field_149771_c.func_82594_a("brown_mushroom");
    public static final Block field_150337_Q = (Block) Block.field_149771_c.func_82594_a("red_mushroom");
    public static final Block field_150340_R = (Block) Block.field_149771_c.func_82594_a("gold_block");
    public static final Block field_150339_S = (Block) Block.field_149771_c.func_82594_a("iron_block");
    public static final Block field_150334_T = (Block) Block.field_149771_c.func_82594_a("double_stone_slab");
    public static final Block field_150333_U = (Block) Block.field_149771_c.func_82594_a("stone_slab");
    public static final Block field_150336_V = (Block) Block.field_149771_c.func_82594_a("brick_block");
    public static final Block field_150343_Z = (Block) Block.field_149771_c.func_82594_a("obsidian");
    public static final Block field_150478_aa = (Block) Block.field_149771_c.func_82594_a("torch");
    public static final BlockFire field_150480_ab = (BlockFire) Block.field_149771_c.func_82594_a("fire");
    public static final Block field_150476_ad = (Block) Block.field_149771_c.func_82594_a("oak_stairs");
    public static final Block field_150486_ae = (Block) Block.field_149771_c.func_82594_a("chest");
    public static final Block field_150482_ag = (Block) Block.field_149771_c.func_82594_a("diamond_ore");
    public static final Block field_150484_ah = (Block) Block.field_149771_c.func_82594_a("diamond_block");
    public static final Block field_150462_ai = (Block) Block.field_149771_c.func_82594_a("crafting_table");
    public static final Block field_150464_aj = (Block) Block.field_149771_c.func_82594_a("wheat");
    public static final Block field_150458_ak = (Block) Block.field_149771_c.func_82594_a("farmland");
    public static final Block field_150460_al = (Block) Block.field_149771_c.func_82594_a("furnace");
    public static final Block field_150466_ao = (Block) Block.field_149771_c.func_82594_a("wooden_door");
    public static final Block field_150446_ar = (Block) Block.field_149771_c.func_82594_a("stone_stairs");
    public static final Block field_150442_at = (Block) Block.field_149771_c.func_82594_a("lever");
    public static final Block field_150452_aw = (Block) Block.field_149771_c.func_82594_a("wooden_pressure_plate");
    public static final Block field_150431_aC = (Block) Block.field_149771_c.func_82594_a("snow_layer");
    public static final Block field_150432_aD = (Block) Block.field_149771_c.func_82594_a("ice");
    public static final Block field_150433_aE = (Block) Block.field_149771_c.func_82594_a("snow");
    public static final Block field_150434_aF = (Block) Block.field_149771_c.func_82594_a("cactus");
    public static final Block field_150436_aH = (Block) Block.field_149771_c.func_82594_a("reeds");
    public static final Block field_150422_aJ = (Block) Block.field_149771_c.func_82594_a("fence");
    public static final Block field_150423_aK = (Block) Block.field_149771_c.func_82594_a("pumpkin");
    public static final Block field_150424_aL = (Block) Block.field_149771_c.func_82594_a("netherrack");
    public static final Block field_150425_aM = (Block) Block.field_149771_c.func_82594_a("soul_sand");
    public static final Block field_150427_aO = (Block) Block.field_149771_c.func_82594_a("portal");
    public static final Block field_150410_aZ = (Block) Block.field_149771_c.func_82594_a("glass_pane");
    public static final Block field_150440_ba = (Block) Block.field_149771_c.func_82594_a("melon_block");
    public static final Block field_150393_bb = (Block) Block.field_149771_c.func_82594_a("pumpkin_stem");
    public static final Block field_150394_bc = (Block) Block.field_149771_c.func_82594_a("melon_stem");
    public static final Block field_150395_bd = (Block) Block.field_149771_c.func_82594_a("vine");
    public static final Block field_150396_be = (Block) Block.field_149771_c.func_82594_a("fence_gate");
    public static final Block field_150389_bf = (Block) Block.field_149771_c.func_82594_a("brick_stairs");
    public static final Block field_150392_bi = (Block) Block.field_149771_c.func_82594_a("waterlily");
    public static final Block field_150386_bk = (Block) Block.field_149771_c.func_82594_a("nether_brick_fence");
    public static final Block field_150388_bm = (Block) Block.field_149771_c.func_82594_a("nether_wart");
    public static final Block field_150381_bn = (Block) Block.field_149771_c.func_82594_a("enchanting_table");
    public static final Block field_150377_bs = (Block) Block.field_149771_c.func_82594_a("end_stone");
    public static final Block field_150376_bx = (Block) Block.field_149771_c.func_82594_a("wooden_slab");
    public static final Block field_150479_bC = (Block) Block.field_149771_c.func_82594_a("tripwire_hook");
    public static final Block field_150475_bE = (Block) Block.field_149771_c.func_82594_a("emerald_block");
    public static final Block field_150463_bK = (Block) Block.field_149771_c.func_82594_a("cobblestone_wall");
    public static final Block field_150459_bM = (Block) Block.field_149771_c.func_82594_a("carrots");
    public static final Block field_150469_bN = (Block) Block.field_149771_c.func_82594_a("potatoes");
    public static final Block field_150467_bQ = (Block) Block.field_149771_c.func_82594_a("anvil");
    public static final Block field_150451_bX = (Block) Block.field_149771_c.func_82594_a("redstone_block");
    public static final Block field_150406_ce = (Block) Block.field_149771_c.func_82594_a("stained_hardened_clay");
    public static final Block field_150405_ch = (Block) Block.field_149771_c.func_82594_a("hardened_clay");
    public static final Block field_150402_ci = (Block) Block.field_149771_c.func_82594_a("coal_block");
    public static final Block field_150403_cj = (Block) Block.field_149771_c.func_82594_a("packed_ice");
    public static final Block field_150398_cm = (Block) Block.field_149771_c.func_82594_a("double_plant");
    public static final Block field_150399_cn = (Block) Block.field_149771_c.func_82594_a("stained_glass");
    public static final Block field_150397_co = (Block) Block.field_149771_c.func_82594_a("stained_glass_pane");
}
