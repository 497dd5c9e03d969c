/*
 * Applies a schematic operation to the world within a single call. LOAD and PROJECT both write
 * every cell of the schematic box and then add its tile entities; LOAD leaves the world block in
 * place wherever the schematic holds a marker block. CLEAR turns the whole box to air.
 */
package com.selvivo.fisktag.schematic;

import com.selvivo.fisktag.common.block.IMarkerBlock;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;

public class InstantSchematicExecutor implements SchematicExecutor
{
    @Override
    public void execute(SchematicAgent agent, SchematicOperation op)
    {
        switch (op)
        {
            case LOAD:
            case PROJECT:
                load(agent, op);
                break;
            case CLEAR:
                clear(agent);
                break;
        }
    }

    /**
     * Cells are written with flag 2. Tile entities are added only after every block has been
     * placed, so each one lands on a position that already holds its block.
     */
    private void load(SchematicAgent agent, SchematicOperation op)
    {
        int width = agent.schematic.width;
        int length = agent.schematic.length;
        int height = agent.schematic.height;

        for (int x = 0; x < width; ++x)
        {
            for (int z = 0; z < length; ++z)
            {
                for (int y = 0; y < height; ++y)
                {
                    int i = agent.schematic.indexOf(x, y, z);
                    Block block = agent.schematic.get(agent.schematic.blockAt(i));

                    // Air cells in the schematic are written too, so loading or projecting also
                    // empties whatever stood in the box.
                    if (op != SchematicOperation.LOAD || !(block instanceof IMarkerBlock))
                    {
                        agent.setBlock(x, y, z, block, agent.schematic.metadataAt(i), 2);
                    }
                }
            }
        }

        for (int i = 0; i < agent.schematic.tileEntities.func_74745_c(); ++i)
        {
            NBTTagCompound tag = agent.schematic.tileEntities.func_150305_b(i);
            agent.addTileEntityFromTag(tag);
        }
    }

    private void clear(SchematicAgent agent)
    {
        int width = agent.schematic.width;
        int length = agent.schematic.length;
        int height = agent.schematic.height;

        for (int x = 0; x < width; ++x)
        {
            for (int z = 0; z < length; ++z)
            {
                for (int y = 0; y < height; ++y)
                {
                    // Cells the schematic fills are set to air outright. Empty cells are written
                    // only when the world holds a non-air block there, so every cell of the box
                    // ends as air.
                    if (agent.schematic.blockAt(x, y, z) > 0)
                    {
                        agent.setBlock(x, y, z, Blocks.field_150350_a, 0, 2);
                    }
                    else if (agent.getBlock(x, y, z) != Blocks.field_150350_a)
                    {
                        agent.setBlock(x, y, z, Blocks.field_150350_a, 0, 2);
                    }
                }
            }
        }
    }
}
