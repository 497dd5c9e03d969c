// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard
{
    private final Map<String, ScoreObjective> scoreObjectives = new HashMap<>();
    private final Map<IScoreObjectiveCriteria, List<ScoreObjective>> scoreObjectiveCriterias = new HashMap<>();
    private final Map<String, Map<ScoreObjective, Score>> field_96544_c = new HashMap<>();
    private final ScoreObjective[] field_96541_d = new ScoreObjective[3];
    private final Map<String, ScorePlayerTeam> teams = new HashMap<>();
    private final Map<String, ScorePlayerTeam> teamMemberships = new HashMap<>();

    public ScoreObjective func_96518_b(String name)
    {
        return scoreObjectives.get(name);
    }

    public ScoreObjective func_96535_a(String name, IScoreObjectiveCriteria criteria)
    {
        if (func_96518_b(name) != null)
        {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }

        ScoreObjective objective = new ScoreObjective(this, name, criteria);
        scoreObjectiveCriterias.computeIfAbsent(criteria, k -> new ArrayList<>()).add(objective);
        scoreObjectives.put(name, objective);
        func_96522_a(objective);
        return objective;
    }

    public Collection<ScoreObjective> func_96520_a(IScoreObjectiveCriteria criteria)
    {
        List<ScoreObjective> list = scoreObjectiveCriterias.get(criteria);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public Score func_96529_a(String player, ScoreObjective objective)
    {
        return field_96544_c.computeIfAbsent(player, k -> new HashMap<>()).computeIfAbsent(objective, k -> new Score(this, objective, player));
    }

    public Collection<Score> func_96534_i(ScoreObjective objective)
    {
        List<Score> list = new ArrayList<>();

        for (Map<ScoreObjective, Score> scores : field_96544_c.values())
        {
            Score score = scores.get(objective);

            if (score != null)
            {
                list.add(score);
            }
        }

        Collections.sort(list, Score.field_96658_a);
        return list;
    }

    public Collection<ScoreObjective> func_96514_c()
    {
        return scoreObjectives.values();
    }

    public Collection<String> func_96526_d()
    {
        return field_96544_c.keySet();
    }

    public Map<ScoreObjective, Score> func_96510_d(String player)
    {
        Map<ScoreObjective, Score> scores = field_96544_c.get(player);
        return scores == null ? new HashMap<>() : scores;
    }
    public void func_96519_k(ScoreObjective objective)
    {
        scoreObjectives.remove(objective.func_96679_b());

        for (int i = 0; i < 3; ++i)
        {
            if (func_96539_a(i) == objective)
            {
                func_96530_a(i, null);
            }
        }

        List<ScoreObjective> list = scoreObjectiveCriterias.get(objective.func_96680_c());

        if (list != null)
        {
            list.remove(objective);
        }

        for (Map<ScoreObjective, Score> scores : field_96544_c.values())
        {
            scores.remove(objective);
        }

        func_96533_c(objective);
    }

    public void func_96530_a(int slot, ScoreObjective objective)
    {
        field_96541_d[slot] = objective;
    }

    public ScoreObjective func_96539_a(int slot)
    {
        return field_96541_d[slot];
    }

    public ScorePlayerTeam func_96508_e(String name)
    {
        return teams.get(name);
    }

    public ScorePlayerTeam func_96527_f(String name)
    {
        if (func_96508_e(name) != null)
        {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }

        ScorePlayerTeam team = new ScorePlayerTeam(this, name);
        teams.put(name, team);
        func_96523_a(team);
        return team;
    }

    /**
     * Unlike the game's Scoreboard, which ends team removal by calling its team-removed hook (on
     * the server that hook tells clients and marks the saved data dirty), this stub calls no hook
     * after removal and has no such hook to override. As a result, a ServerScoreboard does not
     * mark itself dirty when a team is removed.
     */
    public void func_96511_d(ScorePlayerTeam team)
    {
        teams.remove(team.func_96661_b());

        for (String player : team.func_96670_d())
        {
            teamMemberships.remove(player);
        }
    }

    public boolean func_151392_a(String player, String teamName)
    {
        if (!teams.containsKey(teamName))
        {
            return false;
        }

        ScorePlayerTeam team = func_96508_e(teamName);

        if (func_96509_i(player) != null)
        {
            func_96524_g(player);
        }

        teamMemberships.put(player, team);
        team.func_96670_d().add(player);
        return true;
    }

    public boolean func_96524_g(String player)
    {
        ScorePlayerTeam team = func_96509_i(player);

        if (team != null)
        {
            func_96512_b(player, team);
            return true;
        }

        return false;
    }

    public void func_96512_b(String player, ScorePlayerTeam team)
    {
        if (func_96509_i(player) != team)
        {
            throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + team.func_96661_b() + "'.");
        }

        teamMemberships.remove(player);
        team.func_96670_d().remove(player);
    }
    public Collection<ScorePlayerTeam> func_96525_g()
    {
        return teams.values();
    }

    public ScorePlayerTeam func_96509_i(String player)
    {
        return teamMemberships.get(player);
    }

    // Change hooks: the client's board only holds its state; the server's board saves on each change.

    public void func_96522_a(ScoreObjective objective)
    {
    }

    public void func_96532_b(ScoreObjective objective)
    {
    }

    public void func_96533_c(ScoreObjective objective)
    {
    }

    public void func_96536_a(Score score)
    {
    }
    public void func_96523_a(ScorePlayerTeam team)
    {
    }

    public void func_96538_b(ScorePlayerTeam team)
    {
    }
}
