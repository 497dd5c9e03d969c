/*
 * Village building piece that places a fixed block layout and then adds one loot chest and one
 * pizza block with random contents. create checks a box rotated by dir against the existing pieces
 * before a piece is made, and func_74875_a then places every block relative to that box. The chest
 * and pizza are placed only once their position passes a check on the bb passed in, and two flags
 * record this, are saved to NBT and are read back, so a later call skips them. Stair metadata is
 * remapped by the piece's direction, and func_74888_b returns the pizza chef id.
 */
package com.selvivo.heroes.common.villager;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.recipe.pizza.Pizza;
import com.selvivo.heroes.common.tileentity.TileEntityPizza;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.gen.structure.StructureBoundingBox;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraftforge.common.ChestGenHooks;

public class StructurePizzeria extends StructureVillagePieces.Village
{
    /**
     * Becomes true once the chest step has run. It is saved under "Chest" so the chest is not
     * placed again after a reload.
     */
    private boolean hasMadeChest;
    /**
     * Becomes true once the pizza step has run, saved under "Pizza" for the same reason.
     */
    private boolean hasMadePizza;

    public StructurePizzeria()
    {
    }

    /**
     * Stores the direction and box in inherited fields. Everything that is placed later is
     * positioned relative to this box.
     */
    public StructurePizzeria(StructureVillagePieces.Start start, int type, Random rand, StructureBoundingBox bb, int dir)
    {
        super(start, type);
        // func_151555_a reads this direction to pick a row of its stair table.
        this.field_74885_f = dir;
        this.field_74887_e = bb;
    }

    public static StructurePizzeria create(StructureVillagePieces.Start start, List pieces, Random rand, int minX, int minY, int minZ, int dir, int type)
    {
        // The layout uses local x 0 to 10 and z 0 to 11, which fits the sizes 11, 7 and 12 given
        // here.
        StructureBoundingBox bb = StructureBoundingBox.func_78889_a(minX, minY, minZ, 0, 0, 0, 11, 7, 12, dir);
        // A piece is built only when func_74895_a accepts bb and func_74883_a finds nothing in
        // pieces for it. Otherwise null goes back through buildComponent.
        return func_74895_a(bb) && StructureComponent.func_74883_a(pieces, bb) == null ? new StructurePizzeria(start, type, rand, bb, dir) : null;
    }

    @Override
    protected void func_143012_a(NBTTagCompound nbt)
    {
        // Saves the superclass state first. The two keys must match the ones read in
        // func_143011_b.
        super.func_143012_a(nbt);

        nbt.func_74757_a("Chest", hasMadeChest);
        nbt.func_74757_a("Pizza", hasMadePizza);
    }

    @Override
    protected void func_143011_b(NBTTagCompound nbt)
    {
        super.func_143011_b(nbt);

        hasMadeChest = nbt.func_74767_n("Chest");
        hasMadePizza = nbt.func_74767_n("Pizza");
    }

