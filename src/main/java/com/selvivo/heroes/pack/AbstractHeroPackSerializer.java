package com.selvivo.heroes.pack;

import com.selvivo.heroes.pack.exception.HeroPackException;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

/**
 * Records the packs of a reload as they load, so that a client can rebuild the same registries
 * from it without the pack files.
 */
public abstract class AbstractHeroPackSerializer
{
    /**
     * Starts the record of a pack; the data put after this belongs to it.
     */
    public abstract void putPack(HeroPack pack);

    /**
     * Drops the record of a pack that failed to load.
     */
    public abstract void removePack(HeroPack pack);

    /**
     * Records one file of the current pack, as read by the loader with this index.
     */
    public abstract void putData(byte index, ResourceLocation id, String data);

    /**
     * Loads the recorded packs into the reload and returns how many loaded.
     */
    public abstract int reload(ReloadContainer reload) throws HeroPackException;

    /**
     * Writes the record for fromBytes to read back; the two must keep the same layout.
     */
    public abstract void toBytes(ByteBuf buf) throws IOException;

    /**
     * Reads what toBytes wrote, so that reload can rebuild the packs from it.
     */
    public abstract void fromBytes(ByteBuf buf) throws IOException;
}
