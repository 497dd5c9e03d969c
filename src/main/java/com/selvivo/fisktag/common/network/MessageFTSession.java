/*
 * Three messages keep the client's view of the FiskTag session in step: Enable sets the map's
 * enabled flag, SyncGame sends the game type, time and control points and rebuilds the client
 * match, and StopGame clears the match. SyncGame creates an empty session first when the world has
 * none.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.game.ClientFiskTagMatch;
import com.selvivo.fisktag.common.game.ControlPoint;
import com.selvivo.fisktag.common.game.FiskTagMatch;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.World;

public class MessageFTSession
{
    public static class Enable extends AbstractMessage<Enable>
    {
        private boolean enabled;
        
        public Enable()
        {
        }
        
        public Enable(boolean enabled)
        {
            this.enabled = enabled;
        }
        
        @Override
        public void fromBytes(ByteBuf buf)
        {
            enabled = buf.readBoolean();
        }
        
        @Override
        public void toBytes(ByteBuf buf)
        {
            buf.writeBoolean(enabled);
        }
        
        @Override
        public void receive()
        {
            FTMapData.get(getWorld()).setEnabled(enabled);
        }
    }
    
    public static class SyncGame extends AbstractMessage<SyncGame>
    {
        private FTGameType gameType;
        private int time;
        
        private List<ControlPoint> points;
        
        public SyncGame()
        {
        }
        
        public SyncGame(FTGameType gameType, int time, List<ControlPoint> points)
        {
            this.gameType = gameType;
            this.time = time;
            this.points = points;
        }
        
        @Override
        public void fromBytes(ByteBuf buf)
        {
            // The game type is sent as its ordinal byte and read back through FTGameType.get.
            gameType = FTGameType.get(buf.readByte());
            time = buf.readInt();
            
            points = new ArrayList<>();
            // The point count is an unsigned byte, 0 to 255, and each ControlPoint reads its own
            // fields from the buffer in turn.
            int i = buf.readByte() & 0xFF;
            
            for (int j = 0; j < i; ++j)
            {
                points.add(new ControlPoint(buf));
            }
        }
        
        @Override
        public void toBytes(ByteBuf buf)
        {
            buf.writeByte(gameType.ordinal());
            buf.writeInt(time);
            
            buf.writeByte(points.size());
            points.forEach(t -> t.toBytes(buf));
        }
        
        @Override
        public void receive()
        {
            final World world = getWorld();
            FTMapData data = FTMapData.get(world);
            
            FiskTagSession session = data.getSession();
            
            // A missing session is replaced by an empty one and stored in the map data before the
            // match is built.
            if (session == null)
            {
                data.setSession(session = FiskTagSession.empty());
            }
            
            ClientFiskTagMatch newMatch = new ClientFiskTagMatch(session, gameType, time, points);
            FiskTagMatch prevMatch = session.getMatch();
            
            // When a match already exists, its red and blue scores carry over with the new time,
            // and its ControlPoint objects replace the ones just decoded in controlPoints, so
            // state already held on those points is kept; a fresh match is instead initialised
            // against the world.
            if (prevMatch != null)
            {
                newMatch.updateInfo(time, prevMatch.getRedScore(), prevMatch.getBlueScore());
                newMatch.controlPoints.clear();
                newMatch.controlPoints.addAll(prevMatch.controlPoints);
            }
            else
            {
                newMatch.init(world);
            }
            
            session.setMatchInfo(newMatch);
        }
    }
    
    public static class StopGame extends AbstractMessage<StopGame>
    {
        @Override
        public void fromBytes(ByteBuf buf)
        {
        }
        
        @Override
        public void toBytes(ByteBuf buf)
        {
        }
        
        @Override
        public void receive()
        {
            // Nothing happens when the world has no session.
            FiskTagSession.get(getWorld()).ifPresent(t -> t.setMatchInfo(null));
        }
    }
}
