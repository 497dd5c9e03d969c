// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.monster;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;

public abstract class EntityMob extends EntityCreature implements IMob
{
    public EntityMob(World world)
    {
        super(world);
        field_70728_aV = 5;
    }

    /**
     * Minecraft also ages the mob faster in bright light, hastening despawn; this stub does not.
     */
    @Override
    public void func_70636_d()
    {
        func_82168_bl();
        super.func_70636_d();
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        if (!field_70170_p.field_72995_K && field_70170_p.field_73013_u == EnumDifficulty.PEACEFUL)
        {
            func_70106_y();
        }
    }

    @Override
    protected String func_145777_O()
    {
        return "game.hostile.swim.splash";
    }

    @Override
    protected Entity func_70782_k()
    {
        EntityPlayer player = field_70170_p.func_72856_b(this, 16.0D);
        return player != null && func_70685_l(player) ? player : null;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (func_85032_ar())
        {
            return false;
        }

        if (super.func_70097_a(source, amount))
        {
            Entity attacker = source.func_76346_g();

            if (field_70153_n != attacker && field_70154_o != attacker && attacker != this)
            {
                field_70789_a = attacker;
            }

            return true;
        }

        return false;
    }

    @Override
    protected String func_70621_aR()
    {
        return "game.hostile.hurt";
    }

    @Override
    protected String func_70673_aS()
    {
        return "game.hostile.die";
    }

    /**
     * Unlike Minecraft, no enchantment bonus, knockback or fire aspect is applied; only the
     * attack-damage value is dealt.
     */
    @Override
    public boolean func_70652_k(Entity target)
    {
        float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
        return target.func_70097_a(DamageSource.func_76358_a(this), damage);
    }

    @Override
    protected void func_70785_a(Entity target, float distance)
    {
        if (field_70724_aR <= 0 && distance < 2.0F && target.field_70121_D.field_72337_e > field_70121_D.field_72338_b && target.field_70121_D.field_72338_b < field_70121_D.field_72337_e)
        {
            field_70724_aR = 20;
            func_70652_k(target);
        }
    }

    @Override
    public float func_70783_a(int x, int y, int z)
    {
        return 0.5F - field_70170_p.func_72801_o(x, y, z);
    }

    /**
     * Minecraft also rejects spawns when sky light beats a random value below 32; this stub checks
     * only block light.
     */
    protected boolean func_70814_o()
    {
        int x = MathHelper.func_76128_c(field_70165_t);
        int y = MathHelper.func_76128_c(field_70121_D.field_72338_b);
        int z = MathHelper.func_76128_c(field_70161_v);
        return field_70170_p.func_72957_l(x, y, z) <= field_70146_Z.nextInt(8);
    }

    @Override
    public boolean func_70601_bi()
    {
        return field_70170_p.field_73013_u != EnumDifficulty.PEACEFUL && func_70814_o() && super.func_70601_bi();
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
    }
}
