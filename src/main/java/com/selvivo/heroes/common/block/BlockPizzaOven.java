/*
 * Implements a masonry pizza oven block in an unlit and a lit variant, selected by the constructor
 * flag, both backed by a TileEntityPizzaOven inventory. Metadata bits 0–1 hold the facing used by
 * the collision walls, icons and side tests, while bits 2–3 only decide whether a plate collision
 * box is added. Right-clicking either takes out an ingredient or the slot 0 stack, or feeds fuel,
 * a pizza bottom or a recipe ingredient into the tile. setState swaps between the two variants
 * while the static updatingState flag keeps the swap from dropping the inventory, then writes back
 * the metadata and the same tile entity. The static rendering fields must be assigned before the
 * side test and icon methods run.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.asm.ASMHooks;
import com.selvivo.heroes.client.render.block.RenderBlockPizzaOven;
import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.item.ItemPizza;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.recipe.pizza.Pizza;
import com.selvivo.heroes.common.recipe.pizza.PizzaRecipes;
import com.selvivo.heroes.common.tileentity.TileEntityPizzaOven;
import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Random;

import javax.vecmath.Point3i;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.BlockWall;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockPizzaOven extends BlockContainer
{
    /**
     * Maps the facing in metadata bits 0–1 to the side index treated as the front; facing 0 makes
     * side 2 the front, and facing 3 makes side 4 the front.
     */
    private static final int[] ROTATION_MATRIX = new int[] { 2, 5, 3, 4 };
    private final Random rand = new Random();

    /**
     * True if this oven is active and producing flames
     */
    private final boolean isBurning;
    /**
     * Raised only while setState replaces the block, so the removal hook below skips dropping the
     * contents; being static, it is shared by both variants.
     */
    private static boolean updatingState;

    /**
     * Read by the side test and icon methods: renderingPart is the side being drawn as a separate
     * part, or -1 for none, and renderingMetadata supplies the facing bits.
     */
    public static int renderingPart, renderingMetadata;
    /**
     * Decides whether the selected part passes the side test as an inner wall (true) or as top,
     * bottom or front (false).
     */
    public static boolean renderingInside;

    private IIcon topIcon, frontIcon, plateIcon, insideIcon, backIcon;

    protected BlockPizzaOven(boolean isBurning)
    {
        super(Material.field_151576_e);
        func_149672_a(Block.field_149769_e);
        setHarvestLevel("pickaxe", 0);
        func_149711_c(3.5F);
        func_149752_b(10.0F);
        this.isBurning = isBurning;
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

    @Override
    public void func_149743_a(World world, int x, int y, int z, AxisAlignedBB aabb, List list, Entity entity)
    {
        // Builds the oven from boxes in block units: w is one sixteenth, the floor runs from 0 to
        // h (5/16) and the roof from H (10/16) to 1, leaving a chamber 5/16 high between them.
        int metadata = world.func_72805_g(x, y, z);
        int rotation = metadata & 3;
        float w = 1.0F / 16.0F;
        float h = w * 5.0F;
        float H = w * 10.0F;

        ASMHooks.addCollisionBoxToList(0.0F, 0.0F, 0.0F, 1.0F, h, 1.0F, aabb, list, x, y, z);
        ASMHooks.addCollisionBoxToList(0.0F, H, 0.0F, 1.0F, 1.0F, 1.0F, aabb, list, x, y, z);

        // Facings 1 and 3 put 2/16 thick side walls along both z edges plus a back wall on one x
        // edge, leaving the other x edge open; facing 3 closes x max and facing 1 closes x min.
        if(rotation != 0 && rotation != 2)
        {
            ASMHooks.addCollisionBoxToList(0.0F, h, 0.0F, 1.0F, H, w * 2.0F, aabb, list, x, y, z);
            ASMHooks.addCollisionBoxToList(0.0F, h, 1.0F - w * 2.0F, 1.0F, H, 1.0F, aabb, list, x, y, z);

            if(rotation == 3)
            {
                ASMHooks.addCollisionBoxToList(1.0F - w * 2.0F, h, w * 2.0F, 1.0F, H, 1.0F - w * 2.0F, aabb, list, x, y, z);
            }
            else
            {
                ASMHooks.addCollisionBoxToList(0.0F, h, w * 2.0F, w * 2.0F, H, 1.0F - w * 2.0F, aabb, list, x, y, z);
            }
        }
        else
        {
            // Facings 0 and 2 mirror this on the other axis, with the back wall at z max for 0 and
            // z min for 2, inset 2/16 at each end so it does not overlap the side walls.
            ASMHooks.addCollisionBoxToList(0.0F, h, 0.0F, w * 2.0F, H, 1.0F, aabb, list, x, y, z);
            ASMHooks.addCollisionBoxToList(1.0F - w * 2.0F, h, 0.0F, 1.0F, H, 1.0F, aabb, list, x, y, z);

            if(rotation == 0)
            {
                ASMHooks.addCollisionBoxToList(w * 2.0F, h, 1.0F - w * 2.0F, 1.0F - w * 2.0F, H, 1.0F, aabb, list, x, y, z);
            }
            else
            {
                ASMHooks.addCollisionBoxToList(w * 2.0F, h, 0.0F, 1.0F - w * 2.0F, H, w * 2.0F, aabb, list, x, y, z);
            }
        }

        // Plate inside the oven
        if((metadata & 12) > 0)
        {
            // Inset 3/16 from every edge and 1/16 thick, resting directly on the floor slab.
            ASMHooks.addCollisionBoxToList(w * 3.0F, h, w * 3.0F, 1.0F - w * 3.0F, h + w * 1.0F, 1.0F - w * 3.0F, aabb, list, x, y, z);
        }
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
    {
        // Taking something out is tried first; the held stack is inserted only when nothing could
        // be taken.
        ItemStack stack = player.func_70694_bm();

        if(player.func_82247_a(x, y, z, side, stack))
        {
            TileEntityPizzaOven tile = (TileEntityPizzaOven) world.func_147438_o(x, y, z);

            if(tile != null)
            {
                ItemStack result = null;
                int slot = 0;

                // Walks INGREDIENTS from its last entry backwards and picks the first occupied
                // slot, so the ingredient listed last comes out first.
                for(int i = TileEntityPizzaOven.INGREDIENTS.length - 1; i >= 0; --i)
                {
                    ItemStack stack1 = tile.func_70301_a(TileEntityPizzaOven.INGREDIENTS[i]);

                    if(stack1 != null)
                    {
                        result = stack1;
                        slot = TileEntityPizzaOven.INGREDIENTS[i];
                        break;
                    }
                }

                // Falls back to slot 0 when no ingredient is present or the tile reports a result,
                // so a result is taken before any ingredient.
                if(result == null || tile.hasResult())
                {
                    slot = 0;
                    result = tile.func_70301_a(0);
                }

                // Removal happens only with an empty hand or while holding Items.field_151038_n;
                // any other held item goes to the insertion branch instead.
                if(result != null && (stack == null || (stack != null && stack.func_77973_b() == Items.field_151038_n)))
                {
                    // The player receives this copy, while the tile's own stack is cleared
                    // afterwards through slot.
                    result = result.func_77946_l();

                    if(!player.field_71071_by.func_70441_a(result))
                    {
                        player.func_71019_a(result, false);
                    }

                    // The following effects run only when world.field_72995_K is false; the
                    // hand-over above is not inside that check.
                    if(!world.field_72995_K)
                    {
                        if(result.func_77973_b() == Item.func_150898_a(ModBlocks.pizza))
                        {
                            Pizza pizza = ItemPizza.get(result);

                            // A pizza whose flavor shares any bit with the 0x305D8 mask grants
                            // BAD_PIZZA.
                            if(pizza != null && (pizza.flavor & 0x305D8) > 0)
                            {
                                player.func_71029_a(SHAchievements.BAD_PIZZA);
                            }
                        }

                        // A held item takes one point of damage; an empty hand instead takes 2.0
                        // HOT_OVEN damage, and only while the tile is burning.
                        if(stack != null)
                        {
                            stack.func_77972_a(1, player);
                        }
                        else if(tile.isBurning())
                        {
                            player.func_70097_a(ModDamageSources.HOT_OVEN, 2.0F);
                        }

                        tile.func_70299_a(slot, null);
                        tile.func_70296_d();
                    }

                    return true;
                }
                else if(stack != null)
                {
                    boolean hasResult = false;

                    // Exactly one add method is tried, chosen by item type in this order, and each
                    // returns whether the tile accepted the stack.
                    if(stack.func_77973_b() == Items.field_151044_h)
                    {
                        hasResult = tile.addFuel(stack);
                    }
                    else if(stack.func_77973_b() == ModItems.pizzaBottom)
                    {
                        hasResult = tile.addBottom(stack);
                    }
                    else if(PizzaRecipes.INSTANCE.get(stack) != null)
                    {
                        hasResult = tile.addIngredient(stack);
                    }

                    if(hasResult)
                    {
                        // Uses up one item on the server unless
                        // player.field_71075_bZ.field_75098_d is set, and empties equipment slot 0
                        // once the count reaches zero.
                        if(!world.field_72995_K && !player.field_71075_bZ.field_75098_d && --stack.field_77994_a <= 0)
                        {
                            player.func_70062_b(0, null);
                        }

                        return true;
                    }
                }
            }
        }

        // Also reached when the player check fails, the tile is missing, or nothing could be taken
        // or inserted.
        return false;
    }

    @Override
    public void func_149726_b(World world, int x, int y, int z)
    {
        super.func_149726_b(world, x, y, z);
        // After the base class has run, a default facing is chosen from the neighbouring blocks on
        // the server.
        setDefaultFacing(world, x, y, z);
    }

    private void setDefaultFacing(World world, int x, int y, int z)
    {
        if(!world.field_72995_K)
        {
            Block blockNorth = world.func_147439_a(x, y, z - 1);
            Block blockSouth = world.func_147439_a(x, y, z + 1);
            Block blockWest = world.func_147439_a(x - 1, y, z);
            Block blockEast = world.func_147439_a(x + 1, y, z);
            // Each test can overwrite the one before it, so east beats west, west beats south and
            // south beats north. For example, a block whose only neighbour passing func_149730_j
            // is to the north gets facing 2; with no such neighbour, or only opposing pairs, it
            // stays 0.
            byte facing = 0;

            if(blockNorth.func_149730_j() && !blockSouth.func_149730_j())
            {
                facing = 2;
            }

            if(blockSouth.func_149730_j() && !blockNorth.func_149730_j())
            {
                facing = 0;
            }

            if(blockWest.func_149730_j() && !blockEast.func_149730_j())
            {
                facing = 1;
            }

            if(blockEast.func_149730_j() && !blockWest.func_149730_j())
            {
                facing = 3;
            }

            // Writes the facing as the whole metadata value, so bits 2–3 end up cleared.
            world.func_72921_c(x, y, z, facing, 2);
        }
    }

    /**
     * Swaps the block at a position between the unlit and lit variants while keeping its facing
     * and inventory; asking for the current variant still replaces the block.
     */
    public static void setState(boolean isBurning, World world, int x, int y, int z)
    {
        // Metadata and the tile are captured before the replacement so that both can be written
        // back afterwards.
        int metadata = world.func_72805_g(x, y, z);
        TileEntity tile = world.func_147438_o(x, y, z);

        // Raised across the replacement so func_149749_a skips dropping the contents.
        updatingState = true;

        if(isBurning)
        {
            world.func_147449_b(x, y, z, ModBlocks.pizzaOvenLit);
        }
        else
        {
            world.func_147449_b(x, y, z, ModBlocks.pizzaOven);
        }

        updatingState = false;
        // Writes back the facing and plate bits captured before the swap.
        world.func_72921_c(x, y, z, metadata, 2);

        // Puts the captured tile entity object back at the position so its contents carry over
        // into the new variant.
        if(tile != null)
        {
            tile.func_145829_t();
            world.func_147455_a(x, y, z, tile);
            tile.func_145836_u();
        }
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
    {
        // Converts the placer's yaw into a quarter turn. Yaw 90 gives floor(1.5) = 1, while yaw
        // -90 gives floor(-0.5) = -1, which & 3 wraps to 3.
        int rot = MathHelper.func_76128_c(entity.field_70177_z * 4.0F / 360.0F + 0.5D) & 3;
        world.func_72921_c(x, y, z, rot, 2);
    }

    @Override
    public int func_149645_b()
    {
        return RenderBlockPizzaOven.RENDER_ID;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149734_b(World world, int x, int y, int z, Random rand)
    {
        // Only the lit variant emits particles. Each call places one smoke and one flame particle
        // around the chamber centre, at a random height from 5/16 to 7/16 and offset up to 0.3
        // along x and z.
        if(isBurning)
        {
            world.func_72805_g(x, y, z);
            float X = x + 0.5F;
            float Y = y + (5.0F + rand.nextFloat() * 2.0F) / 16.0F;
            float Z = z + 0.5F;
            float f5 = 0.6F;
            float X1 = rand.nextFloat() * f5 - 0.3F;
            float Z1 = rand.nextFloat() * f5 - 0.3F;

            world.func_72869_a("smoke", X + X1, Y, Z + Z1, 0.0D, 0.0D, 0.0D);
            world.func_72869_a("flame", X + X1, Y, Z + Z1, 0.0D, 0.0D, 0.0D);

            // Follow the chimney upwards
            while(true)
            {
                // y climbs through every directly stacked Blocks.field_150336_V or BlockWall, so
                // two wall blocks above the oven leave y two higher.
                Block block = world.func_147439_a(x, y + 1, z);

                if(block == Blocks.field_150336_V || block instanceof BlockWall)
                {
                    ++y;
                }
                else
                {
                    break;
                }
            }

            // Large smoke appears one block above the top of the column, within 0.2 of centre,
            // only if the block there fails func_149662_c and the top is not
            // Blocks.field_150336_V. With no chimney the top is the oven itself.
            if(!world.func_147439_a(x, y + 1, z).func_149662_c() && world.func_147439_a(x, y, z) != Blocks.field_150336_V)
            {
                X1 = (rand.nextFloat() - 0.5F) * 0.4F * 1.0F;
                Z1 = (rand.nextFloat() - 0.5F) * 0.4F * 1.0F;

                world.func_72869_a("largesmoke", X + X1, y + 1, Z + Z1, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    private Point3i getSmokeOutput(World world, int x, int y, int z)
    {
        if(world.func_147439_a(x, y + 1, z) instanceof BlockWall)
        {
        }

        if(!world.func_147439_a(x, y + 1, z).func_149662_c())
        {
        }

        return null;
    }

    @Override
    public Item func_149650_a(int metadata, Random rand, int fortune)
    {
        // Both variants give the unlit oven item, so the lit block never appears as an item of its
        // own.
        return Item.func_150898_a(ModBlocks.pizzaOven);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public Item func_149694_d(World world, int x, int y, int z)
    {
        return Item.func_150898_a(ModBlocks.pizzaOven);
    }

    @Override
    public void func_149749_a(World world, int x, int y, int z, Block block, int metadata)
    {
        // Contents drop only on a real removal; during setState the flag is raised and the tile
        // entity is kept.
        if(!updatingState)
        {
            FiskServerUtils.dropItems(world, x, y, z);
            world.func_147453_f(x, y, z, block);
        }

        super.func_149749_a(world, x, y, z, block, metadata);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityPizzaOven();
    }

    @Override
    public boolean func_149740_M()
    {
        return true;
    }

    @Override
    public int func_149736_g(World world, int x, int y, int z, int facing)
    {
        // The value comes from Container.func_94526_b applied to the tile's inventory.
        return Container.func_94526_b((IInventory) world.func_147438_o(x, y, z));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean func_149646_a(IBlockAccess world, int x, int y, int z, int side)
    {
        // With renderingPart -1 every side passes; otherwise only the selected side can pass. It
        // does so when renderingInside is true and the side is a wall other than the front, or
        // when renderingInside is false and the side is top, bottom or front.
        return side != renderingPart ? renderingPart == -1 : renderingInside == (side == 0 || side == 1 || side == ROTATION_MATRIX[renderingMetadata & 3] ? false : true);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public IIcon func_149691_a(int side, int metadata)
    {
        // For the selected part, the top shows the plate, the front shows the back texture and
        // other sides show the inside. Otherwise side 1 is the top, side 0 borrows the icon of
        // Blocks.field_150336_V, the front gets frontIcon and the remaining sides get
        // field_149761_L.
        return side == renderingPart ? side == 1 ? plateIcon : side == ROTATION_MATRIX[metadata & 3] ? backIcon : insideIcon : side == 1 ? topIcon : side == 0 ? net.minecraft.init.Blocks.field_150336_V.func_149691_a(side, metadata) : side != ROTATION_MATRIX[metadata & 3] ? field_149761_L : frontIcon;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_149651_a(IIconRegister iconRegister)
    {
        // Only the front, plate, inside and back textures have a _lit form; the side and top
        // textures are shared by both variants.
        String suffix = isBurning ? "_lit" : "";

        field_149761_L = iconRegister.func_94245_a("fiskheroes:masonry_oven_side");
        frontIcon = iconRegister.func_94245_a("fiskheroes:masonry_oven_front" + suffix);
        plateIcon = iconRegister.func_94245_a("fiskheroes:masonry_oven_plate" + suffix);
        insideIcon = iconRegister.func_94245_a("fiskheroes:masonry_oven_inside" + suffix);
        backIcon = iconRegister.func_94245_a("fiskheroes:masonry_oven_back" + suffix);
        topIcon = iconRegister.func_94245_a("fiskheroes:masonry_oven_top");
    }
}
