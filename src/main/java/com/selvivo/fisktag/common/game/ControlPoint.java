/*
 * Models a capture zone around a block position and drives its CaptureState. On the server, tick
 * finds team players inside the zone, sums their team biases into a balance, and keeps a
 * per-player Entry for enter, exit and watching timers. It sends the balance and the ids of
 * players inside to the dimension when either changes, and sends progress changes to watching
 * players. On the client, tick advances the state itself unless the local player is inside, plays
 * the ambient sound once, and fades between the old and new owner. Points are saved to NBT, sent
 * as bytes, and act as sound dispatch contexts identified by index.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.configuration.FTTeam;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageControlPoint;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.DispatchContextType;
import com.selvivo.heroes.client.pack.json.sound.IDispatchContext;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatchData;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.pack.accessor.JSControlPoint;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

public class ControlPoint implements IDispatchContext
{
    /**
     * Players watching this point, keyed by UUID; an entry stays after the player leaves until
     * tryRemove drops it.
     */
    private final Map<UUID, Entry> players = new HashMap<>();
    /**
     * Entity ids of players inside the zone as of the last balance sync; on the client this is
     * what contains and isEmpty check.
     */
    private final List<Integer> playerIds = new ArrayList<>();
    
    public final ChunkCoordinates coords;
    public final ObjectiveLocation.ObjectiveType type;
    public final ControlPointInfo info;
    public final int index;
    
    private CaptureState state;
    /**
     * Built lazily by getBounds; coords and info never change, so the cached box stays correct.
     */
    private AxisAlignedBB bounds;
    private boolean isValid = true;
    
    /**
     * Client-only owner shown before the current fade; captureFade climbs from 0 to 1 while it
     * differs from the state's team, and prevCaptureFade keeps the previous tick's value.
     */
    public FTScoreTeam prevCaptured;
    public float captureFade;
    public float prevCaptureFade;
    
    private boolean needsInit;
    
    public ControlPoint(ChunkCoordinates coords, ObjectiveLocation.ObjectiveType type, ControlPointInfo info, int index)
    {
        this.coords = coords;
        this.type = type;
        this.info = info;
        this.index = index;
        setState(new CaptureState());
    }
    
    /**
     * The index is not stored in NBT and must be supplied by the caller; tag type 10 is a
     * compound, and without it the point starts neutral.
     */
    public ControlPoint(NBTTagCompound nbt, int index)
    {
        coords = new ChunkCoordinates(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
        type = ObjectiveLocation.ObjectiveType.fromOrdinal(nbt.func_74771_c("Type"));
        info = new ControlPointInfo(nbt.func_74775_l("Info"));
        this.index = index;

        if (nbt.func_150297_b("State", 10))
        {
            setState(new CaptureState(nbt.func_74775_l("State")));
        }
        else
        {
            setState(new CaptureState());
        }
    }
    
    public ControlPoint(ByteBuf buf)
    {
        // Reads fields in the same order toBytes writes them; the index is an unsigned byte, so
        // only 0..255 survive the round trip.
        this(new ChunkCoordinates(buf.readInt(), buf.readInt(), buf.readInt()), ObjectiveLocation.ObjectiveType.fromOrdinal(buf.readByte()),
                new ControlPointInfo(buf), buf.readByte() & 0xFF);
        // Replaces the blank state set by the delegated constructor with the one sent after the
        // point fields.
        setState(new CaptureState(buf));
    }
    
    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        nbt.func_74768_a("x", coords.field_71574_a);
        nbt.func_74768_a("y", coords.field_71572_b);
        nbt.func_74768_a("z", coords.field_71573_c);
        nbt.func_74774_a("Type", (byte) type.ordinal());
        nbt.func_74782_a("Info", info.writeToNBT(new NBTTagCompound()));
        nbt.func_74782_a("State", state.writeToNBT(new NBTTagCompound()));
        return nbt;
    }
    
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(coords.field_71574_a);
        buf.writeInt(coords.field_71572_b);
        buf.writeInt(coords.field_71573_c);
        buf.writeByte(type.ordinal());
        info.toBytes(buf);
        buf.writeByte(index);
        state.toBytes(buf);
    }

    public boolean isValid()
    {
        return isValid;
    }

    public void invalidate()
    {
        isValid = false;
    }
    
    public boolean isEmpty()
    {
        return playerIds.isEmpty();
    }
    
    public Stream<EntityPlayer> getPlayers()
    {
        // Only entries counted inside this tick, so players who recently left but are still
        // watching are excluded.
        return players.values().stream().filter(Entry::isInside).map(Entry::getPlayer);
    }
    
    public boolean contains(Entity entity)
    {
        return playerIds.contains(entity.func_145782_y());
    }
    
    public String getLocalizedName()
    {
        return info.getUnlocalizedName() != null ? info.getLocalizedName() : type.getLocalizedName();
    }
    
    public int getColor(World world, FTScoreTeam team)
    {
        // Uses the team's game colour from the map config, the config's controlPointColor for a
        // null team, and -1 when the world has no map config.
        return FTMapData.get(world).config().map(config -> Optional.ofNullable(team).map(config::getTeam).map(FTTeam::getGameColor)
                .orElse(config.controlPointColor)).orElse(-1);
    }

    public int getColor(World world)
    {
        return getColor(world, state.getCaptureTeam());
    }

    public AxisAlignedBB getBounds()
    {
        if (bounds != null)
        {
            return bounds;
        }

        // A zero-width column at the block centre from y to y plus height, widened on x and z by
        // getRange; with range 1, getRange is 1.5 and the box spans x - 1 to x + 2.
        return bounds = AxisAlignedBB.func_72330_a(coords.field_71574_a + 0.5, coords.field_71572_b, coords.field_71573_c + 0.5, coords.field_71574_a + 0.5,
                coords.field_71572_b + info.getHeight(), coords.field_71573_c + 0.5).func_72314_b(info.getRange(), 0, info.getRange());
    }

    public CaptureState getState()
    {
        return state;
    }

    public void setState(CaptureState state)
    {
        // The back-reference is needed because CaptureState.tick and capture read this point's
        // players and index.
        state.point = this;
        this.state = state;
    }

    private void sendToAllWatching(IMessage message)
    {
        // The cast means this runs only on the server, where watchers are network players.
        players.values().stream().map(Entry::getPlayer).forEach(t -> FTNetworkManager.wrapper.sendTo(message, (EntityPlayerMP) t));
    }

    public void startWatching(EntityPlayer player)
    {
        players.put(player.func_110124_au(), new Entry(player));
    }

    public void stopWatching(EntityPlayer player)
    {
        players.remove(player.func_110124_au());
    }

    public void updatePlayers(int[] ids)
    {
        playerIds.clear();
        IntStream.of(ids).forEach(playerIds::add);
    }

    public void tick(World world)
    {
        if (!world.field_72995_K)
        {
            List<EntityPlayer> list = world.func_72872_a(EntityPlayer.class, getBounds());
            int balance = 0;

            // Players with no team neither count toward the balance nor get an entry.
            for (EntityPlayer player : list)
            {
                FTScoreTeam team = FTScoreTeam.get(player);
                
                if (team == null)
                {
                    continue;
                }

                // With 4 edges the square box itself is the zone; any other count adds a circular
                // test on horizontal distance only, since the player's own y is used.
                if (info.getEdges() != 4)
                {
                    double dist = player.func_70092_e(coords.field_71574_a + 0.5, player.field_70163_u, coords.field_71573_c + 0.5);
                    // Example: range 1 gives getRange 1.5, and a player 0.6 wide gives reach 1.8,
                    // so the squared distance may be at most 3.24.
                    double reach = info.getRange() + player.field_70130_N / 2.0F;
    
                    if (dist > reach * reach)
                    {
                        continue;
                    }
                }
                
                Entry entry = players.get(player.func_110124_au());

                if (entry != null)
                {
                    entry.keepAlive();
                }
                else
                {
                    players.put(player.func_110124_au(), entry = new Entry(player));
                    entry.keepAlive();

                    // A newly seen player is first sent the full current state.
                    FTNetworkManager.wrapper.sendTo(new MessageControlPoint.StartWatching(index, state), (EntityPlayerMP) player);
                }

                balance += team.getBias();
            }
            
            // Runs on every entry, including ones just kept alive, so ticksOutside reads 1 for a
            // player still inside and counts up once the player stops being refreshed.
            players.values().removeIf(Entry::tryRemove);
            
            int[] newIds = getPlayers().mapToInt(Entity::func_145782_y).toArray();
            // Arrays.hashCode on an int array and List.hashCode on boxed integers give the same
            // value for the same ids in the same order, so this detects a changed occupant list.
            int playerHash = Arrays.hashCode(newIds);
            
            if (state.getBalance() != balance || playerIds.hashCode() != playerHash)
            {
                // The dimension is told before the server's own balance and ids are updated.
                FTNetworkManager.wrapper.sendToDimension(new MessageControlPoint.SyncBalance(index, balance, newIds), world.field_73011_w.field_76574_g);
                state.setBalance(balance);
                updatePlayers(newIds);
            }
            
            // Progress is sampled before ticking so only actual changes are sent to watchers.
            int progress = state.getProgress();
            state.tick(world);
            
            if (state.getProgress() != progress)
            {
                sendToAllWatching(new MessageControlPoint.SyncProgress(index, state.getProgress()));
            }
        }
        else
        {
            // Uses the ids from the last sync to decide whether the local player stands in the
            // zone.
            if (!contains(FiskHeroes.proxy.getPlayer()))
            {
                state.tick(world);
            }
            
            // Waits for the map config because sound data comes from it.
            if (needsInit && FTMapData.get(world).getConfig() != null)
            {
                dispatchSoundAt(world, SoundTrigger.POINT_AMBIENT);
                needsInit = false;
            }
            
            prevCaptureFade = captureFade;
            
            if (prevCaptured != state.getCaptureTeam())
            {
                // Six steps of 1/6 take about six ticks before the new owner is adopted and the
                // fade resets.
                if (captureFade >= 1)
                {
                    prevCaptured = state.getCaptureTeam();
                    prevCaptureFade = 0;
                    captureFade = 0;
                    return;
                }

                captureFade += 1 / 6F;
            }
        }
    }

    public void initClient()
    {
        needsInit = true;
    }

    protected Optional<SoundDispatchData> makeDispatchData(World world, SoundTrigger trigger)
    {
        // Empty when the world has no map config, so sounds are skipped silently.
        return FTMapData.get(world).config().map(trigger::data).map(t -> t.contextualize(this));
    }

    protected void dispatchSoundAt(Entity entity, SoundTrigger trigger)
    {
        makeDispatchData(entity.field_70170_p, trigger).ifPresent(t -> t.dispatch(entity));
    }

    protected void dispatchSoundAt(World world, SoundTrigger trigger)
    {
        makeDispatchData(world, trigger).ifPresent(t -> t.dispatch(world, coords.field_71574_a + 0.5, coords.field_71572_b + 0.5, coords.field_71573_c + 0.5));
    }

    @Override
    public DispatchContextType getContextType()
    {
        return DispatchContextType.CONTROL_POINT;
    }

    @Override
    public Object createContext()
    {
        return JSControlPoint.wrap(this);
    }

    @Override
    public void serializeContext(ByteBuf buf)
    {
        // Must stay one byte to match fromBytes.
        buf.writeByte(index);
    }

    public static Function<World, ?> fromBytes(ByteBuf buf)
    {
        int index = buf.readByte() & 0xFF;
        // The index is resolved when the function runs; it yields null when the world has no
        // session.
        return world -> FiskTagSession.get(world).map(FiskTagSession::getMatch).map(t -> t.getControlPoint(index)).orElse(null);
    }

    private class Entry
    {
        private final EntityPlayer player;
        /**
         * After tryRemove this is the number of ticks since the last keepAlive, plus one, so 1
         * means the player is still inside.
         */
        private int ticksOutside;
        private int ticksInside;

        public Entry(EntityPlayer player)
        {
            this.player = player;
        }
        
        public EntityPlayer getPlayer()
        {
            return player;
        }

        public boolean isInside()
        {
            return ticksInside > 0;
        }

        public void keepAlive()
        {
            // A new entry has both counters at 0 and plays the enter sound; someone returning
            // plays it only after at least 8 ticks away, e.g. 8 ticks outside leaves ticksOutside
            // at 9.
            if (ticksInside == 0 && (ticksOutside == 0 || ticksOutside > 8))
            {
                dispatchSoundAt(player, SoundTrigger.POINT_ENTER);
            }
            
            ticksOutside = 0;
            ++ticksInside;
        }

        public boolean tryRemove()
        {
            // A value of 1 here means the player was not refreshed this tick, so this is the first
            // tick outside; the exit sound needs more than 8 ticks inside.
            if (ticksOutside == 1)
            {
                if (ticksInside > 8)
                {
                    dispatchSoundAt(player, SoundTrigger.POINT_EXIT);
                }
                
                ticksInside = 0;
            }
            
            // On the 100th consecutive tick outside the player is told to stop watching and the
            // entry is dropped.
            if (++ticksOutside > 100)
            {
                FTNetworkManager.wrapper.sendTo(new MessageControlPoint.StopWatching(index), (EntityPlayerMP) player);
                return true;
            }
            
            return false;
        }
    }
}
