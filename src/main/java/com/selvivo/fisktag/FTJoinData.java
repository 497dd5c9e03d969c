/*
 * Carries a snapshot of a world's game state and one player's loadout as bytes. The player
 * constructor captures the map's enabled flag, configuration key, weapon key and both class
 * indices. toBytes writes them, the ByteBuf constructor reads them back in the same order, and
 * accept applies them to the receiving side's map and player data.
 */
package com.selvivo.fisktag;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

public class FTJoinData
{
    private boolean enabled;
    private String configKey;

    private String weaponKey;
    private int classIndex;
    private int classAltIndex;

    public FTJoinData(EntityPlayer player)
    {
        FTPlayerData playerData = FTPlayerData.getData(player);
        FTMapData mapData = FTMapData.get(player.field_70170_p);

        enabled = mapData.isEnabled();
        configKey = mapData.getConfigKey();
        weaponKey = playerData.weapon.getKey();
        classIndex = playerData.classIndex;
        classAltIndex = playerData.classAltIndex;
    }

    /**
     * Reads must follow toBytes order exactly. Each index is one byte masked with 0xFF, so a
     * written 200 reads back as 200 rather than -56; only 0 to 255 round trip, and larger values
     * lose their high bits.
     */
    public FTJoinData(ByteBuf buf)
    {
        enabled = buf.readBoolean();
        configKey = readKey(buf);
        weaponKey = readKey(buf);

        classIndex = buf.readByte() & 0xFF;
        classAltIndex = buf.readByte() & 0xFF;
    }

    public void toBytes(ByteBuf buf)
    {
        buf.writeBoolean(enabled);
        writeKey(buf, configKey);
        writeKey(buf, weaponKey);

        buf.writeByte(classIndex);
        buf.writeByte(classAltIndex);
    }

    /**
     * Empty strings come back as null, pairing with writeKey, so a null key survives the trip but
     * an empty key also arrives as null.
     */
    private String readKey(ByteBuf buf)
    {
        String key = ByteBufUtils.readUTF8String(buf);
        return key.isEmpty() ? null : key;
    }

    private void writeKey(ByteBuf buf, String key)
    {
        ByteBufUtils.writeUTF8String(buf, key != null ? key : "");
    }

    /**
     * setEnabled and setConfig only broadcast or touch game rules when the world is server side;
     * on a client only the stored values change.
     */
    public void accept(EntityPlayer player)
    {
        FTPlayerData playerData = FTPlayerData.getData(player);
        FTMapData mapData = FTMapData.get(player.field_70170_p);

        mapData.setEnabled(enabled);
        mapData.setConfig(configKey);

        playerData.weapon.set(weaponKey);
        playerData.classIndex = classIndex;
        playerData.classAltIndex = classAltIndex;
    }
}
