// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.stats;

import net.minecraft.util.IChatComponent;

public class StatBasic extends StatBase
{
    public StatBasic(String id, IChatComponent name)
    {
        super(id, name);
    }

    @Override
    public StatBase func_75971_g()
    {
        super.func_75971_g();
        StatList.field_75941_c.add(this);
        return this;
    }
}
