/*
 * Carries a snapshot of a player's hero data. The constructor gathers it from SHPlayerData,
 * StatusEffect and TemperatureHelper. toBytes writes it in a fixed order: data container, optional
 * suit name, arrows, vanity suits, temperature and effects. fromBytes reads the same order into
 * new collections, and subclasses decide what happens on receipt.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.DataSyncer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.TemperatureHelper;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;

public abstract class MessageSyncBase<REQ extends MessageSyncBase> extends AbstractMessage<REQ>
{
    protected DataContainer dataContainer;
    protected Map<ArrowType, Integer> arrowCollection;
    protected Set<HeroIteration> vanityCollection;
    protected HeroIteration wornSuit;
    protected List<StatusEffect> activeEffects;
    protected float temperature;

    public MessageSyncBase()
    {
    }

    protected MessageSyncBase(EntityPlayer player)
    {
        SHPlayerData data = SHPlayerData.getData(player);
        dataContainer = data.dataContainer;
        arrowCollection = data.arrowCollection;
        vanityCollection = data.vanityCollection;
        wornSuit = data.wornSuit;
        activeEffects = StatusEffect.get(player);

        temperature = TemperatureHelper.getTemperature(player);
    }

    @Override
    public void fromBytes(ByteBuf data)
    {
        dataContainer = new DataContainer(DataSyncer.PLAYER);
        dataContainer.fromBytes(data);

        // A flag precedes the suit name; a null suit writes false and no name.
        if (data.readBoolean())
        {
            wornSuit = HeroIteration.get(ByteBufUtils.readUTF8String(data));
        }

        arrowCollection = new HashMap<>();
        vanityCollection = new HashSet<>();
        activeEffects = new ArrayList<>();

        // Each count is one unsigned byte (0–255), and each entry is always read, even if it is
        // then dropped, so the stream stays aligned.
        int count = data.readByte() & 255;
        for (int j = 0; j < count; j++)
        {
            ArrowType arrow = ArrowType.getArrowById(data.readShort());
            // Arrow amounts are unsigned bytes, 0–255.
            int amount = data.readByte() & 255;

            // Arrows with unknown ids are skipped after their bytes are consumed.
            if (arrow != null)
            {
                arrowCollection.put(arrow, amount);
            }
        }

        count = data.readByte() & 255;
        for (int j = 0; j < count; j++)
        {
            HeroIteration iter = HeroIteration.lookup(ByteBufUtils.readUTF8String(data));

            // Names that do not resolve are dropped.
            if (iter != null)
            {
                vanityCollection.add(iter);
            }
        }

        temperature = data.readFloat();

        count = data.readByte() & 255;
        for (int j = 0; j < count; j++)
        {
            StatusEffect effect = StatusEffect.fromBytes(data);

            // Effects whose decoding returns null are left out of the list.
            if (effect != null)
            {
                activeEffects.add(effect);
            }
        }
    }

    @Override
    public void toBytes(ByteBuf data)
    {
        dataContainer.toBytes(data);

        data.writeBoolean(wornSuit != null);

        if (wornSuit != null)
        {
            ByteBufUtils.writeUTF8String(data, wornSuit.getName());
        }

        // Counts are written with writeByte, which keeps only the low 8 bits, so each collection
        // must hold at most 255 entries to match the reader.
        data.writeByte(arrowCollection.size());
        for (Map.Entry<ArrowType, Integer> e : arrowCollection.entrySet())
        {
            data.writeShort(ArrowType.getIdFromArrow(e.getKey()));
            data.writeByte(e.getValue());
        }

        data.writeByte(vanityCollection.size());
        vanityCollection.forEach(t -> ByteBufUtils.writeUTF8String(data, t.getName()));

        data.writeFloat(temperature);

        data.writeByte(activeEffects.size());
        activeEffects.forEach(t -> t.toBytes(data));
    }
}
