// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

public class ScoreObjective
{
    private final Scoreboard theScoreboard;
    private final String name;
    private final IScoreObjectiveCriteria objectiveCriteria;
    private String displayName;

    public ScoreObjective(Scoreboard scoreboard, String name, IScoreObjectiveCriteria criteria)
    {
        theScoreboard = scoreboard;
        this.name = name;
        objectiveCriteria = criteria;
        displayName = name;
    }
    public String func_96679_b()
    {
        return name;
    }

    public IScoreObjectiveCriteria func_96680_c()
    {
        return objectiveCriteria;
    }

    public String func_96678_d()
    {
        return displayName;
    }

    public void func_96681_a(String name)
    {
        displayName = name;
        theScoreboard.func_96532_b(this);
    }
}
