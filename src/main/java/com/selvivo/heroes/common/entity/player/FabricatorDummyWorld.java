/*
 * A singleton World whose save handler stores nothing and whose queries return fixed answers, for
 * code that needs a World instance without real terrain, storage or entities. Reads through the
 * save handler give null and writes are dropped. Block lookups give Blocks.field_150350_a with
 * metadata 0 at every position, and entity lookups by id find nothing.
 */
package com.selvivo.heroes.common.entity.player;

import java.io.File;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.WorldType;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.chunk.storage.IChunkLoader;
import net.minecraft.world.storage.IPlayerFileData;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;

public class FabricatorDummyWorld extends World
{
    /**
     * Built once when the class initialises; the private constructor makes this the only instance.
     */
    public static final FabricatorDummyWorld INSTANCE = new FabricatorDummyWorld();

    private FabricatorDummyWorld()
    {
        // Every method of this handler is empty or returns null, so anything the world loads or
        // saves through it comes back null or is lost.
        super(new ISaveHandler()
        {
            @Override
            public void func_75755_a(WorldInfo info, NBTTagCompound tag)
            {
            }

            @Override
            public void func_75761_a(WorldInfo info)
            {
            }

            @Override
            public WorldInfo func_75757_d()
            {
                return null;
            }

            @Override
            public String func_75760_g()
            {
                return null;
            }

            @Override
            public File func_75765_b()
            {
                return null;
            }

            @Override
            public IPlayerFileData func_75756_e()
            {
                return null;
            }

            @Override
            public File func_75758_b(String name)
            {
                return null;
            }

            @Override
            public IChunkLoader func_75763_a(WorldProvider provider)
            {
                return null;
            }

            @Override
            public void func_75759_a()
            {
            }

            @Override
            public void func_75762_c() throws MinecraftException
            {
            }
        }, "Dummy World", new WorldSettings(0L, WorldSettings.GameType.SURVIVAL, true, false, WorldType.field_77137_b), null, null);
    }

    @Override
    public boolean func_72935_r()
    {
        return true;
    }

    @Override
    public boolean func_72896_J()
    {
        return false;
    }

    @Override
    public boolean func_72911_I()
    {
        return false;
    }

    /**
     * The coordinates are ignored, so every position in this world reads as the same block.
     */
    @Override
    public Block func_147439_a(int x, int y, int z)
    {
        return Blocks.field_150350_a;
    }

    @Override
    public int func_72805_g(int x, int y, int z)
    {
        return 0;
    }

    /**
     * Returns null, so this world has no chunk provider behind it.
     */
    @Override
    protected IChunkProvider func_72970_h()
    {
        return null;
    }

    @Override
    protected int func_152379_p()
    {
        return 0;
    }

    /**
     * Any id, valid or not, resolves to null.
     */
    @Override
    public Entity func_73045_a(int id)
    {
        return null;
    }
}
