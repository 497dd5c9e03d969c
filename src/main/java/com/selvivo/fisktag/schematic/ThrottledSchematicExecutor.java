/*
 * Spreads a schematic operation over repeated calls instead of doing it all at once. execute only
 * queues a Worker in CommonEventHandlerFT.SCHEMATIC_WORKERS. Each Worker.run call resumes from its
 * saved cell cursor, stops after about 50 ms, and returns false while work remains. Operations
 * other than CLEAR take two passes: the first places blocks that emit no light and records the
 * rest, and the second places the recorded ones. finish adds tile entities for operations other
 * than CLEAR and then calls the optional onFinished callback with the agent.
 */
package com.selvivo.fisktag.schematic;

import com.selvivo.fisktag.common.block.IMarkerBlock;
import com.selvivo.fisktag.common.event.CommonEventHandlerFT;

import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;

public class ThrottledSchematicExecutor implements SchematicExecutor
{
    private final Consumer<SchematicAgent> onFinished;

    private ThrottledSchematicExecutor(Consumer<SchematicAgent> onFinished)
    {
        this.onFinished = onFinished;
    }

    /**
     * The no-argument create passes null, and finish then skips the callback.
     */
    public static ThrottledSchematicExecutor create(Consumer<SchematicAgent> onFinished)
    {
        return new ThrottledSchematicExecutor(onFinished);
    }

    public static ThrottledSchematicExecutor create()
    {
        return new ThrottledSchematicExecutor(null);
    }

    @Override
    public void execute(SchematicAgent agent, SchematicOperation op)
    {
        CommonEventHandlerFT.SCHEMATIC_WORKERS.add(new Worker(agent, op));
    }

    /**
     * Worker is an inner class so that finish can reach the executor's onFinished.
     */
    public class Worker
    {
        private final SchematicAgent agent;
        private final SchematicOperation op;

        /**
         * The cursor fields persist between run calls, so the next call continues at the next
         * unvisited cell.
         */
        private int sliceX, sliceY, sliceZ;
        /**
         * Holds the block ids of light-emitting cells by schematic index. The first pass fills it
         * and the second pass reads it, and zero means nothing to place.
         */
        private int[] lightBlocks;
        private boolean lights;

        public Worker(SchematicAgent agent, SchematicOperation op)
        {
            this.agent = agent;
            this.op = op;
        }

        public boolean run()
        {
            long time = System.currentTimeMillis();

            int width = agent.schematic.width;
            int length = agent.schematic.length;
            int height = agent.schematic.height;

            // The array is allocated on the first run only, so recorded ids survive across calls.
            if (lightBlocks == null)
            {
                lightBlocks = new int[width * length * height];
            }

            for (; sliceX < width; ++sliceX)
            {
                for (; sliceZ < length; ++sliceZ)
                {
                    while (sliceY < height)
                    {
                        process(sliceX, sliceY, sliceZ);
                        // sliceY is advanced before the time check, so an early return never
                        // repeats the cell just processed.
                        sliceY++;

                        // The budget is checked after each cell, so a call can exceed 50 ms by the
                        // time of its last placement.
                        if (System.currentTimeMillis() - time > 50)
                        {
                            return false;
                        }
                    }

                    sliceY = 0;
                }

                sliceZ = 0;
            }

            // Second pass places the light-emitting blocks deferred in the first
            if (!lights && op != SchematicOperation.CLEAR)
            {
                // Resetting the cursor and returning false starts the second pass on the next
                // call. That pass ends with lights already true, so it goes on to finish.
                lights = true;
                sliceZ = sliceY = sliceX = 0;
                return false;
            }

            finish();
            return true;
        }

        private void finish()
        {
            if (op != SchematicOperation.CLEAR)
            {
                for (int i = 0; i < agent.schematic.tileEntities.func_74745_c(); ++i)
                {
                    NBTTagCompound tag = agent.schematic.tileEntities.func_150305_b(i);
                    agent.addTileEntityFromTag(tag);
                }
            }

            if (onFinished != null)
            {
                onFinished.accept(agent);
            }
        }

        private void process(int x, int y, int z)
        {
            int i = agent.schematic.indexOf(x, y, z);

            // In the light pass, only recorded ids are placed, using the schematic's metadata for
            // that cell.
            if (lights)
            {
                int id = lightBlocks[i];

                if (id > 0)
                {
                    agent.setBlock(x, y, z, agent.schematic.get(id), agent.schematic.metadataAt(i), 2);
                }

                return;
            }

            // Empty schematic cells are written only for CLEAR, and only where the world is not
            // air. LOAD and PROJECT leave them untouched, unlike the instant executor.
            int id = agent.schematic.blockAt(i);

            if (id > 0)
            {
                if (op == SchematicOperation.CLEAR)
                {
                    agent.setBlock(x, y, z, Blocks.field_150350_a, 0, 2);
                }
                else
                {
                    Block b = agent.schematic.get(id);

                    // Markers are skipped on LOAD, which leaves the world block in place, but they
                    // are placed on PROJECT.
                    if (op == SchematicOperation.LOAD && b instanceof IMarkerBlock)
                    {
                        return;
                    }

                    // Blocks with a light value above zero are held back for the second pass.
                    if (b.func_149750_m() == 0)
                    {
                        agent.setBlock(x, y, z, b, agent.schematic.metadataAt(i), 2);
                    }
                    else
                    {
                        lightBlocks[i] = id;
                    }
                }
            }
            else if (op == SchematicOperation.CLEAR && agent.getBlock(x, y, z) != Blocks.field_150350_a)
            {
                agent.setBlock(x, y, z, Blocks.field_150350_a, 0, 2);
            }
        }
    }
}
