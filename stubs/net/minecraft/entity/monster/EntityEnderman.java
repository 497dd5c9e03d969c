// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

/**
 * Unlike Minecraft, this stub never teleports, carries blocks or turns hostile when looked at.
 */
public class EntityEnderman extends EntityMob
{
    public EntityEnderman(World world)
    {
        super(world);
        func_70105_a(0.6F, 2.9F);
        field_70138_W = 1.0F;
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(40.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30000001192092896D);
        func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(7.0D);
    }

    @Override
    protected String func_70639_aQ()
    {
        return "mob.endermen.idle";
    }

    @Override
    protected String func_70621_aR()
    {
        return "mob.endermen.hit";
    }

    @Override
    protected String func_70673_aS()
    {
        return "mob.endermen.death";
    }
}
