/*
 * Binds each way of ranking teams to the FTScoreTeam method that computes it, so a team's score
 * under a game type comes from eval on that type's scoreType.
 */
package com.selvivo.fisktag.common.game.setup;

import com.selvivo.fisktag.common.game.ServerFiskTagMatch;
import com.selvivo.heroes.util.function.TriFunction;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.I18n;
import net.minecraft.world.World;

public enum FTScoreType
{
    KILLS("kills", FTScoreTeam::getKills),
    MEMBERS("members", FTScoreTeam::getSize),
    LIVES("lives", FTScoreTeam::getLivesLeft),
    CONTROLPOINTS("controlpoints", FTScoreTeam::getPointsControlled),
    POINTS("points", FTScoreTeam::getPoints);
    
    public final String name;
    private final TriFunction<FTScoreTeam, World, ServerFiskTagMatch, Integer> func;
    
    FTScoreType(String name, TriFunction<FTScoreTeam, World, ServerFiskTagMatch, Integer> func)
    {
        this.name = name;
        this.func = func;
    }
    
    public String getUnlocalizedName()
    {
        return "fisktag.ingame.score." + name;
    }
    
    @SideOnly(Side.CLIENT)
    public String getLocalizedName()
    {
        return I18n.func_135052_a(getUnlocalizedName());
    }
    
    public int eval(World world, ServerFiskTagMatch match, FTScoreTeam team)
    {
        // Reorders the arguments into the (team, world, match) order of the bound method:
        // LIVES.eval(world, match, RED) with 4 red deaths returns 6.
        return func.apply(team, world, match);
    }
}
