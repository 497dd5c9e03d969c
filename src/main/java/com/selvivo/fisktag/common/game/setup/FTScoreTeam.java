/*
 * Maps the two sides of a match, red and blue, onto world scoreboard teams keyed "fisktag_RED" and
 * "fisktag_BLUE", and derives team totals from their members. Membership lives only in the
 * scoreboard, which stores members by name. Those names are resolved to players currently in the
 * world, so absent names drop out of every count. A client asks for a team change through a
 * network message, while the server joins directly. The per-team totals share a (world, match)
 * signature so that FTScoreType can bind them as its scoring functions.
 */
package com.selvivo.fisktag.common.game.setup;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.configuration.FTTeam;
import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.game.CaptureState;
import com.selvivo.fisktag.common.game.ControlPoint;
import com.selvivo.fisktag.common.game.ServerFiskTagMatch;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageJoinTeam;
import com.google.common.collect.Lists;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

public enum FTScoreTeam
{
    RED(EnumChatFormatting.RED), BLUE(EnumChatFormatting.BLUE);
    
    public final EnumChatFormatting formatting;
    public final String key = "fisktag_" + name();
    
    FTScoreTeam(EnumChatFormatting formatting)
    {
        this.formatting = formatting;
    }
    
    public String getUnlocalizedName()
    {
        return "fisktag.team." + name().toLowerCase(Locale.ROOT);
    }
    
    @SideOnly(Side.CLIENT)
    public String getLocalizedName()
    {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }
    
    public ScorePlayerTeam get(World world)
    {
        return world.func_96441_U().func_96508_e(key);
    }
    
    public Optional<FTTeam> getTeam(World world)
    {
        // Empty when the world's map data holds no config.
        return FTMapData.get(world).config().map(t -> t.getTeam(this));
    }
    
    public FTTeam fromConfig(FiskTagConfig config)
    {
        return config.getTeam(this);
    }
    
    public void create(World world)
    {
        if (get(world) == null)
        {
            ScorePlayerTeam team = world.func_96441_U().func_96527_f(key);
            team.func_96664_a(name().toLowerCase(Locale.ROOT));
            // Creates the team with friendly fire off. Names get the team color as a prefix and a
            // reset as a suffix, so only the name is tinted.
            team.func_96660_a(false);
            team.func_96666_b(formatting.toString());
            team.func_96662_c(EnumChatFormatting.RESET.toString());
        }
    }
    
    public boolean join(EntityLivingBase entity)
    {
        ScorePlayerTeam team = get(entity.field_70170_p);
        
        // Returns false for the team the entity is already on, and also when create has not run
        // for this world.
        if (team != null && !team.func_142054_a(entity.func_96124_cp()))
        {
            return entity.field_70170_p.func_96441_U().func_151392_a(entity.func_70005_c_(), key);
        }
        
        return false;
    }
    
    public void joinWithNotify(EntityLivingBase entity)
    {
        // Acts only on the client, where it sends MessageJoinTeam so the server performs the join;
        // on the server this method does nothing.
        if (entity.field_70170_p.field_72995_K)
        {
            ScorePlayerTeam team = get(entity.field_70170_p);
            
            if (team != null && !team.func_142054_a(entity.func_96124_cp()))
            {
                FTNetworkManager.wrapper.sendToServer(new MessageJoinTeam(entity, this));
            }
        }
    }
    
    public boolean isEmpty(World world)
    {
        return getMembers(world).isEmpty();
    }
    
    public boolean isMember(EntityLivingBase entity)
    {
        ScorePlayerTeam team = get(entity.field_70170_p);
        return team != null && entity.func_142012_a(team);
    }
    
    public List<EntityPlayer> getMembers(World world)
    {
        List<EntityPlayer> list = Lists.newArrayList();
        ScorePlayerTeam team = get(world);
        
        if (team != null)
        {
            // Names with no matching player in this world are skipped, so the list can be shorter
            // than the scoreboard team.
            for (Object s : team.func_96670_d())
            {
                EntityPlayer player = world.func_72924_a((String) s);
                
                if (player != null)
                {
                    list.add(player);
                }
            }
        }
        
        return list;
    }
    
    public Stream<EntityPlayer> getMembers2(World world)
    {
        // A lazy stream version of getMembers with the same filtering; if the team is missing it
        // yields an empty stream.
        return Optional.ofNullable(get(world)).map(ScorePlayerTeam::func_96670_d).map(t -> ((Collection<String>) t).stream().map(world::func_72924_a)
                .filter(Objects::nonNull)).orElseGet(Stream::empty);
    }
    
    public int getSize(World world, ServerFiskTagMatch match)
    {
        return (int) getMembers2(world).count();
    }
    
    public int getKills(World world, ServerFiskTagMatch match)
    {
        return getMembers2(world).mapToInt(FTScoreObjective.KILLS::points).sum();
    }
    
    public int getDeaths(World world, ServerFiskTagMatch match)
    {
        return getMembers2(world).mapToInt(FTScoreObjective.DEATHS::points).sum();
    }
    
    public int getPoints(World world, ServerFiskTagMatch match)
    {
        // Sums each member's entry looked up through match.getScore(), so points of players who
        // have left the world are not counted.
        return getMembers2(world).mapToInt(match.getScore()::get).sum();
    }
    
    public int getLivesLeft(World world, ServerFiskTagMatch match)
    {
        // Every team starts at 10 lives with no lower bound: 3 member deaths leave 7, and 12
        // deaths leave -2.
        return 10 - getDeaths(world, match);
    }
    
    public int getPointsControlled(World world, ServerFiskTagMatch match)
    {
        // Counts the control points whose current capture team is this one; a point held by
        // neither side counts for neither.
        return (int) match.controlPoints.stream().map(ControlPoint::getState).map(CaptureState::getCaptureTeam).filter(this::equals).count();
    }
    
    public FTScoreTeam swap()
    {
        return this == RED ? BLUE : RED;
    }
    
    /**
     * RED is +1 and BLUE is -1, so a sum of biases shows which side leads; fromBias maps the sign
     * back, with zero giving null.
     */
    public int getBias()
    {
        return this == RED ? 1 : -1;
    }
    
    public static FTScoreTeam fromBias(int i)
    {
        return i > 0 ? RED : i < 0 ? BLUE : null;
    }
    
    /**
     * Accepts only 14 and 11; any other value gives null.
     */
    public static FTScoreTeam fromMeta(int meta)
    {
        switch (meta)
        {
            case 14:
                return RED;
            case 11:
                return BLUE;
        }
        
        return null;
    }
    
    /**
     * Mirrors ordinal(): 0 is RED, 1 is BLUE, and anything else is null.
     */
    public static FTScoreTeam fromOrdinal(int ordinal)
    {
        switch (ordinal)
        {
            case 0:
                return RED;
            case 1:
                return BLUE;
        }
        
        return null;
    }
    
    public static FTScoreTeam get(EntityLivingBase entity)
    {
        // Checks RED before BLUE and returns null for an entity on neither team.
        for (FTScoreTeam team : values())
        {
            if (team.isMember(entity))
            {
                return team;
            }
        }
        
        return null;
    }
    
    public static Optional<FTScoreTeam> optional(EntityLivingBase entity)
    {
        return Optional.ofNullable(get(entity));
    }
}
