/*
 * Combines an optional tournament and an optional match for one world, and the session itself is
 * kept in FTMapData. The static start methods build a fresh session, start either a tournament or
 * a single game, and only then install it with setSession. update ticks both parts and stops the
 * match once it reports completion. stopGame clears the match and ends the tournament when no
 * rounds remain. Changes to persisted state are followed by marking FTMapData dirty so that it
 * gets saved.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageFTSession;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.fisktag.util.ScoreboardHelper;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;

import java.util.Optional;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants.NBT;

public class FiskTagSession
{
    private TournamentInfo tournament;
    private FiskTagMatch match;
    
    /**
     * Creates a session with neither part, so isActive is false until a tournament or match is
     * set.
     */
    private FiskTagSession() {}
    
    public FiskTagSession(FTMapData data, NBTTagCompound nbt)
    {
        if(nbt.func_150297_b("Tournament", NBT.TAG_COMPOUND))
        {
            tournament = new TournamentInfo(this, nbt.func_74775_l("Tournament"));
        }
        if(nbt.func_150297_b("Match", NBT.TAG_COMPOUND))
        {
            match = ServerFiskTagMatch.readFromNBT(this, data, nbt.func_74775_l("Match"));
        }
    }
    
    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        if(tournament != null)
        {
            nbt.func_74782_a("Tournament", tournament.writeToNBT(new NBTTagCompound()));
        }
        if(match != null)
        {
            // A match may produce null, and then no "Match" tag is written, so a reload restores
            // no match.
            NBTBase tag = match.writeToNBT(new NBTTagCompound());
            
            if(tag != null)
            {
                nbt.func_74782_a("Match", tag);
            }
        }
        
        return nbt;
    }
    
    public TournamentInfo getTournament()
    {
        return tournament;
    }
    
    public FiskTagMatch getMatch()
    {
        return match;
    }
    
    public boolean isActive()
    {
        return match != null || tournament != null;
    }
    
    public void update(World world)
    {
        if(tournament != null)
        {
            tournament.update(world);
        }
        if(match != null)
        {
            if(match.update(world))
            {
                stopGame(world);
            }
        }
    }
    
    /**
     * Clears the spectating flag, then syncs the game to the player or tells the player the game
     * stopped. When respawnPlayer returns RESPAWN the match has handled placement, so the method
     * returns with spectating still false. In the END state the match-end sound plays and
     * respawnPlayer is not called.
     */
    void handleRespawn(EntityPlayer player, FTScoreTeam team, FiskTagMatch.MatchState state)
    {
        FTPlayerData data = FTPlayerData.getData(player);
        data.spectating = false;
        
        if(match != null)
        {
            match.syncGameInfo(player);
            
            if(state == FiskTagMatch.MatchState.END)
            {
                FiskTagConfig.dispatchSound(player, SoundTrigger.MATCH_END);
            }
            else if(match.respawnPlayer(player, team, state) == FiskTagMatch.RespawnResult.RESPAWN)
            {
                return;
            }
        }
        else
        {
            FTNetworkManager.wrapper.sendTo(new MessageFTSession.StopGame(), (EntityPlayerMP)player);
        }
        
        FTHelper.prepareRespawn(player);
        
        ScoreboardHelper.removeFromTeams(player);
        
        // While a match with a map is running, the player is placed on the map as a spectator. The
        // END state, or having no match, sends the player to the lobby.
        if(state != FiskTagMatch.MatchState.END && match != null && match.getMap() != null)
        {
            FTHelper.setPlayerOnMap(player, match.getMap());
            data.spectating = true;
        }
        else
        {
            FTHelper.setPlayerInLobby(player);
        }
    }
    
    public void handleRespawn(EntityPlayer player, FiskTagMatch.MatchState state)
    {
        handleRespawn(player, FTScoreTeam.get(player), state);
    }
    
    void startGame(World world, FTMap map, FTGameType gameType, int time)
    {
        if(tournament != null)
        {
            // The tournament's round count goes down before the new match is created.
            tournament.decrementRounds();
        }
        
        setMatchInfo(ServerFiskTagMatch.start(this, world, map, gameType, time));
        FTMapData.get(world).func_76185_a();
    }
    
    public void stopGame(World world)
    {
        if(match != null)
        {
            // The callback runs only if the match's stop calls it, and then it only restarts the
            // tournament cooldown with CONTINUE.
            match.stop(world, agent -> {
                if(tournament != null)
                {
                    tournament.resetCooldown(TournamentInfo.TournamentState.CONTINUE);
                }
            });
            
            // Clearing the match through setMatchInfo invalidates its control points.
            setMatchInfo(null);
            FTMapData.get(world).func_76185_a();
            
            // When no rounds remain, the tournament ends. The stopGame call inside stopTournament
            // then finds no match and does nothing.
            if(tournament != null && tournament.getRoundsRemaining() == 0)
            {
                stopTournament(world);
            }
        }
    }
    
    private void startTournament(World world, int rounds)
    {
        tournament = new TournamentInfo(this, rounds);
        
        tournament.resetCooldown(TournamentInfo.TournamentState.START);
        FTMapData.get(world).func_76185_a();
    }
    
    public void stopTournament(World world)
    {
        stopGame(world);
        
        // stopGame may already have ended the tournament after its last round
        if(tournament != null)
        {
            tournament.printScore(world);
            tournament = null;
            FTMapData.get(world).func_76185_a();
        }
    }
    
    public void increaseScore(Entity entity, int amount)
    {
        if(tournament != null)
        {
            tournament.getScore().add(entity, amount);
        }
        if(match != null)
        {
            match.getScore().add(entity, amount);
        }
        // The data is marked dirty even when neither a tournament nor a match took the score.
        FTMapData.get(entity.field_70170_p).func_76185_a();
    }
    
    public void setMatchInfo(FiskTagMatch match)
    {
        // Only clearing the match invalidates the old one; replacing it with another match leaves
        // the old one's control points untouched.
        if(this.match != null && match == null)
        {
            this.match.invalidate();
        }
        
        this.match = match;
    }
    
    public static Optional<FiskTagSession> get(World world)
    {
        // Empty when FTMapData holds no session.
        return Optional.ofNullable(FTMapData.get(world).getSession());
    }
    
    public static FiskTagSession empty()
    {
        return new FiskTagSession();
    }
    
    public static void start(World world, int rounds)
    {
        FiskTagSession session = new FiskTagSession();
        // The tournament is started before the session is installed, so the stored session is
        // already active.
        session.startTournament(world, rounds);
        
        FTMapData.get(world).setSession(session);
    }
    
    public static void start(World world, FTMap map, FTGameType gameType, int time)
    {
        FiskTagSession session = new FiskTagSession();
        session.startGame(world, map, gameType, time);
        
        FTMapData.get(world).setSession(session);
    }
}
