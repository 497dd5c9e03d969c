/*
 * Records what a load from files read, pack by pack, so the same packs can be rebuilt later or
 * sent to clients. putPack opens a record and makes it current, putData appends loader entries to
 * it, and removePack drops a pack's record by identity. toBytes writes the records, and fromBytes
 * replaces them with what the other side wrote. reload then builds fresh HeroPack objects from the
 * records. putData needs a current record, so a pack must be put first.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.pack.exception.HeroPackException;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.util.ResourceLocation;

/**
 * Each pack is kept as its heropack.json properties and the compacted files its loaders read, in
 * the order they were read, so a rebuild runs them through the same loaders in the same order.
 * On the wire the whole record is gzipped.
 */
public class HeroPackSerializer extends AbstractHeroPackSerializer
{
    /**
     * Records are kept in the order their packs were put, which is the order reload and toBytes
     * walk them.
     */
    private final List<PackData> packs = new ArrayList<>();
    /**
     * The record that putData appends to. putPack sets it, and it is cleared when that pack is
     * removed.
     */
    private PackData current;

    @Override
    public void putPack(HeroPack pack)
    {
        // The properties are stored as JSON text from HeroPack.GSON. Only the file's name is kept,
        // not its folder, so reload sees a File with a bare name.
        current = new PackData(pack, pack.fileLocation.getName(), pack.isMarketplace(), HeroPack.GSON.toJson(pack.getProperties()));
        packs.add(current);
    }

    @Override
    public void removePack(HeroPack pack)
    {
        // Matches by identity, so only records made from this very HeroPack are removed. Records
        // read by fromBytes hold a null pack and never match.
        packs.removeIf(t -> t.pack == pack);

        // Clearing current makes any later putData for the removed pack throw, instead of filling
        // a record that is no longer listed.
        if (current != null && current.pack == pack)
        {
            current = null;
        }
    }

    @Override
    public void putData(byte index, ResourceLocation id, String data)
    {
        if (current == null)
        {
            throw new IllegalStateException("Cannot put data before a HeroPack has been put!");
        }

        current.entries.add(new Entry(index, id, data));
    }

    @Override
    public int reload(ReloadContainer reload) throws HeroPackException
    {
        int packCount = 0;

        for (PackData data : packs)
        {
            // A fresh HeroPack is built for each record, so rebuilding never touches the packs the
            // record came from.
            HeroPack pack = new HeroPack(new File(data.fileName), data.marketplace);

            try
            {
                // Packs whose reloadFrom returns false are skipped without being counted. Only
                // accepted packs add their heroes and are injected.
                if (pack.reloadFrom(data.properties, data.entries, reload))
                {
                    reload.heroes.putAll(pack.getHeroes());
                    reload.inject(pack);
                    HeroPackEngine.LOGGER.info("Loaded HeroPack {} ({})", pack.getName(), data.fileName);
                    ++packCount;
                }
            }
            catch (HeroPackException e)
            {
                // A HeroPackException passes through unchanged and stops the loop, so the packs
                // after it are not loaded. Any other exception is wrapped with the pack's file
                // name.
                throw e;
            }
            catch (Exception e)
            {
                throw new HeroPackException(String.format("HeroPack %s failed to read properly", data.fileName), e);
            }
        }

        return packCount;
    }

    @Override
    public void toBytes(ByteBuf buf) throws IOException
    {
        // The stream must be closed, as try-with-resources does here, for the gzip trailer to be
        // written; without it the data would not decompress.
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(new ByteBufOutputStream(buf))))
        {
            // The layout is the pack count, then for each pack its file name, marketplace flag,
            // properties and entry count, then for each entry its loader index byte, id and data.
            // fromBytes must read in exactly this order.
            out.writeInt(packs.size());

            for (PackData data : packs)
            {
                writeString(out, data.fileName);
                out.writeBoolean(data.marketplace);
                writeString(out, data.properties);
                out.writeInt(data.entries.size());

                for (Entry e : data.entries)
                {
                    out.writeByte(e.index);
                    writeString(out, e.id.toString());
                    writeString(out, e.data);
                }
            }
        }
    }

    @Override
    public void fromBytes(ByteBuf buf) throws IOException
    {
        // Earlier records are dropped first, so the serializer holds only what this buffer
        // carried.
        packs.clear();

        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new ByteBufInputStream(buf))))
        {
            for (int i = in.readInt(); i > 0; --i)
            {
                // Java evaluates arguments left to right, so the file name, flag and properties
                // are read in the order toBytes wrote them.
                PackData data = new PackData(null, readString(in), in.readBoolean(), readString(in));

                for (int j = in.readInt(); j > 0; --j)
                {
                    data.entries.add(new Entry(in.readByte(), new ResourceLocation(readString(in)), readString(in)));
                }

                packs.add(data);
            }
        }
    }

    /**
     * Length-prefixed UTF-8, since hero scripts can be longer than writeUTF allows.
     */
    private static void writeString(DataOutputStream out, String s) throws IOException
    {
        // For example, "héro" is 5 bytes in UTF-8 and is written as the int 5 followed by those 5
        // bytes.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException
    {
        byte[] bytes = new byte[in.readInt()];
        // A stream that ends early makes readFully throw an EOFException rather than return fewer
        // bytes.
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static class PackData
    {
        /**
         * The pack this record was made from; null once read back from bytes.
         */
        final HeroPack pack;
        final String fileName;
        final boolean marketplace;
        final String properties;
        final List<Entry> entries = new ArrayList<>();

        PackData(HeroPack pack, String fileName, boolean marketplace, String properties)
        {
            this.pack = pack;
            this.fileName = fileName;
            this.marketplace = marketplace;
            this.properties = properties;
        }
    }

    public static class Entry
    {
        /**
         * The loader index, the same byte HeroPackEngine.getLoader looks loaders up by.
         */
        public final byte index;
        public final ResourceLocation id;
        public final String data;

        public Entry(byte index, ResourceLocation id, String data)
        {
            this.index = index;
            this.id = id;
            this.data = data;
        }
    }
}
