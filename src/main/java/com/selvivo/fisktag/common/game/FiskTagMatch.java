/*
 * Abstract base for a running match, holding the score tally, the owning session, the game type,
 * the control points, and the time and team scores. Subclasses supply NBT output and the map, and
 * may override update, stop and respawnPlayer. The base versions of these do nothing: update
 * returns false, stop never runs its callback and respawnPlayer returns NONE.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageFTSession;
import com.selvivo.fisktag.schematic.SchematicAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class FiskTagMatch
{
    protected final ScoreTally score = new ScoreTally();
    protected final FiskTagSession session;
    protected final FTGameType gameType;
    
    public final List<ControlPoint> controlPoints = new ArrayList<>();
    
    protected int timeRemaining;
    protected int redScore;
    protected int blueScore;
    
    protected FiskTagMatch(FiskTagSession session, FTGameType gameType, int time)
    {
        this.session = session;
        this.gameType = gameType;
        timeRemaining = time;
    }
    
    public abstract NBTBase writeToNBT(NBTTagCompound nbt);
    
    public ScoreTally getScore()
    {
        return score;
    }
    
    public FTGameType getGameType()
    {
        return gameType;
    }
    
    public abstract FTMap getMap();
    
    public int getTimeRemaining()
    {
        return timeRemaining;
    }
    
    public int getRedScore()
    {
        return redScore;
    }
    
    public int getBlueScore()
    {
        return blueScore;
    }
    
    public ControlPoint getControlPoint(int index)
    {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < controlPoints.size() ? controlPoints.get(index) : null;
    }
    
    /**
     * Overwrites time and both team scores together.
     */
    public void updateInfo(int time, int redScore, int blueScore)
    {
        timeRemaining = time;
        this.redScore = redScore;
        this.blueScore = blueScore;
    }
    
    public void invalidate()
    {
        controlPoints.forEach(ControlPoint::invalidate);
    }
    
    public boolean update(World world)
    {
        // When this returns true, FiskTagSession.update stops the game.
        return false;
    }
    
    void stop(World world, Consumer<SchematicAgent> onFinished) {}
    
    void syncGameInfo(EntityPlayer player)
    {
        // The cast means this works only with server-side players.
        FTNetworkManager.wrapper.sendTo(new MessageFTSession.SyncGame(gameType, timeRemaining, controlPoints), (EntityPlayerMP)player);
    }
    
    public enum RespawnResult
    {
        /**
         * When the result is RESPAWN, FiskTagSession.handleRespawn returns early and skips lobby
         * or spectator placement.
         */
        NONE, RESPAWN, SPECTATE;
    }
    
    public enum MatchState
    {
        START, END, UNKNOWN;
    }
    
    public RespawnResult respawnPlayer(EntityPlayer player, FTScoreTeam team, MatchState state)
    {
        return RespawnResult.NONE;
    }
}
