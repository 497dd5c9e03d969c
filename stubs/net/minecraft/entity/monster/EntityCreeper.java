// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.monster;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * A creeper: once its target is within 3 blocks it swells, and explodes after its fuse (30 ticks).
 */
public class EntityCreeper extends EntityMob
{
    private int field_70833_d;
    private int field_82225_f = 30;
    private int field_82226_g = 3;

    public EntityCreeper(World world)
    {
        super(world);
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_75682_a(16, Byte.valueOf((byte) -1));
        field_70180_af.func_75682_a(17, Byte.valueOf((byte) 0));
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);

        if (field_70180_af.func_75683_a(17) == 1)
        {
            nbt.func_74757_a("powered", true);
        }

        // Minecraft also saves an "ignited" flag here and reads it back; this stub has none.
        nbt.func_74777_a("Fuse", (short) field_82225_f);
        nbt.func_74774_a("ExplosionRadius", (byte) field_82226_g);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        field_70180_af.func_75692_b(17, Byte.valueOf((byte) (nbt.func_74767_n("powered") ? 1 : 0)));

        if (nbt.func_150297_b("Fuse", 99))
        {
            field_82225_f = nbt.func_74765_d("Fuse");
        }

        if (nbt.func_150297_b("ExplosionRadius", 99))
        {
            field_82226_g = nbt.func_74771_c("ExplosionRadius");
        }
    }

    @Override
    public void func_70071_h_()
    {
        if (func_70089_S())
        {
            // Minecraft sets this state from an AI swell task, which starts within 3 blocks but
            // keeps swelling until the target is over 7 blocks away or unseen; this stub stops as
            // soon as the target leaves 3 blocks.
            boolean close = field_70789_a != null && func_70068_e(field_70789_a) < 9.0D && func_70685_l(field_70789_a);
            func_70829_a(close ? 1 : -1);

            if (func_70832_p() > 0 && field_70833_d == 0)
            {
                func_85030_a("creeper.primed", 1.0F, 0.5F);
            }

            field_70833_d += func_70832_p();

            if (field_70833_d < 0)
            {
                field_70833_d = 0;
            }

            if (field_70833_d >= field_82225_f)
            {
                field_70833_d = field_82225_f;
                func_146077_cc();
            }
        }

        super.func_70071_h_();
    }

    @Override
    protected String func_70621_aR()
    {
        return "mob.creeper.say";
    }

    @Override
    protected String func_70673_aS()
    {
        return "mob.creeper.death";
    }

    public boolean func_70830_n()
    {
        return field_70180_af.func_75683_a(17) == 1;
    }

    public int func_70832_p()
    {
        return field_70180_af.func_75683_a(16);
    }

    public void func_70829_a(int state)
    {
        field_70180_af.func_75692_b(16, Byte.valueOf((byte) state));
    }

    @Override
    public void func_70077_a(EntityLightningBolt lightning)
    {
        super.func_70077_a(lightning);
        field_70180_af.func_75692_b(17, Byte.valueOf((byte) 1));
    }

    private void func_146077_cc()
    {
        if (!field_70170_p.field_72995_K)
        {
            boolean griefing = field_70170_p.func_82736_K().func_82766_b("mobGriefing");
            field_70170_p.func_72876_a(this, field_70165_t, field_70163_u, field_70161_v, (float) (func_70830_n() ? field_82226_g * 2 : field_82226_g), griefing);
            func_70106_y();
        }
    }
}
