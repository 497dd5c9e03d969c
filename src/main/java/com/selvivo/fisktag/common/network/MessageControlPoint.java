/*
 * Messages that update one control point of the current match, addressed by the point's index. The
 * base class writes the index first and, on receipt, looks up the world's session, its match and
 * the point at that index, doing nothing if any step is missing; subclasses read or write their
 * own fields after it and act on the found point. Each subclass's fromBytes and toBytes call super
 * first, so the index and the extra fields stay in the same order on both ends.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.client.gui.HudElementControlPointAlert;
import com.selvivo.fisktag.common.configuration.FTTeam;
import com.selvivo.fisktag.common.game.CaptureState;
import com.selvivo.fisktag.common.game.ControlPoint;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.resources.I18n;
import net.minecraft.world.World;

public abstract class MessageControlPoint<T extends MessageControlPoint<T>> extends AbstractMessage<T>
{
    /**
     * Sent as one signed byte, so only 0 to 127 comes back unchanged; 128 would read as -128.
     */
    private int index;
    
    /**
     * Private constructors mean only the nested message types can extend this class.
     */
    private MessageControlPoint()
    {
    }
    
    private MessageControlPoint(int index)
    {
        this.index = index;
    }
    
    @Override
    public void fromBytes(ByteBuf buf) {
        index = buf.readByte();
    }
    
    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(index);
    }
    
    @Override
    public void receive()
    {
        final World world = getWorld();
        
        // Each map step yields empty when the session, match or point is absent, so receive(world,
        // point) runs only with a real point.
        FiskTagSession.get(world)
            .map(FiskTagSession::getMatch)
            .map(t -> t.getControlPoint(index))
            .ifPresent(t -> receive(world, t));
    }
    
    public abstract void receive(World world, ControlPoint point);
    
    public static class StartWatching extends MessageControlPoint<StartWatching>
    {
        private CaptureState state;
        
        public StartWatching()
        {
        }
        
        public StartWatching(int index, CaptureState state)
        {
            super(index);
            this.state = state;
        }
        
        @Override
        public void fromBytes(ByteBuf buf)
        {
            super.fromBytes(buf);
            state = new CaptureState(buf);
        }
        
        @Override
        public void toBytes(ByteBuf buf)
        {
            super.toBytes(buf);
            state.toBytes(buf);
        }
        
        @Override
        public void receive(World world, ControlPoint point)
        {
            // startWatching is called with the receiving player before the decoded capture state
            // is set on the point.
            point.startWatching(getPlayer());
            point.setState(state);
        }
    }
    
    public static class StopWatching extends MessageControlPoint<StopWatching>
    {
        public StopWatching()
        {
        }
        
        public StopWatching(int index)
        {
            super(index);
        }
        
        @Override
        public void receive(World world, ControlPoint point)
        {
            point.stopWatching(getPlayer());
        }
    }
    
    public static class SyncBalance extends MessageControlPoint<SyncBalance>
    {
        private int balance;
        private int[] ids;
        
        public SyncBalance()
        {
        }
        
        public SyncBalance(int index, int balance, int[] ids)
        {
            super(index);
            this.balance = balance;
            this.ids = ids;
        }
        
        @Override
        public void fromBytes(ByteBuf buf)
        {
            super.fromBytes(buf);
            // Balance travels as a signed byte, range -128 to 127.
            balance = buf.readByte();
            // The id count is read as an unsigned byte, 0 to 255, followed by that many ints.
            ids = new int[buf.readByte() & 0xFF];
            
            for (int i = 0; i < ids.length; ++i)
            {
                ids[i] = buf.readInt();
            }
        }
        
        @Override
        public void toBytes(ByteBuf buf)
        {
            super.toBytes(buf);
            buf.writeByte(balance);
            buf.writeByte(ids.length);
            
            for (int id : ids)
            {
                buf.writeInt(id);
            }
        }
        
        @Override
        public void receive(World world, ControlPoint point)
        {
            // Sets the balance on the point's existing state, then passes the ids to
            // updatePlayers.
            point.getState().setBalance(balance);
            point.updatePlayers(ids);
        }
    }
    
    public static class SyncProgress extends MessageControlPoint<SyncProgress>
    {
        private int progress;
        
        public SyncProgress()
        {
        }
        
        public SyncProgress(int id, int progress)
        {
            super(id);
            this.progress = progress;
        }
        
        @Override
        public void fromBytes(ByteBuf buf)
        {
            super.fromBytes(buf);
            // Progress is a signed short, range -32768 to 32767.
            progress = buf.readShort();
        }
        
        @Override
        public void toBytes(ByteBuf buf)
        {
            super.toBytes(buf);
            buf.writeShort(progress);
        }
        
        @Override
        public void receive(World world, ControlPoint point)
        {
            point.getState().setProgress(progress);
        }
    }
    
    public static class Capture extends MessageControlPoint<Capture>
    {
        private FTScoreTeam team;
        
        public Capture()
        {
        }
        
        public Capture(int index, FTScoreTeam team)
        {
            super(index);
            this.team = team;
        }
        
        @Override
        public void fromBytes(ByteBuf buf)
        {
            super.fromBytes(buf);
            // The team is sent as its bias byte; a null team is written as 0 and read back through
            // FTScoreTeam.fromBias.
            team = FTScoreTeam.fromBias(buf.readByte());
        }
        
        @Override
        public void toBytes(ByteBuf buf)
        {
            super.toBytes(buf);
            buf.writeByte(team != null ? team.getBias() : 0);
        }
        
        @Override
        public void receive(World world, ControlPoint point)
        {
            // The team held before this capture is read first, since capture replaces it.
            FTScoreTeam prev = point.getState().getCaptureTeam();
            point.getState().capture(world, team);
            
            // With no previous team the alert uses the capturing team's UI colour and the captured
            // text; otherwise it uses the colour of prev.swap() and the contested text, and -1
            // when that team has no FTTeam in this world.
            int color = (prev == null ? team : prev.swap()).getTeam(world).map(FTTeam::getUIColor).orElse(-1);
            HudElementControlPointAlert.addAlert(color, point.getLocalizedName(), I18n.func_135052_a("gui.ingame.controlPoint." + (prev == null ? "captured" : "contested"), new Object[0]));
        }
    }
}
