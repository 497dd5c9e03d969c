/*
 * Announces the start of a round. The sender copies the map's name and author and the game type;
 * toBytes writes both strings as UTF-8 and the game type's ordinal as one byte, and fromBytes
 * reads them back in that order. On receipt the round announcement HUD starts with those values
 * and the MATCH_START sound is dispatched for the receiving player.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.client.gui.HudElementRoundAnnouncement;
import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.network.AbstractMessage;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

public class MessageRoundStart extends AbstractMessage<MessageRoundStart>
{
    private String mapName;
    private String authorName;
    private FTGameType gameType;

    public MessageRoundStart()
    {
    }

    /**
     * Only the map's name and author strings are kept, so the map object itself is never written
     * to the buffer.
     */
    public MessageRoundStart(FTMap map, FTGameType gameType)
    {
        mapName = map.getName();
        authorName = map.getAuthor();
        this.gameType = gameType;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        mapName = ByteBufUtils.readUTF8String(buf);
        authorName = ByteBufUtils.readUTF8String(buf);
        // The byte holds the ordinal written by toBytes; readByte sign-extends it, so an ordinal
        // of 128 or more would reach FTGameType.get as a negative number.
        gameType = FTGameType.get(buf.readByte());
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        ByteBufUtils.writeUTF8String(buf, mapName);
        ByteBufUtils.writeUTF8String(buf, authorName);
        buf.writeByte(gameType.ordinal());
    }

    @Override
    public void receive()
    {
        // The announcement starts first, then the sound plays; both use the fields restored by
        // fromBytes.
        HudElementRoundAnnouncement.startAnnouncement(mapName, authorName, gameType);
        FiskTagConfig.dispatchSound(getPlayer(), SoundTrigger.MATCH_START);
    }
}
