// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.gen.structure;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManager;

public class StructureVillagePieces
{
    /**
     * A kind of house a village may have: its class, how often it is picked and how many at most.
     */
    public static class PieceWeight
    {
        public Class field_75090_b;

        /**
         * The weight and limit are ignored in this stub, unlike Minecraft, which keeps both so
         * village generation can pick house kinds by weight and stop at each kind's limit.
         */
        public PieceWeight(Class clazz, int weight, int limit)
        {
            field_75090_b = clazz;
        }
    }

    /**
     * A village building: it settles on the average ground level of its area, and spawns its
     * villagers once.
     */
    public abstract static class Village extends StructureComponent
    {
        protected int field_143015_k = -1;
        private int villagersSpawned;
        /**
         * The desert flag is only saved and loaded in this stub; Minecraft's village pieces also
         * use it when placing blocks, swapping cobblestone, logs, planks, stairs and gravel for
         * sandstone forms in a desert village.
         */
        private boolean field_143014_b;

        public Village()
        {
        }

        protected Village(StructureVillagePieces.Start start, int type)
        {
            super(type);

            if (start != null)
            {
                field_143014_b = start.field_74927_b;
            }
        }

        @Override
        protected void func_143012_a(NBTTagCompound nbt)
        {
            nbt.func_74768_a("HPos", field_143015_k);
            nbt.func_74768_a("VCount", villagersSpawned);
            nbt.func_74757_a("Desert", field_143014_b);
        }

        @Override
        protected void func_143011_b(NBTTagCompound nbt)
        {
            field_143015_k = nbt.func_74762_e("HPos");
            villagersSpawned = nbt.func_74762_e("VCount");
            field_143014_b = nbt.func_74767_n("Desert");
        }

        protected int func_74889_b(World world, StructureBoundingBox box)
        {
            int total = 0;
            int count = 0;

            for (int z = field_74887_e.field_78896_c; z <= field_74887_e.field_78892_f; ++z)
            {
                for (int x = field_74887_e.field_78897_a; x <= field_74887_e.field_78893_d; ++x)
                {
                    if (box.func_78890_b(x, 64, z))
                    {
                        total += Math.max(world.func_72825_h(x, z), world.field_73011_w.func_76557_i());
                        ++count;
                    }
                }
            }

            return count == 0 ? -1 : total / count;
        }

        protected static boolean func_74895_a(StructureBoundingBox box)
        {
            return box != null && box.field_78895_b > 10;
        }

        protected void func_74893_a(World world, StructureBoundingBox box, int x, int y, int z, int count)
        {
            for (int i = villagersSpawned; i < count; ++i)
            {
                int wx = func_74865_a(x + i, z);
                int wy = func_74862_a(y);
                int wz = func_74873_b(x + i, z);

                if (!box.func_78890_b(wx, wy, wz))
                {
                    break;
                }

                ++villagersSpawned;
                EntityVillager villager = new EntityVillager(world, func_74888_b(i));
                villager.func_70012_b(wx + 0.5D, wy, wz + 0.5D, 0.0F, 0.0F);
                world.func_72838_d(villager);
            }
        }

        protected int func_74888_b(int index)
        {
            return 0;
        }
    }

    /**
     * The village's first piece, its well; the houses are laid out around it.
     */
    public static class Start extends Village
    {
        public boolean field_74927_b;

        public Start()
        {
        }

        /**
         * The piece list and terrain type are ignored here, and the biome source serves only the
         * desert test, unlike Minecraft, whose start piece keeps all three for laying out the
         * village's roads and houses.
         */
        public Start(WorldChunkManager manager, int type, Random rand, int x, int z, List pieceWeights, int terrainType)
        {
            super(null, 0);
            BiomeGenBase biome = manager.func_76935_a(x, z);
            field_74927_b = biome == BiomeGenBase.field_76769_d || biome == BiomeGenBase.field_76786_s;
            field_74885_f = rand.nextInt(4);
            field_74887_e = new StructureBoundingBox(x, 64, z, x + 6 - 1, 78, z + 6 - 1);
        }

        @Override
        public boolean func_74875_a(World world, Random rand, StructureBoundingBox box)
        {
            if (field_143015_k < 0)
            {
                field_143015_k = func_74889_b(world, box);

                if (field_143015_k < 0)
                {
                    return true;
                }

                field_74887_e.func_78886_a(0, field_143015_k - field_74887_e.field_78894_e + 3, 0);
            }

            func_151549_a(world, box, 1, 0, 1, 4, 12, 4, Blocks.field_150347_e, Blocks.field_150358_i, false);
            func_151550_a(world, Blocks.field_150350_a, 0, 2, 12, 2, box);
            func_151550_a(world, Blocks.field_150350_a, 0, 3, 12, 2, box);
            func_151550_a(world, Blocks.field_150350_a, 0, 2, 12, 3, box);
            func_151550_a(world, Blocks.field_150350_a, 0, 3, 12, 3, box);

            for (int x : new int[] {1, 4})
            {
                for (int z : new int[] {1, 4})
                {
                    func_151550_a(world, Blocks.field_150422_aJ, 0, x, 13, z, box);
                    func_151550_a(world, Blocks.field_150422_aJ, 0, x, 14, z, box);
                }
            }

            func_151549_a(world, box, 1, 15, 1, 4, 15, 4, Blocks.field_150347_e, Blocks.field_150347_e, false);

            for (int x = 0; x <= 5; ++x)
            {
                for (int z = 0; z <= 5; ++z)
                {
                    if (x == 0 || x == 5 || z == 0 || z == 5)
                    {
                        func_151550_a(world, Blocks.field_150351_n, 0, x, 11, z, box);
                        func_74871_b(world, x, 12, z, box);
                    }
                }
            }

            return true;
        }
    }
}