    @Override
    public boolean func_74875_a(World world, Random rand, StructureBoundingBox bb)
    {
        // A negative field_143015_k means no ground level is known yet. If the computed value is
        // still negative, the method returns true having placed nothing, and the field stays
        // negative so the next call tries again.
        if (this.field_143015_k < 0)
        {
            this.field_143015_k = this.func_74889_b(world, bb);

            if (this.field_143015_k < 0)
            {
                return true;
            }

            // Moves the box vertically by level - field_78894_e + 7 - 1. For example, a level of
            // 64 with field_78894_e at 70 gives 64 - 70 + 6 = 0, so the box stays put.
            this.field_74887_e.func_78886_a(0, this.field_143015_k - this.field_74887_e.field_78894_e + 7 - 1, 0);
        }

        // Order matters here, because a later placement overwrites an earlier one at the same
        // coordinates. For example, the wall row at z 5 is first set whole and then partly
        // replaced.
        this.func_151549_a(world, bb, 0, 1, 0, 10, 5, 11, Blocks.field_150350_a, Blocks.field_150350_a, false);
        this.func_151549_a(world, bb, 0, 0, 4, 10, 0, 11, Blocks.field_150347_e, Blocks.field_150347_e, false);
        this.func_151549_a(world, bb, 1, 0, 0, 6, 0, 4, Blocks.field_150347_e, Blocks.field_150347_e, false);
        this.func_151549_a(world, bb, 7, -1, 0, 9, -1, 2, Blocks.field_150351_n, Blocks.field_150351_n, false);
        this.func_151549_a(world, bb, 7, 0, 0, 9, 0, 2, Blocks.field_150350_a, Blocks.field_150350_a, false);
        // temp is reused: first as stair metadata, then as the world y of the chest and pizza, and
        // finally as the z counter of the last loop.
        int temp = this.func_151555_a(Blocks.field_150446_ar, 3);
        this.func_151556_a(world, bb, 8, 0, 3, 9, 0, 3, Blocks.field_150446_ar, temp, Blocks.field_150446_ar, temp, false);
        temp = this.func_151555_a(Blocks.field_150446_ar, 1);
        this.func_151556_a(world, bb, 6, 0, 1, 6, 0, 2, Blocks.field_150446_ar, temp, Blocks.field_150446_ar, temp, false);
        this.func_151550_a(world, Blocks.field_150347_e, 0, 7, 0, 3, bb);
        this.func_151549_a(world, bb, 0, 6, 3, 10, 6, 11, Blocks.field_150333_U, Blocks.field_150333_U, false);
        this.func_151549_a(world, bb, 1, 6, 4, 9, 6, 10, Blocks.field_150350_a, Blocks.field_150350_a, false);
        this.func_151549_a(world, bb, 0, 5, 4, 10, 5, 11, Blocks.field_150364_r, Blocks.field_150364_r, false);
        this.func_151549_a(world, bb, 1, 5, 4, 9, 5, 10, Blocks.field_150334_T, Blocks.field_150334_T, false);
        this.func_151549_a(world, bb, 0, 4, 4, 10, 4, 11, Blocks.field_150347_e, Blocks.field_150347_e, false);
        this.func_151549_a(world, bb, 1, 4, 6, 9, 4, 10, Blocks.field_150350_a, Blocks.field_150350_a, false);
        temp = this.func_151555_a(Blocks.field_150476_ad, 7);
        this.func_151556_a(world, bb, 0, 5, 3, 10, 5, 3, Blocks.field_150476_ad, temp, Blocks.field_150476_ad, temp, false);
        this.func_151549_a(world, bb, 0, 1, 4, 0, 4, 4, Blocks.field_150364_r, Blocks.field_150364_r, false);
        this.func_151549_a(world, bb, 0, 1, 11, 0, 4, 11, Blocks.field_150364_r, Blocks.field_150364_r, false);
        this.func_151549_a(world, bb, 10, 1, 4, 10, 4, 4, Blocks.field_150364_r, Blocks.field_150364_r, false);
        this.func_151549_a(world, bb, 10, 1, 11, 10, 4, 11, Blocks.field_150364_r, Blocks.field_150364_r, false);
        this.func_151549_a(world, bb, 7, 1, 4, 7, 3, 5, Blocks.field_150347_e, Blocks.field_150347_e, false);
        this.func_151549_a(world, bb, 1, 1, 5, 6, 3, 5, Blocks.field_150364_r, Blocks.field_150364_r, false);
        this.func_151549_a(world, bb, 1, 2, 5, 6, 3, 5, Blocks.field_150410_aZ, Blocks.field_150410_aZ, false);
        this.func_151549_a(world, bb, 2, 2, 5, 2, 3, 5, Blocks.field_150344_f, Blocks.field_150344_f, false);
        this.func_151549_a(world, bb, 5, 2, 5, 5, 3, 5, Blocks.field_150344_f, Blocks.field_150344_f, false);
        this.func_151549_a(world, bb, 8, 3, 4, 9, 3, 4, Blocks.field_150344_f, Blocks.field_150344_f, false);
        this.func_151549_a(world, bb, 1, 1, 11, 9, 4, 11, Blocks.field_150347_e, Blocks.field_150347_e, false);
        this.func_151549_a(world, bb, 6, 1, 11, 9, 3, 11, Blocks.field_150344_f, Blocks.field_150344_f, false);
        this.func_151550_a(world, Blocks.field_150410_aZ, 0, 8, 2, 11, bb);
        this.func_151549_a(world, bb, 0, 1, 5, 0, 3, 10, Blocks.field_150344_f, Blocks.field_150344_f, false);
        this.func_151550_a(world, Blocks.field_150410_aZ, 0, 0, 2, 7, bb);
        this.func_151549_a(world, bb, 10, 1, 5, 10, 3, 10, Blocks.field_150344_f, Blocks.field_150344_f, false);
        this.func_151550_a(world, Blocks.field_150410_aZ, 0, 10, 2, 9, bb);
        this.func_151550_a(world, Blocks.field_150410_aZ, 0, 10, 2, 6, bb);
        // x is reused for the world x of the chest and pizza and later as the x counter of the
        // last loop.
        int x;

        // The world position is computed from the local point 1, 1, 6. While that point fails
        // bb.func_78890_b the flag stays false, so a later call with another bb can still place
        // the chest.
        if (!hasMadeChest)
        {
            temp = this.func_74862_a(1);
            x = this.func_74865_a(1, 6);
            int z = this.func_74873_b(1, 6);

            if (bb.func_78890_b(x, temp, z))
            {
                hasMadeChest = true;
                // Both the item list and the count come from the "fiskheroes.pizzeriaChest"
                // ChestGenHooks category using rand. The local coordinates match the ones checked
                // above.
                this.func_74879_a(world, bb, rand, 1, 1, 6, ChestGenHooks.getItems("fiskheroes.pizzeriaChest", rand), ChestGenHooks.getCount("fiskheroes.pizzeriaChest", rand));
            }
        }

        if (!hasMadePizza)
        {
            temp = this.func_74862_a(2);
            x = this.func_74865_a(1, 8);
            int z = this.func_74873_b(1, 8);

            if (bb.func_78890_b(x, temp, z))
            {
                // If a pizza block is already at this spot it is left alone, but the flag below is
                // still set, so the spot is not tried again.
                if (world.func_147439_a(x, temp, z) != ModBlocks.pizza)
                {
                    world.func_147465_d(x, temp, z, ModBlocks.pizza, 0, 2);
                    // The cast expects the pizza block's tile entity to be a TileEntityPizza. A
                    // null tile is skipped and the block then keeps whatever contents its tile has
                    // by default.
                    TileEntityPizza tile = (TileEntityPizza)world.func_147438_o(x, temp, z);

                    if (tile != null)
                    {
                        // The count passed is 1 + nextInt(3), that is 1 to 3.
                        tile.pizza = Pizza.generate(rand, 1 + rand.nextInt(3));
                    }
                }

                hasMadePizza = true;
            }
        }

        this.func_151549_a(world, bb, 1, 1, 9, 3, 4, 10, Blocks.field_150336_V, Blocks.field_150336_V, false);
        this.func_151549_a(world, bb, 2, 5, 9, 2, 6, 9, Blocks.field_150336_V, Blocks.field_150336_V, false);
        this.func_151550_a(world, Blocks.field_150463_bK, 0, 2, 7, 9, bb);
        this.func_151550_a(world, Blocks.field_150389_bf, this.func_151555_a(Blocks.field_150389_bf, 5), 4, 4, 9, bb);
        this.func_151550_a(world, Blocks.field_150389_bf, this.func_151555_a(Blocks.field_150389_bf, 5), 4, 4, 10, bb);
        temp = this.func_151555_a(Blocks.field_150389_bf, 7);
        this.func_151556_a(world, bb, 1, 4, 8, 4, 4, 8, Blocks.field_150389_bf, temp, Blocks.field_150389_bf, temp, false);
        this.func_151550_a(world, ModBlocks.pizzaOven, this.func_151555_a(ModBlocks.pizzaOven, 0), 2, 2, 9, bb);
        // Uses a raw metadata of 8 instead of a value from func_151555_a, so this value does not
        // change with the piece's direction. The same holds for the metadata 13 further down.
        this.func_151556_a(world, bb, 1, 1, 8, 3, 1, 8, Blocks.field_150333_U, 8, Blocks.field_150333_U, 8, false);
        this.func_151549_a(world, bb, 5, 1, 7, 5, 1, 10, Blocks.field_150334_T, Blocks.field_150334_T, false);
        this.func_151550_a(world, Blocks.field_150344_f, 0, 9, 1, 10, bb);
        this.func_151550_a(world, Blocks.field_150476_ad, this.func_151555_a(Blocks.field_150476_ad, 3), 8, 1, 10, bb);
        this.func_151550_a(world, Blocks.field_150476_ad, this.func_151555_a(Blocks.field_150476_ad, 0), 9, 1, 9, bb);
        this.func_151550_a(world, Blocks.field_150422_aJ, 0, 8, 1, 9, bb);
        this.func_151550_a(world, Blocks.field_150452_aw, 0, 8, 2, 9, bb);
        this.func_151549_a(world, bb, 1, 1, 0, 1, 2, 0, Blocks.field_150422_aJ, Blocks.field_150422_aJ, false);
        this.func_151549_a(world, bb, 6, 1, 0, 6, 2, 0, Blocks.field_150422_aJ, Blocks.field_150422_aJ, false);
        this.func_151556_a(world, bb, 1, 3, 0, 6, 3, 1, Blocks.field_150325_L, 13, Blocks.field_150325_L, 13, false);
        this.func_151556_a(world, bb, 1, 4, 2, 6, 4, 3, Blocks.field_150325_L, 13, Blocks.field_150325_L, 13, false);
        this.func_74881_a(world, bb, rand, 9, 1, 4, this.func_151555_a(Blocks.field_150466_ao, 3));
        this.func_74881_a(world, bb, rand, 8, 1, 4, this.func_151555_a(Blocks.field_150466_ao, 3));

        // Two passes with offset 0 and 2 place the same group at z 2 and then at z 4. Each group
        // has a block at x 2 + offset with another above it, and stairs on either side built from
        // rotation inputs 1 and 0.
        for (temp = 0; temp < 2; ++temp)
        {
            int offset = temp * 2;
            this.func_151550_a(world, Blocks.field_150422_aJ, 0, 2 + offset, 1, 2 + offset, bb);
            this.func_151550_a(world, Blocks.field_150452_aw, 0, 2 + offset, 2, 2 + offset, bb);
            this.func_151550_a(world, Blocks.field_150476_ad, this.func_151555_a(Blocks.field_150476_ad, 1), 1 + offset, 1, 2 + offset, bb);
            this.func_151550_a(world, Blocks.field_150476_ad, this.func_151555_a(Blocks.field_150476_ad, 0), 3 + offset, 1, 2 + offset, bb);
        }

        this.func_151549_a(world, bb, 8, 3, 5, 9, 3, 5, Blocks.field_150478_aa, Blocks.field_150478_aa, false);
        this.func_151550_a(world, Blocks.field_150478_aa, 0, 5, 3, 10, bb);
        this.func_151550_a(world, Blocks.field_150478_aa, 0, 1, 3, 7, bb);

        // Covers the whole footprint, with temp as z from 0 to 11 and x from 0 to 10. func_74871_b
        // runs at y 7 everywhere except x 2, z 9, where it runs at y 8, above the block placed at
        // y 7 on that spot. func_151554_b runs at y -1.
        for (temp = 0; temp <= 11; ++temp)
        {
            for (x = 0; x <= 10; ++x)
            {
                if (x == 2 && temp == 9)
                {
                    this.func_74871_b(world, x, 8, temp, bb);
                }
                else
                {
                    this.func_74871_b(world, x, 7, temp, bb);
                }

                // Foundation is skipped for the front corner column at x 0 when z is 3 or less,
                // which stays open.
                if (temp > 3 || x > 0 && x < 11)
                {
                    this.func_151554_b(world, Blocks.field_150347_e, 0, x, -1, temp, bb);
                }
            }
        }

        // Called with local 2, 1, 7 and 1. In this piece func_74888_b gives the pizza chef id for
        // any argument.
        this.func_74893_a(world, bb, 2, 1, 7, 1);
        return true;
    }

    @Override
    protected int func_74888_b(int num)
    {
        // Ignores num, so every call gives the same profession.
        return SHVillagers.PIZZA_CHEF_ID;
    }

    @Override
    protected int func_151555_a(Block block, int metadata)
    {
        if (BlockStairs.func_150148_a(block))
        {
            // The row is chosen by direction (field_74885_f & 3) and the column by the low two
            // bits of metadata. Because & binds tighter than |, bit 4 of the input is added back
            // on top of the table value. For example, direction 1 with metadata 7 uses row {2, 3,
            // 0, 1}, column 3 gives 1, and 1 | 4 gives 5.
            int[][] m = { { 0, 1, 3, 2 }, { 2, 3, 0, 1 }, { 0, 1, 2, 3 }, { 2, 3, 1, 0 } };
            return m[this.field_74885_f & 3][metadata & 3] | metadata & 4;
        }

        // Blocks that are not stairs use the superclass mapping.
        return super.func_151555_a(block, metadata);
    }
}
