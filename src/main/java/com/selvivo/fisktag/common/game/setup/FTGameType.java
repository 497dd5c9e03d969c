/*
 * Defines the six match modes. Each mode is paired with the score type that ranks teams and with a
 * weight used for random selection. A mode can be picked by index, drawn at random by weight, or
 * read from the match of the world's running session; a world with no session gives null.
 */
package com.selvivo.fisktag.common.game.setup;

import com.selvivo.fisktag.common.game.FiskTagMatch;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.heroes.util.FiskMath;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.client.resources.I18n;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public enum FTGameType
{
    /**
     * The weights sum to 53, and get(Random) passes them to FiskMath.getWeighted, so DEATHMATCH
     * holds 10 of those 53.
     */
    DEATHMATCH("deathmatch", FTScoreType.KILLS, 10),
    ELIMINATION("elimination", FTScoreType.MEMBERS, 9),
    TEAMSWAP("teamswap", FTScoreType.MEMBERS, 8),
    JOHNWICK("johnwick", FTScoreType.LIVES, 7),
    CONTROLLER("controller", FTScoreType.CONTROLPOINTS, 10),
    POINTS("points", FTScoreType.POINTS, 9);
    
    /**
     * Holds each constant's name in declaration order, so NAMES[i] equals values()[i].name.
     */
    public static final String[] NAMES = new String[] { "deathmatch", "elimination", "teamswap", "johnwick", "controller", "points" };
    
    public final String name;
    public final FTScoreType scoreType;
    public final int weight;
    
    FTGameType(String name, FTScoreType scoreType, int weight)
    {
        this.name = name;
        this.scoreType = scoreType;
        this.weight = weight;
    }
    
    public String getUnlocalizedName()
    {
        return "fisktag.ingame.gametype." + name;
    }
    
    @SideOnly(Side.CLIENT)
    public String getLocalizedName()
    {
        return I18n.func_135052_a(getUnlocalizedName());
    }
    
    public static FTGameType get(int index)
    {
        // An out-of-range index is clamped rather than rejected: -3 gives DEATHMATCH and 99 gives
        // POINTS.
        return values()[MathHelper.func_76125_a(index, 0, values().length - 1)];
    }
    
    public static FTGameType get(Random rand)
    {
        return FiskMath.getWeighted(rand, Arrays.asList(values()), t -> t.weight);
    }
    
    public static FTGameType get(World world)
    {
        return FiskTagSession.get(world).map(FiskTagSession::getMatch).map(FiskTagMatch::getGameType).orElse(null);
    }
}
