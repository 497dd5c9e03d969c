// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public abstract class EntityGolem extends EntityCreature
{
    public EntityGolem(World world)
    {
        super(world);
    }

    @Override
    protected void func_70069_a(float distance)
    {
    }

    @Override
    protected String func_70639_aQ()
    {
        return "none";
    }

    @Override
    protected String func_70621_aR()
    {
        return "none";
    }

    @Override
    protected String func_70673_aS()
    {
        return "none";
    }

    @Override
    public int func_70627_aG()
    {
        return 120;
    }

    @Override
    protected boolean func_70692_ba()
    {
        return false;
    }
}
