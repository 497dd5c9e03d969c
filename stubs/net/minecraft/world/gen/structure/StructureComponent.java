// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.gen.structure;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraft.world.World;

/**
 * A piece of a structure. It is built in its own coordinates (x across, z deep, y up from the
 * box's floor), turned to face field_74885_f, and only the part inside the box given to
 * func_74875_a is placed, so a piece can be built across several chunks.
 */
public abstract class StructureComponent
{
    protected StructureBoundingBox field_74887_e;
    protected int field_74885_f;
    protected int field_74886_g;

    public StructureComponent()
    {
    }

    protected StructureComponent(int type)
    {
        field_74886_g = type;
        field_74885_f = -1;
    }

    public NBTTagCompound func_143010_b()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("id", MapGenStructureIO.func_143036_a(this));
        nbt.func_74782_a("BB", field_74887_e.func_151535_h());
        nbt.func_74768_a("O", field_74885_f);
        nbt.func_74768_a("GD", field_74886_g);
        func_143012_a(nbt);
        return nbt;
    }

    protected abstract void func_143012_a(NBTTagCompound nbt);

    public void func_143009_a(World world, NBTTagCompound nbt)
    {
        if (nbt.func_74764_b("BB"))
        {
            field_74887_e = new StructureBoundingBox(nbt.func_74759_k("BB"));
        }

        field_74885_f = nbt.func_74762_e("O");
        field_74886_g = nbt.func_74762_e("GD");
        func_143011_b(nbt);
    }

    protected abstract void func_143011_b(NBTTagCompound nbt);

    public abstract boolean func_74875_a(World world, Random rand, StructureBoundingBox box);

    public StructureBoundingBox func_74874_b()
    {
        return field_74887_e;
    }

    public static StructureComponent func_74883_a(List components, StructureBoundingBox box)
    {
        for (Object obj : components)
        {
            StructureComponent component = (StructureComponent) obj;

            if (component.func_74874_b() != null && component.func_74874_b().func_78884_a(box))
            {
                return component;
            }
        }

        return null;
    }

    protected int func_74865_a(int x, int z)
    {
        switch (field_74885_f)
        {
            case 0:
            case 2:
                return field_74887_e.field_78897_a + x;
            case 1:
                return field_74887_e.field_78893_d - z;
            case 3:
                return field_74887_e.field_78897_a + z;
            default:
                return x;
        }
    }

    protected int func_74862_a(int y)
    {
        return field_74885_f == -1 ? y : y + field_74887_e.field_78895_b;
    }

    protected int func_74873_b(int x, int z)
    {
        switch (field_74885_f)
        {
            case 0:
                return field_74887_e.field_78896_c + z;
            case 1:
            case 3:
                return field_74887_e.field_78896_c + x;
            case 2:
                return field_74887_e.field_78892_f - z;
            default:
                return z;
        }
    }

    /**
     * The metadata that turns a door, stairs or a directional block with the piece.
     */
    protected int func_151555_a(Block block, int meta)
    {
        // Only the wooden door, these two stair blocks and BlockDirectional blocks are turned in
        // this stub; Minecraft's method also turns rails, ladders, stone buttons, tripwire hooks,
        // levers, pistons, dispensers, the iron door and its other stair blocks, which here keep
        // the metadata they are given.
        if (block == Blocks.field_150466_ao)
        {
            if (field_74885_f == 0)
            {
                if (meta == 0)
                {
                    return 2;
                }

                if (meta == 2)
                {
                    return 0;
                }
            }
            else
            {
                if (field_74885_f == 1)
                {
                    return meta + 1 & 3;
                }

                if (field_74885_f == 3)
                {
                    return meta + 3 & 3;
                }
            }
        }
        else if (block == Blocks.field_150446_ar || block == Blocks.field_150476_ad)
        {
            if (field_74885_f == 0)
            {
                if (meta == 2)
                {
                    return 3;
                }

                if (meta == 3)
                {
                    return 2;
                }
            }
            else if (field_74885_f == 1)
            {
                if (meta == 0)
                {
                    return 2;
                }

                if (meta == 1)
                {
                    return 3;
                }

                if (meta == 2)
                {
                    return 0;
                }

                if (meta == 3)
                {
                    return 1;
                }
            }
            else if (field_74885_f == 3)
            {
                if (meta == 0)
                {
                    return 2;
                }

                if (meta == 1)
                {
                    return 3;
                }

                if (meta == 2)
                {
                    return 1;
                }

                if (meta == 3)
                {
                    return 0;
                }
            }
        }
        else if (block instanceof BlockDirectional)
        {
            if (field_74885_f == 0)
            {
                if (meta == 0 || meta == 2)
                {
                    return meta == 0 ? 2 : 0;
                }
            }
            else if (field_74885_f == 1)
            {
                if (meta == 1)
                {
                    return 2;
                }

                if (meta == 3)
                {
                    return 0;
                }

                if (meta == 2)
                {
                    return 1;
                }

                if (meta == 0)
                {
                    return 3;
                }
            }
            else if (field_74885_f == 3)
            {
                if (meta == 1)
                {
                    return 2;
                }

                if (meta == 3)
                {
                    return 0;
                }

                if (meta == 2)
                {
                    return 3;
                }

                if (meta == 0)
                {
                    return 1;
                }
            }
        }

        return meta;
    }

    protected void func_151550_a(World world, Block block, int meta, int x, int y, int z, StructureBoundingBox box)
    {
        int wx = func_74865_a(x, z);
        int wy = func_74862_a(y);
        int wz = func_74873_b(x, z);

        if (box.func_78890_b(wx, wy, wz))
        {
            world.func_147465_d(wx, wy, wz, block, meta, 2);
        }
    }

    protected Block func_151548_a(World world, int x, int y, int z, StructureBoundingBox box)
    {
        int wx = func_74865_a(x, z);
        int wy = func_74862_a(y);
        int wz = func_74873_b(x, z);
        return box.func_78890_b(wx, wy, wz) ? world.func_147439_a(wx, wy, wz) : Blocks.field_150350_a;
    }

    /**
     * Fills the box: its outside with one block, its inside with the other; with
     * alwaysReplace, only where something other than air is.
     */
    protected void func_151549_a(World world, StructureBoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Block border, Block inside, boolean alwaysReplace)
    {
        func_151556_a(world, box, minX, minY, minZ, maxX, maxY, maxZ, border, 0, inside, 0, alwaysReplace);
    }

    protected void func_151556_a(World world, StructureBoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, Block border, int borderMeta, Block inside, int insideMeta, boolean alwaysReplace)
    {
        for (int y = minY; y <= maxY; ++y)
        {
            for (int x = minX; x <= maxX; ++x)
            {
                for (int z = minZ; z <= maxZ; ++z)
                {
                    if (!alwaysReplace || func_151548_a(world, x, y, z, box).func_149688_o() != Material.field_151579_a)
                    {
                        if (y != minY && y != maxY && x != minX && x != maxX && z != minZ && z != maxZ)
                        {
                            func_151550_a(world, inside, insideMeta, x, y, z, box);
                        }
                        else
                        {
                            func_151550_a(world, border, borderMeta, x, y, z, box);
                        }
                    }
                }
            }
        }
    }

    protected void func_74871_b(World world, int x, int y, int z, StructureBoundingBox box)
    {
        int wx = func_74865_a(x, z);
        int wy = func_74862_a(y);
        int wz = func_74873_b(x, z);

        if (box.func_78890_b(wx, wy, wz))
        {
            while (!world.func_147437_c(wx, wy, wz) && wy < 255)
            {
                world.func_147465_d(wx, wy, wz, Blocks.field_150350_a, 0, 2);
                ++wy;
            }
        }
    }

    /**
     * Fills from the position down to the ground, through air and liquid.
     */
    protected void func_151554_b(World world, Block block, int meta, int x, int y, int z, StructureBoundingBox box)
    {
        int wx = func_74865_a(x, z);
        int wy = func_74862_a(y);
        int wz = func_74873_b(x, z);

        if (box.func_78890_b(wx, wy, wz))
        {
            while ((world.func_147437_c(wx, wy, wz) || world.func_147439_a(wx, wy, wz).func_149688_o().func_76224_d()) && wy > 1)
            {
                world.func_147465_d(wx, wy, wz, block, meta, 2);
                --wy;
            }
        }
    }

    /**
     * A chest filled from the loot list, unless one stands there already.
     */
    protected boolean func_74879_a(World world, StructureBoundingBox box, Random rand, int x, int y, int z, WeightedRandomChestContent[] contents, int count)
    {
        int wx = func_74865_a(x, z);
        int wy = func_74862_a(y);
        int wz = func_74873_b(x, z);

        if (box.func_78890_b(wx, wy, wz) && world.func_147439_a(wx, wy, wz) != Blocks.field_150486_ae)
        {
            world.func_147465_d(wx, wy, wz, Blocks.field_150486_ae, 0, 2);
            TileEntity chest = world.func_147438_o(wx, wy, wz);

            if (chest instanceof IInventory)
            {
                WeightedRandomChestContent.func_76293_a(rand, contents, (IInventory) chest, count);
            }

            return true;
        }

        return false;
    }

    /**
     * A wooden door, its hinge on the side with more wall.
     */
    protected void func_74881_a(World world, StructureBoundingBox box, Random rand, int x, int y, int z, int meta)
    {
        int wx = func_74865_a(x, z);
        int wy = func_74862_a(y);
        int wz = func_74873_b(x, z);

        if (!box.func_78890_b(wx, wy, wz))
        {
            return;
        }

        Block door = Blocks.field_150466_ao;
        int dx = meta == 1 ? -1 : meta == 3 ? 1 : 0;
        int dz = meta == 0 ? 1 : meta == 2 ? -1 : 0;
        int left = (world.func_147439_a(wx - dx, wy, wz - dz).func_149721_r() ? 1 : 0) + (world.func_147439_a(wx - dx, wy + 1, wz - dz).func_149721_r() ? 1 : 0);
        int right = (world.func_147439_a(wx + dx, wy, wz + dz).func_149721_r() ? 1 : 0) + (world.func_147439_a(wx + dx, wy + 1, wz + dz).func_149721_r() ? 1 : 0);
        boolean doorLeft = world.func_147439_a(wx - dx, wy, wz - dz) == door || world.func_147439_a(wx - dx, wy + 1, wz - dz) == door;
        boolean doorRight = world.func_147439_a(wx + dx, wy, wz + dz) == door || world.func_147439_a(wx + dx, wy + 1, wz + dz) == door;
        boolean mirrored = doorLeft && !doorRight || right > left;
        world.func_147465_d(wx, wy, wz, door, meta, 2);
        world.func_147465_d(wx, wy + 1, wz, door, 8 | (mirrored ? 1 : 0), 2);
        world.func_147459_d(wx, wy, wz, door);
        world.func_147459_d(wx, wy + 1, wz, door);
    }
}
