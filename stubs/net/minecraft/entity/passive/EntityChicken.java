// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.passive;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

/**
 * Minecraft chickens breed with seeds; this stub keeps the inherited wheat.
 */
public class EntityChicken extends EntityAnimal
{
    public int field_70887_j;

    public EntityChicken(World world)
    {
        super(world);
        func_70105_a(0.3F, 0.7F);
        field_70887_j = field_70146_Z.nextInt(6000) + 6000;
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(4.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
    }

    @Override
    public void func_70636_d()
    {
        super.func_70636_d();

        if (!field_70122_E && field_70181_x < 0.0D)
        {
            field_70181_x *= 0.6D;
        }

        // Minecraft also drops an egg here; this stub only plays the sound.
        if (!field_70170_p.field_72995_K && !func_70631_g_() && --field_70887_j <= 0)
        {
            func_85030_a("mob.chicken.plop", 1.0F, (field_70146_Z.nextFloat() - field_70146_Z.nextFloat()) * 0.2F + 1.0F);
            field_70887_j = field_70146_Z.nextInt(6000) + 6000;
        }
    }

    @Override
    protected void func_70069_a(float distance)
    {
    }

    @Override
    protected String func_70639_aQ()
    {
        return "mob.chicken.say";
    }

    @Override
    protected String func_70621_aR()
    {
        return "mob.chicken.hurt";
    }

    @Override
    protected String func_70673_aS()
    {
        return "mob.chicken.hurt";
    }
}
