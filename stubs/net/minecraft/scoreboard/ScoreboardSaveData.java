// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.world.WorldSavedData;

public class ScoreboardSaveData extends WorldSavedData
{
    private Scoreboard field_96507_a;
    private NBTTagCompound field_96506_b;

    public ScoreboardSaveData()
    {
        this("scoreboard");
    }

    public ScoreboardSaveData(String name)
    {
        super(name);
    }

    public void func_96499_a(Scoreboard scoreboard)
    {
        field_96507_a = scoreboard;

        if (field_96506_b != null)
        {
            func_76184_a(field_96506_b);
        }
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt)
    {
        if (field_96507_a == null)
        {
            // Read once the scoreboard is attached.
            field_96506_b = nbt;
            return;
        }

        NBTTagList objectives = nbt.func_150295_c("Objectives", 10);

        for (int i = 0; i < objectives.func_74745_c(); ++i)
        {
            NBTTagCompound tag = objectives.func_150305_b(i);
            IScoreObjectiveCriteria criteria = IScoreObjectiveCriteria.field_96643_a.get(tag.func_74779_i("CriteriaName"));

            if (criteria != null && field_96507_a.func_96518_b(tag.func_74779_i("Name")) == null)
            {
                ScoreObjective objective = field_96507_a.func_96535_a(tag.func_74779_i("Name"), criteria);
                objective.func_96681_a(tag.func_74779_i("DisplayName"));
            }
        }

        NBTTagList scores = nbt.func_150295_c("PlayerScores", 10);

        for (int i = 0; i < scores.func_74745_c(); ++i)
        {
            NBTTagCompound tag = scores.func_150305_b(i);
            ScoreObjective objective = field_96507_a.func_96518_b(tag.func_74779_i("Objective"));

            if (objective != null)
            {
                field_96507_a.func_96529_a(tag.func_74779_i("Name"), objective).func_96647_c(tag.func_74762_e("Score"));
            }
        }

        NBTTagList teams = nbt.func_150295_c("Teams", 10);

        for (int i = 0; i < teams.func_74745_c(); ++i)
        {
            NBTTagCompound tag = teams.func_150305_b(i);
            ScorePlayerTeam team = field_96507_a.func_96508_e(tag.func_74779_i("Name"));

            if (team == null)
            {
                team = field_96507_a.func_96527_f(tag.func_74779_i("Name"));
            }

            team.func_96664_a(tag.func_74779_i("DisplayName"));
            team.func_96666_b(tag.func_74779_i("Prefix"));
            team.func_96662_c(tag.func_74779_i("Suffix"));

            if (tag.func_150297_b("AllowFriendlyFire", 99))
            {
                team.func_96660_a(tag.func_74767_n("AllowFriendlyFire"));
            }

            if (tag.func_150297_b("SeeFriendlyInvisibles", 99))
            {
                team.func_98300_b(tag.func_74767_n("SeeFriendlyInvisibles"));
            }

            NBTTagList players = tag.func_150295_c("Players", 8);

            for (int j = 0; j < players.func_74745_c(); ++j)
            {
                field_96507_a.func_151392_a(players.func_150307_f(j), team.func_96661_b());
            }
        }

        if (nbt.func_150297_b("DisplaySlots", 10))
        {
            NBTTagCompound slots = nbt.func_74775_l("DisplaySlots");

            for (int i = 0; i < 3; ++i)
            {
                if (slots.func_150297_b("slot_" + i, 8))
                {
                    field_96507_a.func_96530_a(i, field_96507_a.func_96518_b(slots.func_74779_i("slot_" + i)));
                }
            }
        }

        field_96506_b = null;
    }

    @Override
    public void func_76187_b(NBTTagCompound nbt)
    {
        // With no scoreboard attached, the game's class only logs a warning and writes nothing.
        // This stub instead copies every top-level tag it was given to read, and still holds
        // unread, into the output, so that data survives a save.
        if (field_96507_a == null)
        {
            if (field_96506_b != null)
            {
                for (Object key : field_96506_b.func_150296_c())
                {
                    nbt.func_74782_a((String) key, field_96506_b.func_74781_a((String) key));
                }
            }

            return;
        }

        NBTTagList objectives = new NBTTagList();

        for (ScoreObjective objective : field_96507_a.func_96514_c())
        {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("Name", objective.func_96679_b());
            tag.func_74778_a("CriteriaName", objective.func_96680_c().func_96636_a());
            tag.func_74778_a("DisplayName", objective.func_96678_d());
            objectives.func_74742_a(tag);
        }

        nbt.func_74782_a("Objectives", objectives);
        NBTTagList scores = new NBTTagList();

        for (String player : field_96507_a.func_96526_d())
        {
            for (Map.Entry<ScoreObjective, Score> entry : field_96507_a.func_96510_d(player).entrySet())
            {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74778_a("Name", player);
                tag.func_74778_a("Objective", entry.getKey().func_96679_b());
                tag.func_74768_a("Score", entry.getValue().func_96652_c());
                scores.func_74742_a(tag);
            }
        }

        nbt.func_74782_a("PlayerScores", scores);
        NBTTagList teams = new NBTTagList();

        for (ScorePlayerTeam team : field_96507_a.func_96525_g())
        {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("Name", team.func_96661_b());
            tag.func_74778_a("DisplayName", team.func_96669_c());
            tag.func_74778_a("Prefix", team.func_96668_e());
            tag.func_74778_a("Suffix", team.func_96663_f());
            tag.func_74757_a("AllowFriendlyFire", team.func_96665_g());
            tag.func_74757_a("SeeFriendlyInvisibles", team.func_98297_h());
            NBTTagList players = new NBTTagList();

            for (String player : team.func_96670_d())
            {
                players.func_74742_a(new NBTTagString(player));
            }

            tag.func_74782_a("Players", players);
            teams.func_74742_a(tag);
        }

        nbt.func_74782_a("Teams", teams);
        NBTTagCompound slots = new NBTTagCompound();

        for (int i = 0; i < 3; ++i)
        {
            ScoreObjective objective = field_96507_a.func_96539_a(i);

            if (objective != null)
            {
                slots.func_74778_a("slot_" + i, objective.func_96679_b());
            }
        }

        // This stub always writes DisplaySlots, as an empty compound when no slot is set. The
        // game's class adds the DisplaySlots tag only when at least one slot holds an objective.
        nbt.func_74782_a("DisplaySlots", slots);
    }
}
