// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

import java.util.List;

public class ScoreDummyCriteria implements IScoreObjectiveCriteria
{
    private final String name;

    public ScoreDummyCriteria(String name)
    {
        this.name = name;
        IScoreObjectiveCriteria.field_96643_a.put(name, this);
    }

    @Override
    public String func_96636_a()
    {
        return name;
    }

    @Override
    public int func_96635_a(List players)
    {
        return 0;
    }

    @Override
    public boolean func_96637_b()
    {
        return false;
    }
}
