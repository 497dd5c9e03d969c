// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class BlockEvent extends Event
{
    public int x;
    public int y;
    public int z;
    public World world;
    public Block block;
    public int blockMetadata;

    /**
     * Fired before a player breaks a block; cancelling keeps the block.
     */
    @Cancelable
    public static class BreakEvent extends BlockEvent
    {
        private EntityPlayer player;

        /**
         * Always null here; Forge's constructor sets the breaking player.
         */
        public EntityPlayer getPlayer()
        {
            return player;
        }
    }

    /**
     * Fired after a player placed a block (the snapshot holds what was there before); cancelling
     * puts the old block back.
     */
    @Cancelable
    public static class PlaceEvent extends BlockEvent
    {
        public EntityPlayer player;
    }
}
