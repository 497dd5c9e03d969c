// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IIcon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.RegistryNamespaced;
import net.minecraft.util.RegistryNamespacedDefaultedByKey;
import net.minecraft.util.Vec3;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.common.util.ForgeDirection;

public class Block
{
    public static final RegistryNamespaced field_149771_c = new RegistryNamespacedDefaultedByKey("air")
    {
        @Override
        public void func_148756_a(int id, String name, Object obj)
        {
            super.func_148756_a(id, Block.addModPrefix(name), obj);
        }
    };
    private CreativeTabs field_149772_a;
    protected String field_149768_d;
    public static final Block.SoundType field_149769_e = new Block.SoundType("stone", 1.0F, 1.0F);
    public static final Block.SoundType field_149766_f = new Block.SoundType("wood", 1.0F, 1.0F);
    public static final Block.SoundType field_149767_g = new Block.SoundType("gravel", 1.0F, 1.0F);
    public static final Block.SoundType field_149779_h = new Block.SoundType("grass", 1.0F, 1.0F);
    public static final Block.SoundType field_149780_i = new Block.SoundType("stone", 1.0F, 1.0F);
    public static final Block.SoundType field_149777_j = new Block.SoundType("stone", 1.0F, 1.5F);
    public static final Block.SoundType field_149778_k = new Block.SoundType("stone", 1.0F, 1.0F)
    {
        @Override
        public String func_150495_a()
        {
            return "dig.glass";
        }

        @Override
        public String func_150496_b()
        {
            return "step.stone";
        }
    };
    public static final Block.SoundType field_149775_l = new Block.SoundType("cloth", 1.0F, 1.0F);
    public static final Block.SoundType field_149776_m = new Block.SoundType("sand", 1.0F, 1.0F);
    public static final Block.SoundType field_149773_n = new Block.SoundType("snow", 1.0F, 1.0F);
    public static final Block.SoundType field_149774_o = new Block.SoundType("ladder", 1.0F, 1.0F)
    {
        @Override
        public String func_150495_a()
        {
            return "dig.wood";
        }
    };
    public static final Block.SoundType field_149788_p = new Block.SoundType("anvil", 0.3F, 1.0F)
    {
        @Override
        public String func_150495_a()
        {
            return "dig.stone";
        }

        @Override
        public String func_150496_b()
        {
            return "random.anvil_land";
        }
    };
    protected boolean field_149787_q;
    protected int field_149786_r;
    protected int field_149784_t;
    protected float field_149782_v;
    protected float field_149781_w;
    protected boolean field_149790_y = true;
    protected boolean field_149789_z;
    protected double field_149759_B;
    protected double field_149760_C;
    protected double field_149754_D;
    protected double field_149755_E;
    protected double field_149756_F;
    protected double field_149757_G;
    public Block.SoundType field_149762_H;
    protected final Material field_149764_J;
    public float field_149765_K;
    private String field_149770_b;
    protected IIcon field_149761_L;
    private String[] harvestTool = new String[16];
    private int[] harvestLevel = new int[16];

    public static int func_149682_b(Block block)
    {
        return field_149771_c.func_148757_b(block);
    }

    public static Block func_149729_e(int id)
    {
        return (Block) field_149771_c.func_148754_a(id);
    }

    public static Block func_149634_a(Item item)
    {
        return func_149729_e(Item.func_150891_b(item));
    }

