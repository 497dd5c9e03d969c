/*
 * Per-entity store of DataVar values with change tracking, persistence and network serialization.
 * Values live in a HashMap, and vars queued by markDirty or sync are sent as a MessageData.Sync on
 * the next onUpdate, after queued Runnables run. writeToNBT and readFromNBT persist vars that opt
 * into saving under an "Array" compound keyed by each var's toString. toBytes and fromBytes walk
 * DataVar.REGISTRY in order and write a presence flag per syncable var, so both ends must share
 * the same registry and order.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.network.MessageData;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.SaveHelper;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

public class DataContainer implements Iterable<Map.Entry<DataVar, Object>>
{
    /**
     * Holds only values that were put or lazily created by get. A missing key means the var's
     * default.
     */
    private final Map<DataVar, Object> data = new HashMap<>();
    /**
     * A LinkedHashSet collapses repeated marks and keeps first-marked order, which becomes the
     * entry order of the Sync map.
     */
    private final Set<DataVar> dirty = new LinkedHashSet<>();
    /**
     * Runnables added here run once on the next onUpdate that is not during a pack reload, then
     * are discarded.
     */
    public final List<Runnable> executionQueue = new ArrayList<>();

    final DataSyncer syncer;

    public DataContainer(DataSyncer syncer)
    {
        this.syncer = syncer;
    }

    /**
     * IDataHolder is checked before EntityPlayer, so a player implementing it uses its own
     * container. Any other entity yields null.
     */
    public static DataContainer get(Entity entity)
    {
        if (entity instanceof IDataHolder)
        {
            return ((IDataHolder)entity).getData();
        }
        if (entity instanceof EntityPlayer)
        {
            return SHPlayerData.getData((EntityPlayer)entity).dataContainer;
        }
        return null;
    }

    public void onUpdate(Entity entity)
    {
        // During a reload both the queue and the dirty set are left as they are, to be handled on
        // a later update.
        if (!HeroPackLoader.isReloading())
        {
            executionQueue.forEach(Runnable::run);
            executionQueue.clear();

            if (!dirty.isEmpty())
            {
                Map<DataVar, Object> map = new LinkedHashMap<>();
                // Vars with no stored value or not registered are dropped here, yet still cleared
                // below, so they are not retried.
                dirty.stream().filter(data::containsKey).filter(DataVar::isRegistered).forEach(t -> map.put(t, data.get(t)));
                dirty.clear();

                if (!map.isEmpty())
                {
                    // With the field_72995_K flag set the changes go to the server. Otherwise they
                    // go to every player in the dimension given by entity.field_71093_bK.
                    if (entity.field_70170_p.field_72995_K)
                    {
                        SHNetworkManager.wrapper.sendToServer(new MessageData.Sync(entity, map));
                    }
                    else
                    {
                        SHNetworkManager.wrapper.sendToDimension(new MessageData.Sync(entity, map), entity.field_71093_bK);
                    }
                }
            }
        }
    }

    public <T> void put(DataVar<T> type, T value)
    {
        data.put(type, value);
    }

    /**
     * When the default cannot be compared (canEqual false), the default is stored on first read.
     * Every later get then returns that stored object rather than calling getDefault() again.
     */
    public <T> T get(DataVar<T> type)
    {
        if (data.containsKey(type))
        {
            return (T)data.get(type);
        }
        if (!type.defaultValue.canEqual())
        {
            put(type, type.getDefault());
            return (T)data.get(type);
        }
        return type.getDefault();
    }

    public void markDirty(DataVar type)
    {
        dirty.add(type);
    }

    /**
     * Marks the var dirty only if it has permission for the side chosen by the field_72995_K flag
     * and legalUpdate accepts the entity. Returns whether it was marked.
     */
    public boolean sync(Entity entity, DataVar data)
    {
        if (data.hasPerms(entity.field_70170_p.field_72995_K ? Side.CLIENT : Side.SERVER) && data.legalUpdate(entity))
        {
            markDirty(data);
            return true;
        }
        return false;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        NBTTagCompound array = new NBTTagCompound();

        for (Map.Entry<DataVar, Object> e : data.entrySet())
        {
            if (e.getKey().shouldSaveNBT())
            {
                // Values SaveHelper cannot write come back null and are left out of the tag.
                NBTBase nbtbase = SaveHelper.writeToNBT(e.getValue());

                if (nbtbase != null)
                {
                    array.func_74782_a(e.getKey().toString(), nbtbase);
                }
            }
        }
        nbt.func_74782_a("Array", array);
        return nbt;
    }

    public void readFromNBT(NBTTagCompound nbt)
    {
        NBTTagCompound array = nbt.func_74775_l("Array");

        // Iterates the registry, not the tag, so tag keys matching no registered var are ignored.
        // Vars without a tag keep their current value.
        for (DataVar type : DataVar.REGISTRY)
        {
            if (type.shouldSaveNBT())
            {
                NBTBase tag = array.func_74781_a(type.toString());

                if (tag != null)
                {
                    put(type, SaveHelper.readFromNBT(tag, type.typeClass));
                }
            }
        }
    }

    public void toBytes(ByteBuf buf)
    {
        toBytes(buf, data);
    }

    public void fromBytes(ByteBuf buf)
    {
        fromBytes(buf, data);
    }

    public static void toBytes(ByteBuf buf, Map<DataVar, Object> data)
    {
        // Registry size lets the receiver detect mismatched registries
        buf.writeShort(DataVar.REGISTRY.func_148742_b().size());

        for (DataVar type : DataVar.REGISTRY)
        {
            if (type.shouldSyncBytes())
            {
                // Only values that differ from the default are written
                boolean flag = true;

                // Absent comparable vars count as their default. Example: default 0 and stored 0
                // gives flag false, so only the boolean is written.
                if (type.defaultValue.canEqual())
                {
                    Object defaultVal = type.getDefault();
                    Object currentVal = data.getOrDefault(type, defaultVal);

                    flag = !Objects.equal(defaultVal, currentVal);
                }
                else
                {
                    // Non-comparable vars are sent whenever stored, including defaults that get()
                    // stored lazily.
                    flag = data.containsKey(type);
                }
                buf.writeBoolean(flag);

                if (flag)
                {
                    SaveHelper.toBytes(buf, data.get(type));
                }
            }
        }
    }

    public static void fromBytes(ByteBuf buf, Map<DataVar, Object> data)
    {
        int size = buf.readShort();

        // Checked before any entry is read, so a mismatched buffer is rejected without touching
        // the map.
        if (size != DataVar.REGISTRY.func_148742_b().size())
        {
            throw new RuntimeException(String.format("Incompatible data registries - this is really bad! Received %s, expected: %s", size, DataVar.REGISTRY.func_148742_b().size()));
        }
        for (DataVar type : DataVar.REGISTRY)
        {
            if (type.shouldSyncBytes())
            {
                // A false flag leaves any existing entry in place; it is not reset to the default.
                if (buf.readBoolean())
                {
                    data.put(type, SaveHelper.fromBytes(buf, type.typeClass));
                }
            }
        }
    }

    public ImmutableMap<DataVar, Object> getData()
    {
        // Returns a snapshot; later puts do not appear in it.
        return ImmutableMap.copyOf(data);
    }

    @Override
    public Iterator<Map.Entry<DataVar, Object>> iterator()
    {
        // The iterator is live over the internal map, so setValue or remove through it changes the
        // container directly.
        return data.entrySet().iterator();
    }
}
