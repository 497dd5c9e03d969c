// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

import java.util.Comparator;

public class Score
{
    public static final Comparator<Score> field_96658_a = (a, b) -> a.func_96652_c() > b.func_96652_c() ? 1 : a.func_96652_c() < b.func_96652_c() ? -1 : 0;

    private final Scoreboard theScoreboard;
    private final ScoreObjective theScoreObjective;
    private int field_96655_e;

    /**
     * The player name is dropped here, whereas Minecraft keeps it in a final field returned by
     * getPlayerName.
     */
    public Score(Scoreboard scoreboard, ScoreObjective objective, String playerName)
    {
        theScoreboard = scoreboard;
        theScoreObjective = objective;
    }

    public void func_96649_a(int amount)
    {
        if (theScoreObjective.func_96680_c().func_96637_b())
        {
            throw new IllegalStateException("Cannot modify read-only score");
        }

        func_96647_c(func_96652_c() + amount);
    }

    public void func_96646_b(int amount)
    {
        if (theScoreObjective.func_96680_c().func_96637_b())
        {
            throw new IllegalStateException("Cannot modify read-only score");
        }

        func_96647_c(func_96652_c() - amount);
    }

    public void func_96648_a()
    {
        if (theScoreObjective.func_96680_c().func_96637_b())
        {
            throw new IllegalStateException("Cannot modify read-only score");
        }

        func_96649_a(1);
    }

    public int func_96652_c()
    {
        return field_96655_e;
    }

    public void func_96647_c(int points)
    {
        int old = field_96655_e;
        field_96655_e = points;

        if (old != points)
        {
            theScoreboard.func_96536_a(this);
        }
    }
}
