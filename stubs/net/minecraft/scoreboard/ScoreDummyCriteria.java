// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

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
    public boolean func_96637_b()
    {
        return false;
    }
}