    public static Block func_149684_b(String name)
    {
        if (field_149771_c.func_148741_d(name))
        {
            return (Block) field_149771_c.func_82594_a(name);
        }

        try
        {
            return (Block) field_149771_c.func_148754_a(Integer.parseInt(name));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    public static String addModPrefix(String name)
    {
        if (name.startsWith("minecraft:"))
        {
            return name;
        }

        int i = name.lastIndexOf(':');
        String oldPrefix = i == -1 ? "" : name.substring(0, i);
        ModContainer mod = Loader.instance().activeModContainer();
        String prefix = mod != null ? mod.getModId() : "minecraft";

        if (!oldPrefix.equals(prefix))
        {
            name = prefix + ":" + (i == -1 ? name : name.substring(i + 1));
        }

        return name;
    }

    /**
     * Most vanilla blocks here are a plain Block, a Transparent or a bare anonymous subclass that
     * carries only hardness, resistance, sound, light, opacity and name, so vanilla's own
     * behaviour does not come with them. Sand and gravel do not fall, grass does not spread,
     * leaves do not decay, and redstone wire, torches, repeaters, doors and furnaces do nothing
     * when ticked, powered or used. For these plain blocks no texture name is set either, so
     * func_149641_N gives them their MISSING_ICON_BLOCK_ names instead of vanilla's textures.
     */
    public static void func_149671_p()
    {
        field_149771_c.func_148756_a(0, "minecraft:air", new BlockAir().func_149663_c("air"));
        field_149771_c.func_148756_a(1, "minecraft:stone", solid(Material.field_151576_e).func_149711_c(1.5F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("stone"));
        field_149771_c.func_148756_a(2, "minecraft:grass", solid(Material.field_151577_b).func_149711_c(0.6F).func_149672_a(field_149779_h).func_149663_c("grass"));
        field_149771_c.func_148756_a(3, "minecraft:dirt", solidMeta(Material.field_151578_c).func_149711_c(0.5F).func_149672_a(field_149767_g).func_149663_c("dirt"));
        Block cobblestone = solid(Material.field_151576_e).func_149711_c(2.0F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("stonebrick");
        field_149771_c.func_148756_a(4, "minecraft:cobblestone", cobblestone);
        Block planks = new BlockWood().func_149711_c(2.0F).func_149752_b(5.0F).func_149672_a(field_149766_f).func_149663_c("wood");
        field_149771_c.func_148756_a(5, "minecraft:planks", planks);
        field_149771_c.func_148756_a(6, "minecraft:sapling", bush(Material.field_151585_k).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149663_c("sapling"));
        field_149771_c.func_148756_a(7, "minecraft:bedrock", solid(Material.field_151576_e).func_149672_a(field_149780_i).func_149722_s().func_149752_b(6000000.0F).func_149649_H().func_149663_c("bedrock"));
        field_149771_c.func_148756_a(8, "minecraft:flowing_water", liquid(Material.field_151586_h).func_149711_c(100.0F).func_149713_g(3).func_149649_H().func_149663_c("water"));
        field_149771_c.func_148756_a(9, "minecraft:water", liquid(Material.field_151586_h).func_149711_c(100.0F).func_149713_g(3).func_149649_H().func_149663_c("water"));
        field_149771_c.func_148756_a(10, "minecraft:flowing_lava", liquid(Material.field_151587_i).func_149711_c(100.0F).func_149715_a(1.0F).func_149649_H().func_149663_c("lava"));
        field_149771_c.func_148756_a(11, "minecraft:lava", liquid(Material.field_151587_i).func_149711_c(100.0F).func_149715_a(1.0F).func_149649_H().func_149663_c("lava"));
        field_149771_c.func_148756_a(12, "minecraft:sand", solidMeta(Material.field_151595_p).func_149711_c(0.5F).func_149672_a(field_149776_m).func_149663_c("sand"));
        field_149771_c.func_148756_a(13, "minecraft:gravel", solid(Material.field_151595_p).func_149711_c(0.6F).func_149672_a(field_149767_g).func_149663_c("gravel"));
        field_149771_c.func_148756_a(14, "minecraft:gold_ore", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149663_c("oreGold"));
        field_149771_c.func_148756_a(15, "minecraft:iron_ore", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149663_c("oreIron"));
        field_149771_c.func_148756_a(16, "minecraft:coal_ore", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149663_c("oreCoal"));
        field_149771_c.func_148756_a(17, "minecraft:log", solidMeta(Material.field_151575_d).func_149711_c(2.0F).func_149672_a(field_149766_f).func_149663_c("log"));
        field_149771_c.func_148756_a(18, "minecraft:leaves", transparent(Material.field_151584_j).func_149711_c(0.2F).func_149672_a(field_149779_h).func_149713_g(1).func_149663_c("leaves"));
        field_149771_c.func_148756_a(19, "minecraft:sponge", solid(Material.field_151583_m).func_149711_c(0.6F).func_149672_a(field_149779_h).func_149663_c("sponge"));
        field_149771_c.func_148756_a(20, "minecraft:glass", fragile(Material.field_151592_s).func_149711_c(0.3F).func_149672_a(field_149778_k).func_149663_c("glass"));
        field_149771_c.func_148756_a(21, "minecraft:lapis_ore", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149663_c("oreLapis"));
        field_149771_c.func_148756_a(22, "minecraft:lapis_block", solid(Material.field_151573_f).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149663_c("blockLapis"));
        field_149771_c.func_148756_a(23, "minecraft:dispenser", new BlockDispenser().func_149711_c(3.5F).func_149672_a(field_149780_i).func_149663_c("dispenser"));
        Block sandstone = solidMeta(Material.field_151576_e).func_149711_c(0.8F).func_149672_a(field_149780_i).func_149663_c("sandStone");
        field_149771_c.func_148756_a(24, "minecraft:sandstone", sandstone);
        field_149771_c.func_148756_a(25, "minecraft:noteblock", solid(Material.field_151575_d).func_149711_c(0.8F).func_149663_c("musicBlock"));
        field_149771_c.func_148756_a(26, "minecraft:bed", transparent(Material.field_151580_n).func_149711_c(0.2F).func_149649_H().func_149663_c("bed"));
        field_149771_c.func_148756_a(27, "minecraft:golden_rail", nonSolid(Material.field_151594_q).func_149711_c(0.7F).func_149672_a(field_149777_j).func_149663_c("goldenRail"));
        field_149771_c.func_148756_a(28, "minecraft:detector_rail", nonSolid(Material.field_151594_q).func_149711_c(0.7F).func_149672_a(field_149777_j).func_149663_c("detectorRail"));
        field_149771_c.func_148756_a(29, "minecraft:sticky_piston", solid(Material.field_151565_H).func_149711_c(0.5F).func_149663_c("pistonStickyBase"));
        field_149771_c.func_148756_a(30, "minecraft:web", nonSolid(Material.field_151569_G).func_149711_c(4.0F).func_149713_g(1).func_149663_c("web"));
        field_149771_c.func_148756_a(31, "minecraft:tallgrass", bush(Material.field_151582_l).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149663_c("tallgrass"));
        field_149771_c.func_148756_a(32, "minecraft:deadbush", bush(Material.field_151582_l).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149663_c("deadbush"));
        field_149771_c.func_148756_a(33, "minecraft:piston", solid(Material.field_151565_H).func_149711_c(0.5F).func_149663_c("pistonBase"));
        field_149771_c.func_148756_a(34, "minecraft:piston_head", transparent(Material.field_151565_H).func_149711_c(0.5F).func_149663_c("null"));
        field_149771_c.func_148756_a(35, "minecraft:wool", solidMeta(Material.field_151580_n).func_149711_c(0.8F).func_149672_a(field_149775_l).func_149663_c("cloth"));
        field_149771_c.func_148756_a(36, "minecraft:piston_extension", nonSolid(Material.field_151565_H).func_149711_c(-1.0F).func_149663_c("null"));
        field_149771_c.func_148756_a(37, "minecraft:yellow_flower", bush(Material.field_151585_k).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149663_c("flower1"));
        field_149771_c.func_148756_a(38, "minecraft:red_flower", bush(Material.field_151585_k).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149663_c("flower2"));
        field_149771_c.func_148756_a(39, "minecraft:brown_mushroom", bush(Material.field_151585_k).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149715_a(0.125F).func_149663_c("mushroom"));
        field_149771_c.func_148756_a(40, "minecraft:red_mushroom", bush(Material.field_151585_k).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149663_c("mushroom"));
        field_149771_c.func_148756_a(41, "minecraft:gold_block", solid(Material.field_151573_f).func_149711_c(3.0F).func_149752_b(10.0F).func_149672_a(field_149777_j).func_149663_c("blockGold"));
        field_149771_c.func_148756_a(42, "minecraft:iron_block", solid(Material.field_151573_f).func_149711_c(5.0F).func_149752_b(10.0F).func_149672_a(field_149777_j).func_149663_c("blockIron"));
        field_149771_c.func_148756_a(43, "minecraft:double_stone_slab", solidMeta(Material.field_151576_e).func_149711_c(2.0F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("stoneSlab"));
        field_149771_c.func_148756_a(44, "minecraft:stone_slab", slab(Material.field_151576_e).func_149711_c(2.0F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("stoneSlab"));
        Block brickBlock = solid(Material.field_151576_e).func_149711_c(2.0F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("brick");
        field_149771_c.func_148756_a(45, "minecraft:brick_block", brickBlock);
        field_149771_c.func_148756_a(46, "minecraft:tnt", solid(Material.field_151590_u).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149663_c("tnt"));
        field_149771_c.func_148756_a(47, "minecraft:bookshelf", solid(Material.field_151575_d).func_149711_c(1.5F).func_149672_a(field_149766_f).func_149663_c("bookshelf"));
        field_149771_c.func_148756_a(48, "minecraft:mossy_cobblestone", solid(Material.field_151576_e).func_149711_c(2.0F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("stoneMoss"));
        field_149771_c.func_148756_a(49, "minecraft:obsidian", solid(Material.field_151576_e).func_149711_c(50.0F).func_149752_b(2000.0F).func_149672_a(field_149780_i).func_149663_c("obsidian"));
        field_149771_c.func_148756_a(50, "minecraft:torch", nonSolid(Material.field_151594_q).func_149711_c(0.0F).func_149672_a(field_149766_f).func_149715_a(0.9375F).func_149663_c("torch"));
        field_149771_c.func_148756_a(51, "minecraft:fire", new BlockFire().func_149711_c(0.0F).func_149672_a(field_149766_f).func_149715_a(1.0F).func_149663_c("fire"));
        field_149771_c.func_148756_a(52, "minecraft:mob_spawner", transparent(Material.field_151573_f).func_149711_c(5.0F).func_149672_a(field_149777_j).func_149649_H().func_149663_c("mobSpawner"));
        field_149771_c.func_148756_a(53, "minecraft:oak_stairs", new BlockStairs(planks, 0).func_149663_c("stairsWood"));
        field_149771_c.func_148756_a(54, "minecraft:chest", new BlockChest(0).func_149711_c(2.5F).func_149672_a(field_149766_f).func_149663_c("chest"));
        field_149771_c.func_148756_a(55, "minecraft:redstone_wire", nonSolid(Material.field_151594_q).func_149711_c(0.0F).func_149672_a(field_149769_e).func_149649_H().func_149663_c("redstoneDust"));
        field_149771_c.func_148756_a(56, "minecraft:diamond_ore", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149663_c("oreDiamond"));
        field_149771_c.func_148756_a(57, "minecraft:diamond_block", solid(Material.field_151573_f).func_149711_c(5.0F).func_149752_b(10.0F).func_149672_a(field_149777_j).func_149663_c("blockDiamond"));
        field_149771_c.func_148756_a(58, "minecraft:crafting_table", solid(Material.field_151575_d).func_149711_c(2.5F).func_149672_a(field_149766_f).func_149663_c("workbench"));
        field_149771_c.func_148756_a(59, "minecraft:wheat", new BlockCrops().func_149663_c("crops"));
        field_149771_c.func_148756_a(60, "minecraft:farmland", farmland().func_149711_c(0.6F).func_149672_a(field_149767_g).func_149663_c("farmland"));
        field_149771_c.func_148756_a(61, "minecraft:furnace", solid(Material.field_151576_e).func_149711_c(3.5F).func_149672_a(field_149780_i).func_149663_c("furnace"));
        field_149771_c.func_148756_a(62, "minecraft:lit_furnace", solid(Material.field_151576_e).func_149711_c(3.5F).func_149672_a(field_149780_i).func_149715_a(0.875F).func_149663_c("furnace"));
        field_149771_c.func_148756_a(63, "minecraft:standing_sign", nonSolid(Material.field_151575_d).func_149711_c(1.0F).func_149672_a(field_149766_f).func_149649_H().func_149663_c("sign"));
        field_149771_c.func_148756_a(64, "minecraft:wooden_door", transparent(Material.field_151575_d).func_149711_c(3.0F).func_149672_a(field_149766_f).func_149649_H().func_149663_c("doorWood"));
        field_149771_c.func_148756_a(65, "minecraft:ladder", transparent(Material.field_151594_q).func_149711_c(0.4F).func_149672_a(field_149774_o).func_149663_c("ladder"));
        field_149771_c.func_148756_a(66, "minecraft:rail", nonSolid(Material.field_151594_q).func_149711_c(0.7F).func_149672_a(field_149777_j).func_149663_c("rail"));
        field_149771_c.func_148756_a(67, "minecraft:stone_stairs", new BlockStairs(cobblestone, 0).func_149663_c("stairsStone"));
        field_149771_c.func_148756_a(68, "minecraft:wall_sign", nonSolid(Material.field_151575_d).func_149711_c(1.0F).func_149672_a(field_149766_f).func_149649_H().func_149663_c("sign"));
        field_149771_c.func_148756_a(69, "minecraft:lever", new BlockLever().func_149711_c(0.5F).func_149672_a(field_149766_f).func_149663_c("lever"));
        field_149771_c.func_148756_a(70, "minecraft:stone_pressure_plate", nonSolid(Material.field_151576_e).func_149711_c(0.5F).func_149672_a(field_149780_i).func_149663_c("pressurePlateStone"));
        field_149771_c.func_148756_a(71, "minecraft:iron_door", transparent(Material.field_151573_f).func_149711_c(5.0F).func_149672_a(field_149777_j).func_149649_H().func_149663_c("doorIron"));
        field_149771_c.func_148756_a(72, "minecraft:wooden_pressure_plate", nonSolid(Material.field_151575_d).func_149711_c(0.5F).func_149672_a(field_149766_f).func_149663_c("pressurePlateWood"));
        field_149771_c.func_148756_a(73, "minecraft:redstone_ore", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149663_c("oreRedstone"));
        field_149771_c.func_148756_a(74, "minecraft:lit_redstone_ore", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149715_a(0.625F).func_149663_c("oreRedstone"));
        field_149771_c.func_148756_a(75, "minecraft:unlit_redstone_torch", nonSolid(Material.field_151594_q).func_149711_c(0.0F).func_149672_a(field_149766_f).func_149663_c("notGate"));
        field_149771_c.func_148756_a(76, "minecraft:redstone_torch", nonSolid(Material.field_151594_q).func_149711_c(0.0F).func_149672_a(field_149766_f).func_149715_a(0.5F).func_149663_c("notGate"));
        field_149771_c.func_148756_a(77, "minecraft:stone_button", button(false).func_149711_c(0.5F).func_149672_a(field_149780_i).func_149663_c("button"));
        field_149771_c.func_148756_a(78, "minecraft:snow_layer", nonSolid(Material.field_151597_y).func_149711_c(0.1F).func_149672_a(field_149773_n).func_149713_g(0).func_149663_c("snow"));
        // Breaking this ice never leaves water behind, unlike vanilla ice, which becomes flowing
        // water over a solid block when it is broken without silk touch.
        field_149771_c.func_148756_a(79, "minecraft:ice", slippery(fragile(Material.field_151588_w)).func_149711_c(0.5F).func_149672_a(field_149778_k).func_149713_g(3).func_149663_c("ice"));
        field_149771_c.func_148756_a(80, "minecraft:snow", solid(Material.field_151596_z).func_149711_c(0.2F).func_149672_a(field_149773_n).func_149663_c("snow"));
        field_149771_c.func_148756_a(81, "minecraft:cactus", new BlockCactus().func_149711_c(0.4F).func_149672_a(field_149775_l).func_149663_c("cactus"));
        field_149771_c.func_148756_a(82, "minecraft:clay", solid(Material.field_151571_B).func_149711_c(0.6F).func_149672_a(field_149767_g).func_149663_c("clay"));
        field_149771_c.func_148756_a(83, "minecraft:reeds", nonSolid(Material.field_151585_k).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149649_H().func_149663_c("reeds"));
        field_149771_c.func_148756_a(84, "minecraft:jukebox", solid(Material.field_151575_d).func_149711_c(2.0F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("jukebox"));
        field_149771_c.func_148756_a(85, "minecraft:fence", transparent(Material.field_151575_d).func_149711_c(2.0F).func_149752_b(5.0F).func_149672_a(field_149766_f).func_149663_c("fence"));
        field_149771_c.func_148756_a(86, "minecraft:pumpkin", solid(Material.field_151572_C).func_149711_c(1.0F).func_149672_a(field_149766_f).func_149663_c("pumpkin"));
        field_149771_c.func_148756_a(87, "minecraft:netherrack", solid(Material.field_151576_e).func_149711_c(0.4F).func_149672_a(field_149780_i).func_149663_c("hellrock"));
        field_149771_c.func_148756_a(88, "minecraft:soul_sand", solid(Material.field_151595_p).func_149711_c(0.5F).func_149672_a(field_149776_m).func_149663_c("hellsand"));
        field_149771_c.func_148756_a(89, "minecraft:glowstone", solid(Material.field_151592_s).func_149711_c(0.3F).func_149672_a(field_149778_k).func_149715_a(1.0F).func_149663_c("lightgem"));
        field_149771_c.func_148756_a(90, "minecraft:portal", nonSolid(Material.field_151567_E).func_149711_c(-1.0F).func_149672_a(field_149778_k).func_149715_a(0.75F).func_149663_c("portal"));
        field_149771_c.func_148756_a(91, "minecraft:lit_pumpkin", solid(Material.field_151572_C).func_149711_c(1.0F).func_149672_a(field_149766_f).func_149715_a(1.0F).func_149663_c("litpumpkin"));
        field_149771_c.func_148756_a(92, "minecraft:cake", transparent(Material.field_151568_F).func_149711_c(0.5F).func_149672_a(field_149775_l).func_149649_H().func_149663_c("cake"));
        field_149771_c.func_148756_a(93, "minecraft:unpowered_repeater", nonSolid(Material.field_151594_q).func_149711_c(0.0F).func_149672_a(field_149766_f).func_149649_H().func_149663_c("diode"));
        field_149771_c.func_148756_a(94, "minecraft:powered_repeater", nonSolid(Material.field_151594_q).func_149711_c(0.0F).func_149672_a(field_149766_f).func_149715_a(0.625F).func_149649_H().func_149663_c("diode"));
        field_149771_c.func_148756_a(95, "minecraft:stained_glass", fragile(Material.field_151592_s).func_149711_c(0.3F).func_149672_a(field_149778_k).func_149663_c("stainedGlass"));
        field_149771_c.func_148756_a(96, "minecraft:trapdoor", transparent(Material.field_151575_d).func_149711_c(3.0F).func_149672_a(field_149766_f).func_149649_H().func_149663_c("trapdoor"));
        field_149771_c.func_148756_a(97, "minecraft:monster_egg", solidMeta(Material.field_151571_B).func_149711_c(0.75F).func_149663_c("monsterStoneEgg"));
        Block stonebrick = solidMeta(Material.field_151576_e).func_149711_c(1.5F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("stonebricksmooth");
        field_149771_c.func_148756_a(98, "minecraft:stonebrick", stonebrick);
        field_149771_c.func_148756_a(99, "minecraft:brown_mushroom_block", solid(Material.field_151575_d).func_149711_c(0.2F).func_149672_a(field_149766_f).func_149663_c("mushroom"));
        field_149771_c.func_148756_a(100, "minecraft:red_mushroom_block", solid(Material.field_151575_d).func_149711_c(0.2F).func_149672_a(field_149766_f).func_149663_c("mushroom"));
        field_149771_c.func_148756_a(101, "minecraft:iron_bars", new BlockPane("iron_bars", "iron_bars", Material.field_151573_f, true).func_149711_c(5.0F).func_149752_b(10.0F).func_149672_a(field_149777_j).func_149663_c("fenceIron"));
        field_149771_c.func_148756_a(102, "minecraft:glass_pane", new BlockPane("glass", "glass_pane_top", Material.field_151592_s, false).func_149711_c(0.3F).func_149672_a(field_149778_k).func_149663_c("thinGlass"));
        field_149771_c.func_148756_a(103, "minecraft:melon_block", solid(Material.field_151572_C).func_149711_c(1.0F).func_149672_a(field_149766_f).func_149663_c("melon"));
        field_149771_c.func_148756_a(104, "minecraft:pumpkin_stem", bush(Material.field_151585_k).func_149711_c(0.0F).func_149672_a(field_149766_f).func_149663_c("pumpkinStem"));
        field_149771_c.func_148756_a(105, "minecraft:melon_stem", bush(Material.field_151585_k).func_149711_c(0.0F).func_149672_a(field_149766_f).func_149663_c("pumpkinStem"));
        field_149771_c.func_148756_a(106, "minecraft:vine", nonSolid(Material.field_151582_l).func_149711_c(0.2F).func_149672_a(field_149779_h).func_149663_c("vine"));
        field_149771_c.func_148756_a(107, "minecraft:fence_gate", transparent(Material.field_151575_d).func_149711_c(2.0F).func_149752_b(5.0F).func_149672_a(field_149766_f).func_149663_c("fenceGate"));
        field_149771_c.func_148756_a(108, "minecraft:brick_stairs", new BlockStairs(brickBlock, 0).func_149663_c("stairsBrick"));
        field_149771_c.func_148756_a(109, "minecraft:stone_brick_stairs", new BlockStairs(stonebrick, 0).func_149663_c("stairsStoneBrickSmooth"));
        field_149771_c.func_148756_a(110, "minecraft:mycelium", solid(Material.field_151577_b).func_149711_c(0.6F).func_149672_a(field_149779_h).func_149663_c("mycel"));
        field_149771_c.func_148756_a(111, "minecraft:waterlily", bush(Material.field_151585_k).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149663_c("waterlily"));
        Block netherBrick = solid(Material.field_151576_e).func_149711_c(2.0F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("netherBrick");
        field_149771_c.func_148756_a(112, "minecraft:nether_brick", netherBrick);
        field_149771_c.func_148756_a(113, "minecraft:nether_brick_fence", transparent(Material.field_151576_e).func_149711_c(2.0F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("netherFence"));
        field_149771_c.func_148756_a(114, "minecraft:nether_brick_stairs", new BlockStairs(netherBrick, 0).func_149663_c("stairsNetherBrick"));
        field_149771_c.func_148756_a(115, "minecraft:nether_wart", bush(Material.field_151585_k).func_149663_c("netherStalk"));
        field_149771_c.func_148756_a(116, "minecraft:enchanting_table", transparent(Material.field_151576_e).func_149711_c(5.0F).func_149752_b(2000.0F).func_149663_c("enchantmentTable"));
        field_149771_c.func_148756_a(117, "minecraft:brewing_stand", transparent(Material.field_151573_f).func_149711_c(0.5F).func_149715_a(0.125F).func_149663_c("brewingStand"));
        field_149771_c.func_148756_a(118, "minecraft:cauldron", transparent(Material.field_151573_f).func_149711_c(2.0F).func_149663_c("cauldron"));
        field_149771_c.func_148756_a(119, "minecraft:end_portal", nonSolid(Material.field_151567_E).func_149711_c(-1.0F).func_149752_b(6000000.0F).func_149715_a(1.0F).func_149663_c("null"));
        field_149771_c.func_148756_a(120, "minecraft:end_portal_frame", transparent(Material.field_151576_e).func_149711_c(-1.0F).func_149752_b(6000000.0F).func_149672_a(field_149778_k).func_149715_a(0.125F).func_149663_c("endPortalFrame"));
        field_149771_c.func_148756_a(121, "minecraft:end_stone", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(15.0F).func_149672_a(field_149780_i).func_149663_c("whiteStone"));
        field_149771_c.func_148756_a(122, "minecraft:dragon_egg", transparent(Material.field_151566_D).func_149711_c(3.0F).func_149752_b(15.0F).func_149672_a(field_149780_i).func_149715_a(0.125F).func_149663_c("dragonEgg"));
        field_149771_c.func_148756_a(123, "minecraft:redstone_lamp", solid(Material.field_151591_t).func_149711_c(0.3F).func_149672_a(field_149778_k).func_149663_c("redstoneLight"));
        field_149771_c.func_148756_a(124, "minecraft:lit_redstone_lamp", solid(Material.field_151591_t).func_149711_c(0.3F).func_149672_a(field_149778_k).func_149715_a(1.0F).func_149663_c("redstoneLight"));
        field_149771_c.func_148756_a(125, "minecraft:double_wooden_slab", solidMeta(Material.field_151575_d).func_149711_c(2.0F).func_149752_b(5.0F).func_149672_a(field_149766_f).func_149663_c("woodSlab"));
        field_149771_c.func_148756_a(126, "minecraft:wooden_slab", slab(Material.field_151575_d).func_149711_c(2.0F).func_149752_b(5.0F).func_149672_a(field_149766_f).func_149663_c("woodSlab"));
        field_149771_c.func_148756_a(127, "minecraft:cocoa", nonSolid(Material.field_151585_k).func_149711_c(0.2F).func_149752_b(5.0F).func_149672_a(field_149766_f).func_149663_c("cocoa"));
        field_149771_c.func_148756_a(128, "minecraft:sandstone_stairs", new BlockStairs(sandstone, 0).func_149663_c("stairsSandStone"));
        field_149771_c.func_148756_a(129, "minecraft:emerald_ore", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149663_c("oreEmerald"));
        field_149771_c.func_148756_a(130, "minecraft:ender_chest", transparent(Material.field_151576_e).func_149711_c(22.5F).func_149752_b(1000.0F).func_149672_a(field_149780_i).func_149715_a(0.5F).func_149663_c("enderChest"));
        field_149771_c.func_148756_a(131, "minecraft:tripwire_hook", nonSolid(Material.field_151594_q).func_149663_c("tripWireSource"));
        field_149771_c.func_148756_a(132, "minecraft:tripwire", nonSolid(Material.field_151594_q).func_149663_c("tripWire"));
        field_149771_c.func_148756_a(133, "minecraft:emerald_block", solid(Material.field_151573_f).func_149711_c(5.0F).func_149752_b(10.0F).func_149672_a(field_149777_j).func_149663_c("blockEmerald"));
        field_149771_c.func_148756_a(134, "minecraft:spruce_stairs", new BlockStairs(planks, 1).func_149663_c("stairsWoodSpruce"));
        field_149771_c.func_148756_a(135, "minecraft:birch_stairs", new BlockStairs(planks, 2).func_149663_c("stairsWoodBirch"));
        field_149771_c.func_148756_a(136, "minecraft:jungle_stairs", new BlockStairs(planks, 3).func_149663_c("stairsWoodJungle"));
        field_149771_c.func_148756_a(137, "minecraft:command_block", solid(Material.field_151573_f).func_149752_b(6000000.0F).func_149722_s().func_149663_c("commandBlock"));
        field_149771_c.func_148756_a(138, "minecraft:beacon", transparent(Material.field_151592_s).func_149711_c(3.0F).func_149715_a(1.0F).func_149663_c("beacon"));
        field_149771_c.func_148756_a(139, "minecraft:cobblestone_wall", new BlockWall(cobblestone).func_149663_c("cobbleWall"));
        field_149771_c.func_148756_a(140, "minecraft:flower_pot", transparent(Material.field_151594_q).func_149711_c(0.0F).func_149672_a(field_149769_e).func_149663_c("flowerPot"));
        field_149771_c.func_148756_a(141, "minecraft:carrots", new BlockCrops().func_149663_c("carrots"));
        field_149771_c.func_148756_a(142, "minecraft:potatoes", new BlockCrops().func_149663_c("potatoes"));
        field_149771_c.func_148756_a(143, "minecraft:wooden_button", button(true).func_149711_c(0.5F).func_149672_a(field_149766_f).func_149663_c("button"));
        field_149771_c.func_148756_a(144, "minecraft:skull", transparent(Material.field_151594_q).func_149711_c(1.0F).func_149672_a(field_149780_i).func_149663_c("skull"));
        field_149771_c.func_148756_a(145, "minecraft:anvil", transparent(Material.field_151574_g).func_149711_c(5.0F).func_149752_b(2000.0F).func_149672_a(field_149788_p).func_149663_c("anvil"));
        field_149771_c.func_148756_a(146, "minecraft:trapped_chest", new BlockChest(1).func_149711_c(2.5F).func_149672_a(field_149766_f).func_149663_c("chestTrap"));
        field_149771_c.func_148756_a(147, "minecraft:light_weighted_pressure_plate", nonSolid(Material.field_151573_f).func_149711_c(0.5F).func_149672_a(field_149766_f).func_149663_c("weightedPlate_light"));
        field_149771_c.func_148756_a(148, "minecraft:heavy_weighted_pressure_plate", nonSolid(Material.field_151573_f).func_149711_c(0.5F).func_149672_a(field_149766_f).func_149663_c("weightedPlate_heavy"));
        field_149771_c.func_148756_a(149, "minecraft:unpowered_comparator", nonSolid(Material.field_151594_q).func_149711_c(0.0F).func_149672_a(field_149766_f).func_149649_H().func_149663_c("comparator"));
        field_149771_c.func_148756_a(150, "minecraft:powered_comparator", nonSolid(Material.field_151594_q).func_149711_c(0.0F).func_149672_a(field_149766_f).func_149715_a(0.625F).func_149649_H().func_149663_c("comparator"));
        field_149771_c.func_148756_a(151, "minecraft:daylight_detector", transparent(Material.field_151575_d).func_149711_c(0.2F).func_149672_a(field_149766_f).func_149663_c("daylightDetector"));
        field_149771_c.func_148756_a(152, "minecraft:redstone_block", solid(Material.field_151573_f).func_149711_c(5.0F).func_149752_b(10.0F).func_149672_a(field_149777_j).func_149663_c("blockRedstone"));
        field_149771_c.func_148756_a(153, "minecraft:quartz_ore", solid(Material.field_151576_e).func_149711_c(3.0F).func_149752_b(5.0F).func_149672_a(field_149780_i).func_149663_c("netherquartz"));
        field_149771_c.func_148756_a(154, "minecraft:hopper", transparent(Material.field_151573_f).func_149711_c(3.0F).func_149752_b(8.0F).func_149672_a(field_149766_f).func_149663_c("hopper"));
        Block quartzBlock = solidMeta(Material.field_151576_e).func_149711_c(0.8F).func_149672_a(field_149780_i).func_149663_c("quartzBlock");
        field_149771_c.func_148756_a(155, "minecraft:quartz_block", quartzBlock);
        field_149771_c.func_148756_a(156, "minecraft:quartz_stairs", new BlockStairs(quartzBlock, 0).func_149663_c("stairsQuartz"));
        field_149771_c.func_148756_a(157, "minecraft:activator_rail", nonSolid(Material.field_151594_q).func_149711_c(0.7F).func_149672_a(field_149777_j).func_149663_c("activatorRail"));
        field_149771_c.func_148756_a(158, "minecraft:dropper", solid(Material.field_151576_e).func_149711_c(3.5F).func_149672_a(field_149780_i).func_149663_c("dropper"));
        field_149771_c.func_148756_a(159, "minecraft:stained_hardened_clay", solidMeta(Material.field_151576_e).func_149711_c(1.25F).func_149752_b(7.0F).func_149672_a(field_149780_i).func_149663_c("clayHardenedStained"));
        field_149771_c.func_148756_a(160, "minecraft:stained_glass_pane", new BlockPane("glass", "glass_pane_top", Material.field_151592_s, false).func_149711_c(0.3F).func_149672_a(field_149778_k).func_149663_c("thinStainedGlass"));
        field_149771_c.func_148756_a(161, "minecraft:leaves2", transparent(Material.field_151584_j).func_149711_c(0.2F).func_149672_a(field_149779_h).func_149713_g(1).func_149663_c("leaves"));
        field_149771_c.func_148756_a(162, "minecraft:log2", solidMeta(Material.field_151575_d).func_149711_c(2.0F).func_149672_a(field_149766_f).func_149663_c("log"));
        field_149771_c.func_148756_a(163, "minecraft:acacia_stairs", new BlockStairs(planks, 4).func_149663_c("stairsWoodAcacia"));
        field_149771_c.func_148756_a(164, "minecraft:dark_oak_stairs", new BlockStairs(planks, 5).func_149663_c("stairsWoodDarkOak"));
        field_149771_c.func_148756_a(170, "minecraft:hay_block", solid(Material.field_151577_b).func_149711_c(0.5F).func_149672_a(field_149779_h).func_149663_c("hayBlock"));
        field_149771_c.func_148756_a(171, "minecraft:carpet", carpet(Material.field_151593_r).func_149711_c(0.1F).func_149672_a(field_149775_l).func_149713_g(0).func_149663_c("woolCarpet"));
        field_149771_c.func_148756_a(172, "minecraft:hardened_clay", solid(Material.field_151576_e).func_149711_c(1.25F).func_149752_b(7.0F).func_149672_a(field_149780_i).func_149663_c("clayHardened"));
        field_149771_c.func_148756_a(173, "minecraft:coal_block", solid(Material.field_151576_e).func_149711_c(5.0F).func_149752_b(10.0F).func_149672_a(field_149780_i).func_149663_c("blockCoal"));
        field_149771_c.func_148756_a(174, "minecraft:packed_ice", slippery(solid(Material.field_151598_x)).func_149711_c(0.5F).func_149672_a(field_149778_k).func_149663_c("icePacked"));
        field_149771_c.func_148756_a(175, "minecraft:double_plant", bush(Material.field_151582_l).func_149711_c(0.0F).func_149672_a(field_149779_h).func_149663_c("doublePlant"));
    }

    private static Block solid(Material material)
    {
        return new Block(material);
    }

    private static Block solidMeta(Material material)
    {
        // Every block made here drops itself with the full metadata as damage. Vanilla differs for
        // some of them: logs drop only their wood bits (metadata & 3), a double slab drops two
        // single slabs, and a monster egg block drops nothing.
        return new Block(material)
        {
            @Override
            public int func_149692_a(int metadata)
            {
                return metadata;
            }
        };
    }

    private static Block transparent(Material material)
    {
        return new Transparent(material);
    }

    private static Block fragile(Material material)
    {
        return new Block(material)
        {
            @Override
            public boolean func_149662_c()
            {
                return false;
            }

            @Override
            public int func_149745_a(Random rand)
            {
                return 0;
            }
        };
    }

    private static Block nonSolid(Material material)
    {
        // These blocks have no collision box, but their selection bounds stay the full cube set by
        // the constructor. Vanilla torches, rails, plates, signs and snow layers have smaller
        // shapes, and vanilla snow layers still collide.
        return new Transparent(material)
        {
            @Override
            public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
            {
                return null;
            }
        };
    }

    private static Block bush(Material material)
    {
        return new BlockBush(material)
        {
        };
    }

    private static Block liquid(Material material)
    {
        return new BlockLiquid(material)
        {
        };
    }

    private static Block button(boolean wooden)
    {
        return new BlockButton(wooden)
        {
        };
    }

    private static Block slab(Material material)
    {
        return new Transparent(material)
        {
            @Override
            public void func_149719_a(IBlockAccess world, int x, int y, int z)
            {
                boolean top = (world.func_72805_g(x, y, z) & 8) != 0;
                func_149676_a(0.0F, top ? 0.5F : 0.0F, 0.0F, 1.0F, top ? 1.0F : 0.5F, 1.0F);
            }

            @Override
            public void func_149743_a(World world, int x, int y, int z, AxisAlignedBB mask, List list, Entity entity)
            {
                func_149719_a(world, x, y, z);
                super.func_149743_a(world, x, y, z, mask, list, entity);
            }

            @Override
            public int func_149692_a(int metadata)
            {
                return metadata & 7;
            }

            @Override
            public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata)
            {
                return side != 0 && (side == 1 || (double) hitY <= 0.5D) ? metadata : metadata | 8;
            }
        };
    }

    private static Block carpet(Material material)
    {
        Block block = new Transparent(material)
        {
            @Override
            public int func_149692_a(int metadata)
            {
                return metadata;
            }
        };
        block.func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.0625F, 1.0F);
        return block;
    }

    private static Block farmland()
    {
        // Random ticks are switched on, but func_149674_a stays empty and func_149746_a does
        // nothing. So this farmland never dries out, never turns back to dirt, and cannot be
        // trampled, as vanilla farmland can; its metadata changes only when other code sets it.
        Block block = new Transparent(Material.field_151578_c)
        {
            @Override
            public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
            {
                return AxisAlignedBB.func_72330_a((double) x, (double) y, (double) z, (double) (x + 1), (double) (y + 1), (double) (z + 1));
            }

            @Override
            public Item func_149650_a(int metadata, Random rand, int fortune)
            {
                return Item.func_150898_a(Blocks.field_150346_d);
            }
        };
        block.func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.9375F, 1.0F);
        block.func_149675_a(true);
        block.func_149713_g(255);
        return block;
    }

    private static Block slippery(Block block)
    {
        block.field_149765_K = 0.98F;
        return block;
    }

    /** The host's own: a vanilla block that is neither opaque nor drawn as a whole cube. */
    private static class Transparent extends Block
    {
        Transparent(Material material)
        {
            super(material);
        }

        @Override
        public boolean func_149662_c()
        {
            return false;
        }

        @Override
        public boolean func_149686_d()
        {
            return false;
        }
    }

    public boolean func_149730_j()
    {
        return field_149787_q;
    }

    public int func_149750_m()
    {
        return field_149784_t;
    }

    public Material func_149688_o()
    {
        return field_149764_J;
    }

    protected Block(Material material)
    {
        field_149762_H = field_149769_e;
        field_149765_K = 0.6F;
        field_149764_J = material;
        func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        field_149787_q = func_149662_c();
        field_149786_r = func_149662_c() ? 255 : 0;
    }

    public Block func_149672_a(Block.SoundType sound)
    {
        field_149762_H = sound;
        return this;
    }

    public Block func_149713_g(int opacity)
    {
        field_149786_r = opacity;
        return this;
    }

    public Block func_149715_a(float light)
    {
        field_149784_t = (int) (15.0F * light);
        return this;
    }

    public Block func_149752_b(float resistance)
    {
        field_149781_w = resistance * 3.0F;
        return this;
    }

    public boolean func_149721_r()
    {
        return field_149764_J.func_76218_k() && func_149686_d() && !func_149744_f();
    }

    public boolean func_149686_d()
    {
        return true;
    }

    public int func_149645_b()
    {
        return 0;
    }

    public Block func_149711_c(float hardness)
    {
        field_149782_v = hardness;

        if (field_149781_w < hardness * 5.0F)
        {
            field_149781_w = hardness * 5.0F;
        }

        return this;
    }

    public Block func_149722_s()
    {
        func_149711_c(-1.0F);
        return this;
    }

    public float func_149712_f(World world, int x, int y, int z)
    {
        return field_149782_v;
    }

    public Block func_149675_a(boolean random)
    {
        field_149789_z = random;
        return this;
    }

    public boolean func_149653_t()
    {
        return field_149789_z;
    }

    public final void func_149676_a(float minX, float minY, float minZ, float maxX, float maxY, float maxZ)
    {
        field_149759_B = (double) minX;
        field_149760_C = (double) minY;
        field_149754_D = (double) minZ;
        field_149755_E = (double) maxX;
        field_149756_F = (double) maxY;
        field_149757_G = (double) maxZ;
    }

    /**
     * Vanilla retries from the block below when this gives 0 for a slab. Here the first result is
     * returned as it is.
     */
    public int func_149677_c(IBlockAccess world, int x, int y, int z)
    {
        return world.func_72802_i(x, y, z, world.func_147439_a(x, y, z).getLightValue(world, x, y, z));
    }

    public boolean func_149646_a(IBlockAccess world, int x, int y, int z, int side)
    {
        return side == 0 && field_149760_C > 0.0D ? true : (side == 1 && field_149756_F < 1.0D ? true : (side == 2 && field_149754_D > 0.0D ? true : (side == 3 && field_149757_G < 1.0D ? true : (side == 4 && field_149759_B > 0.0D ? true : (side == 5 && field_149755_E < 1.0D ? true : !world.func_147439_a(x, y, z).func_149662_c())))));
    }

    public IIcon func_149673_e(IBlockAccess world, int x, int y, int z, int side)
    {
        return func_149691_a(side, world.func_72805_g(x, y, z));
    }

    public IIcon func_149691_a(int side, int metadata)
    {
        return field_149761_L;
    }

    public void func_149743_a(World world, int x, int y, int z, AxisAlignedBB mask, List list, Entity entity)
    {
        AxisAlignedBB box = func_149668_a(world, x, y, z);

        if (box != null && mask.func_72326_a(box))
        {
            list.add(box);
        }
    }

    public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
    {
        return AxisAlignedBB.func_72330_a((double) x + field_149759_B, (double) y + field_149760_C, (double) z + field_149754_D, (double) x + field_149755_E, (double) y + field_149756_F, (double) z + field_149757_G);
    }

    public final IIcon func_149733_h(int side)
    {
        return func_149691_a(side, 0);
    }

    public boolean func_149662_c()
    {
        return true;
    }

    public boolean func_149678_a(int metadata, boolean hitIfLiquid)
    {
        return func_149703_v();
    }

    public boolean func_149703_v()
    {
        return true;
    }

    public void func_149674_a(World world, int x, int y, int z, Random rand)
    {
    }

    public void func_149734_b(World world, int x, int y, int z, Random rand)
    {
    }

    public void func_149695_a(World world, int x, int y, int z, Block block)
    {
    }

    public int func_149738_a(World world)
    {
        return 10;
    }

    public void func_149726_b(World world, int x, int y, int z)
    {
    }

    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
    {
        if (hasTileEntity(metadata) && !(this instanceof BlockContainer))
        {
            world.func_147475_p(x, y, z);
        }
    }

    public int func_149745_a(Random rand)
    {
        return 1;
    }

    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        return Item.func_150898_a(this);
    }

    public final void func_149697_b(World world, int x, int y, int z, int metadata, int fortune)
    {
        func_149690_a(world, x, y, z, metadata, 1.0F, fortune);
    }

    /**
     * Forge fires its harvest-drops event at this point, so handlers can change the drop list and
     * the chance. This stub fires no event and uses getDrops and chance unchanged.
     */
    public void func_149690_a(World world, int x, int y, int z, int metadata, float chance, int fortune)
    {
        if (!world.field_72995_K)
        {
            for (ItemStack stack : getDrops(world, x, y, z, metadata, fortune))
            {
                if (world.field_73012_v.nextFloat() <= chance)
                {
                    func_149642_a(world, x, y, z, stack);
                }
            }
        }
    }

    protected void func_149642_a(World world, int x, int y, int z, ItemStack stack)
    {
        if (!world.field_72995_K && world.func_82736_K().func_82766_b("doTileDrops"))
        {
            float f = 0.7F;
            double dx = (double) (world.field_73012_v.nextFloat() * f) + (double) (1.0F - f) * 0.5D;
            double dy = (double) (world.field_73012_v.nextFloat() * f) + (double) (1.0F - f) * 0.5D;
            double dz = (double) (world.field_73012_v.nextFloat() * f) + (double) (1.0F - f) * 0.5D;
            EntityItem entity = new EntityItem(world, (double) x + dx, (double) y + dy, (double) z + dz, stack);
            entity.field_145804_b = 10;
            world.func_72838_d(entity);
        }
    }

    public int func_149692_a(int metadata)
    {
        return 0;
    }

    public float func_149638_a(Entity entity)
    {
        return field_149781_w / 5.0F;
    }

    public MovingObjectPosition func_149731_a(World world, int x, int y, int z, Vec3 start, Vec3 end)
    {
        func_149719_a(world, x, y, z);
        start = start.func_72441_c((double) (-x), (double) (-y), (double) (-z));
        end = end.func_72441_c((double) (-x), (double) (-y), (double) (-z));
        AxisAlignedBB box = AxisAlignedBB.func_72330_a(field_149759_B, field_149760_C, field_149754_D, field_149755_E, field_149756_F, field_149757_G);
        MovingObjectPosition mop = box.func_72327_a(start, end);

        if (mop == null)
        {
            return null;
        }

        return new MovingObjectPosition(x, y, z, mop.field_72310_e, mop.field_72307_f.func_72441_c((double) x, (double) y, (double) z));
    }

    public void func_149723_a(World world, int x, int y, int z, net.minecraft.world.Explosion explosion)
    {
    }

    public int func_149701_w()
    {
        return 0;
    }

    public boolean func_149705_a(World world, int x, int y, int z, int side, ItemStack stack)
    {
        return func_149707_d(world, x, y, z, side);
    }

    public boolean func_149707_d(World world, int x, int y, int z, int side)
    {
        return func_149742_c(world, x, y, z);
    }

    public boolean func_149742_c(World world, int x, int y, int z)
    {
        return world.func_147439_a(x, y, z).isReplaceable(world, x, y, z);
    }

    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        return false;
    }

    public void func_149724_b(World world, int x, int y, int z, Entity entity)
    {
    }

    public int func_149660_a(World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int metadata)
    {
        return metadata;
    }

    public void func_149699_a(World world, int x, int y, int z, EntityPlayer player)
    {
    }

    public void func_149719_a(IBlockAccess world, int x, int y, int z)
    {
    }

    public final double func_149704_x()
    {
        return field_149759_B;
    }

    public final double func_149753_y()
    {
        return field_149755_E;
    }

    public final double func_149665_z()
    {
        return field_149760_C;
    }

    public final double func_149669_A()
    {
        return field_149756_F;
    }

    public final double func_149706_B()
    {
        return field_149754_D;
    }

    public final double func_149693_C()
    {
        return field_149757_G;
    }

    public int func_149720_d(IBlockAccess world, int x, int y, int z)
    {
        return 16777215;
    }

    public int func_149709_b(IBlockAccess world, int x, int y, int z, int side)
    {
        return 0;
    }

    public boolean func_149744_f()
    {
        return false;
    }

    public void func_149670_a(World world, int x, int y, int z, Entity entity)
    {
    }

    public int func_149748_c(IBlockAccess world, int x, int y, int z, int side)
    {
        return 0;
    }

    public void func_149683_g()
    {
    }

    protected boolean func_149700_E()
    {
        return func_149686_d() && !hasTileEntity(0);
    }

    protected ItemStack func_149644_j(int metadata)
    {
        int damage = 0;
        Item item = Item.func_150898_a(this);

        if (item != null && item.func_77614_k())
        {
            damage = metadata;
        }

        return new ItemStack(item, 1, damage);
    }

    public boolean func_149718_j(World world, int x, int y, int z)
    {
        return true;
    }

    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
    }

    public void func_149714_e(World world, int x, int y, int z, int metadata)
    {
    }

    public Block func_149663_c(String name)
    {
        field_149770_b = name;
        return this;
    }

    public String func_149739_a()
    {
        return "tile." + field_149770_b;
    }

    public boolean func_149696_a(World world, int x, int y, int z, int event, int param)
    {
        return false;
    }

    protected Block func_149649_H()
    {
        field_149790_y = false;
        return this;
    }

    public int func_149656_h()
    {
        return field_149764_J.func_76227_m();
    }

    public void func_149746_a(World world, int x, int y, int z, Entity entity, float distance)
    {
    }

    public Item func_149694_d(World world, int x, int y, int z)
    {
        return Item.func_150898_a(this);
    }

    public int func_149643_k(World world, int x, int y, int z)
    {
        return func_149692_a(world.func_72805_g(x, y, z));
    }

    public void func_149666_a(Item item, CreativeTabs tab, List list)
    {
        list.add(new ItemStack(item, 1, 0));
    }

    public Block func_149647_a(CreativeTabs tab)
    {
        field_149772_a = tab;
        return this;
    }

    public CreativeTabs func_149708_J()
    {
        return field_149772_a;
    }

    public boolean func_149659_a(net.minecraft.world.Explosion explosion)
    {
        return true;
    }

    public boolean func_149740_M()
    {
        return false;
    }

    public int func_149736_g(World world, int x, int y, int z, int side)
    {
        return 0;
    }

    public Block func_149658_d(String texture)
    {
        field_149768_d = texture;
        return this;
    }

    protected String func_149641_N()
    {
        return field_149768_d == null ? "MISSING_ICON_BLOCK_" + func_149682_b(this) + "_" + field_149770_b : field_149768_d;
    }

    public void func_149651_a(IIconRegister register)
    {
        field_149761_L = register.func_94245_a(func_149641_N());
    }

    public String func_149702_O()
    {
        return null;
    }

    public int getLightValue(IBlockAccess world, int x, int y, int z)
    {
        Block block = world.func_147439_a(x, y, z);

        if (block != this)
        {
            return block.getLightValue(world, x, y, z);
        }

        return func_149750_m();
    }

    public boolean isLadder(IBlockAccess world, int x, int y, int z, EntityLivingBase entity)
    {
        return false;
    }

    public boolean isNormalCube(IBlockAccess world, int x, int y, int z)
    {
        return func_149688_o().func_76218_k() && func_149686_d() && !func_149744_f();
    }

    /**
     * Forge's own method also answers by shape for slabs, stairs, farmland, snow layers and
     * hoppers. Here every block goes by isNormalCube alone, so a top slab or an upside-down stair
     * is never solid on top.
     */
    public boolean isSideSolid(IBlockAccess world, int x, int y, int z, ForgeDirection side)
    {
        return isNormalCube(world, x, y, z);
    }

    public boolean canPlaceTorchOnTop(World world, int x, int y, int z)
    {
        if (isSideSolid(world, x, y, z, ForgeDirection.UP))
        {
            return true;
        }

        return this == Blocks.field_150422_aJ || this == Blocks.field_150386_bk || this == Blocks.field_150359_w || this == Blocks.field_150463_bK;
    }

    public boolean isReplaceable(IBlockAccess world, int x, int y, int z)
    {
        return field_149764_J.func_76222_j();
    }

    public boolean isAir(IBlockAccess world, int x, int y, int z)
    {
        return func_149688_o() == Material.field_151579_a;
    }

    public boolean removedByPlayer(World world, EntityPlayer player, int x, int y, int z, boolean willHarvest)
    {
        return world.func_147468_f(x, y, z);
    }

    public boolean hasTileEntity(int metadata)
    {
        return this instanceof ITileEntityProvider;
    }

    public TileEntity createTileEntity(World world, int metadata)
    {
        if (this instanceof ITileEntityProvider)
        {
            return ((ITileEntityProvider) this).func_149915_a(world, metadata);
        }

        return null;
    }

    public int quantityDropped(int metadata, int fortune, Random rand)
    {
        return func_149679_a(fortune, rand);
    }

    public int func_149679_a(int fortune, Random rand)
    {
        return func_149745_a(rand);
    }

    public ArrayList<ItemStack> getDrops(World world, int x, int y, int z, int metadata, int fortune)
    {
        ArrayList<ItemStack> drops = new ArrayList<ItemStack>();
        int count = quantityDropped(metadata, fortune, world.field_73012_v);

        for (int i = 0; i < count; ++i)
        {
            Item item = func_149650_a(metadata, world.field_73012_v, fortune);

            if (item != null)
            {
                drops.add(new ItemStack(item, 1, func_149692_a(metadata)));
            }
        }

        return drops;
    }

    public boolean isLeaves(IBlockAccess world, int x, int y, int z)
    {
        return func_149688_o() == Material.field_151584_j;
    }

    public boolean canBeReplacedByLeaves(IBlockAccess world, int x, int y, int z)
    {
        return !func_149730_j();
    }

    public boolean isReplaceableOreGen(World world, int x, int y, int z, Block target)
    {
        return this == target;
    }

    public float getExplosionResistance(Entity entity, World world, int x, int y, int z, double explosionX, double explosionY, double explosionZ)
    {
        return func_149638_a(entity);
    }

    public void onBlockExploded(World world, int x, int y, int z, net.minecraft.world.Explosion explosion)
    {
        world.func_147468_f(x, y, z);
        func_149723_a(world, x, y, z, explosion);
    }

    @Deprecated
    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z)
    {
        Item item = func_149694_d(world, x, y, z);

        if (item == null)
        {
            return null;
        }

        Block block = item instanceof net.minecraft.item.ItemBlock && !func_149648_K() ? func_149634_a(item) : this;
        return new ItemStack(item, 1, block.func_149643_k(world, x, y, z));
    }

    public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z, EntityPlayer player)
    {
        return getPickBlock(target, world, x, y, z);
    }

    public boolean func_149648_K()
    {
        return false;
    }

    public boolean isBeaconBase(IBlockAccess world, int x, int y, int z, int beaconX, int beaconY, int beaconZ)
    {
        return this == Blocks.field_150475_bE || this == Blocks.field_150340_R || this == Blocks.field_150484_ah || this == Blocks.field_150339_S;
    }

    public boolean canSustainPlant(IBlockAccess world, int x, int y, int z, ForgeDirection direction, IPlantable plantable)
    {
        Block plant = plantable.getPlant(world, x, y + 1, z);
        EnumPlantType type = plantable.getPlantType(world, x, y + 1, z);

        if (plant == Blocks.field_150434_aF && this == Blocks.field_150434_aF)
        {
            return true;
        }

        if (plant == Blocks.field_150436_aH && this == Blocks.field_150436_aH)
        {
            return true;
        }

        if (plantable instanceof BlockBush && ((BlockBush) plantable).func_149854_a(this))
        {
            return true;
        }

        switch (type)
        {
        case Desert:
            return this == Blocks.field_150354_m;
        case Nether:
            return this == Blocks.field_150425_aM;
        case Crop:
            return this == Blocks.field_150458_ak;
        case Cave:
            return isSideSolid(world, x, y, z, ForgeDirection.UP);
        case Plains:
            return this == Blocks.field_150349_c || this == Blocks.field_150346_d || this == Blocks.field_150458_ak;
        case Water:
            return world.func_147439_a(x, y, z).func_149688_o() == Material.field_151586_h && world.func_72805_g(x, y, z) == 0;
        case Beach:
            boolean sandy = this == Blocks.field_150349_c || this == Blocks.field_150346_d || this == Blocks.field_150354_m;
            boolean water = world.func_147439_a(x - 1, y, z).func_149688_o() == Material.field_151586_h || world.func_147439_a(x + 1, y, z).func_149688_o() == Material.field_151586_h || world.func_147439_a(x, y, z - 1).func_149688_o() == Material.field_151586_h || world.func_147439_a(x, y, z + 1).func_149688_o() == Material.field_151586_h;
            return sandy && water;
        default:
            return false;
        }
    }

    public boolean isFertile(World world, int x, int y, int z)
    {
        return this == Blocks.field_150458_ak ? world.func_72805_g(x, y, z) > 0 : false;
    }

    public int getExpDrop(IBlockAccess world, int metadata, int fortune)
    {
        return 0;
    }

    public void setHarvestLevel(String toolClass, int level)
    {
        for (int i = 0; i < 16; ++i)
        {
            setHarvestLevel(toolClass, level, i);
        }
    }

    public void setHarvestLevel(String toolClass, int level, int metadata)
    {
        harvestTool[metadata] = toolClass;
        harvestLevel[metadata] = level;
    }

    public static class SoundType
    {
        public final String field_150501_a;
        public final float field_150499_b;
        public final float field_150500_c;

        public SoundType(String name, float volume, float pitch)
        {
            field_150501_a = name;
            field_150499_b = volume;
            field_150500_c = pitch;
        }

        public float func_150497_c()
        {
            return field_150499_b;
        }

        public float func_150494_d()
        {
            return field_150500_c;
        }

        public String func_150495_a()
        {
            return "dig." + field_150501_a;
        }

        public String func_150498_e()
        {
            return "step." + field_150501_a;
        }

        public String func_150496_b()
        {
            return func_150495_a();
        }
    }
}
