// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

import java.util.HashMap;
import java.util.Map;

public interface IScoreObjectiveCriteria
{
    Map<String, IScoreObjectiveCriteria> field_96643_a = new HashMap<>();
    IScoreObjectiveCriteria field_96641_b = new ScoreDummyCriteria("dummy");
    IScoreObjectiveCriteria field_96642_c = new ScoreDummyCriteria("deathCount");
    IScoreObjectiveCriteria field_96639_d = new ScoreDummyCriteria("playerKillCount");
    IScoreObjectiveCriteria field_96640_e = new ScoreDummyCriteria("totalKillCount");

    String func_96636_a();

    boolean func_96637_b();
}
