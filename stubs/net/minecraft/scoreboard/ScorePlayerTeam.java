// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ScorePlayerTeam extends Team
{
    private final Scoreboard theScoreboard;
    private final String registeredName;
    private final Set<String> membershipSet = new HashSet<>();
    private String teamNameSPT;
    private String namePrefixSPT = "";
    private String colorSuffix = "";
    private boolean allowFriendlyFire = true;
    private boolean canSeeFriendlyInvisibles = true;

    public ScorePlayerTeam(Scoreboard scoreboard, String name)
    {
        theScoreboard = scoreboard;
        registeredName = name;
        teamNameSPT = name;
    }

    @Override
    public String func_96661_b()
    {
        return registeredName;
    }

    public String func_96669_c()
    {
        return teamNameSPT;
    }

    public void func_96664_a(String name)
    {
        if (name == null)
        {
            throw new IllegalArgumentException("Name cannot be null");
        }

        teamNameSPT = name;
        theScoreboard.func_96538_b(this);
    }

    public Collection<String> func_96670_d()
    {
        return membershipSet;
    }

    public String func_96668_e()
    {
        return namePrefixSPT;
    }

    public void func_96666_b(String prefix)
    {
        if (prefix == null)
        {
            throw new IllegalArgumentException("Prefix cannot be null");
        }

        namePrefixSPT = prefix;
        theScoreboard.func_96538_b(this);
    }

    public String func_96663_f()
    {
        return colorSuffix;
    }

    public void func_96662_c(String suffix)
    {
        if (suffix == null)
        {
            throw new IllegalArgumentException("Suffix cannot be null");
        }

        colorSuffix = suffix;
        theScoreboard.func_96538_b(this);
    }

    @Override
    public String func_142053_d(String name)
    {
        return func_96668_e() + name + func_96663_f();
    }

    public static String func_96667_a(Team team, String name)
    {
        return team == null ? name : team.func_142053_d(name);
    }

    @Override
    public boolean func_96665_g()
    {
        return allowFriendlyFire;
    }

    public void func_96660_a(boolean flag)
    {
        allowFriendlyFire = flag;
        theScoreboard.func_96538_b(this);
    }

    @Override
    public boolean func_98297_h()
    {
        return canSeeFriendlyInvisibles;
    }

    public void func_98300_b(boolean flag)
    {
        canSeeFriendlyInvisibles = flag;
        theScoreboard.func_96538_b(this);
    }
}
