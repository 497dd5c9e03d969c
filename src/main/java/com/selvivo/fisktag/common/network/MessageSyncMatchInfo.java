/*
 * Sends the match time and the red and blue scores as three ints. On receipt they are passed to
 * updateInfo on the match of the receiving world's FiskTagSession, if one is there.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

public class MessageSyncMatchInfo extends AbstractMessage<MessageSyncMatchInfo>
{
    private int time;
    private int redScore;
    private int blueScore;

    public MessageSyncMatchInfo()
    {
    }

    public MessageSyncMatchInfo(int time, int redScore, int blueScore)
    {
        this.time = time;
        this.redScore = redScore;
        this.blueScore = blueScore;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Reads must follow the order of toBytes, time then red then blue, or the scores would
        // swap.
        time = buf.readInt();
        redScore = buf.readInt();
        blueScore = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(time);
        buf.writeInt(redScore);
        buf.writeInt(blueScore);
    }

    @Override
    public void receive()
    {
        // When the session lookup yields nothing, or the mapped match is empty, ifPresent does not
        // run, so the values are dropped and nothing changes.
        FiskTagSession.get(getWorld()).map(FiskTagSession::getMatch)
                .ifPresent(t -> t.updateInfo(time, redScore, blueScore));
    }
}
