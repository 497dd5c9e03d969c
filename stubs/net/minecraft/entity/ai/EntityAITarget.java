// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import org.apache.commons.lang3.StringUtils;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.pathfinding.PathEntity;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.MathHelper;

public abstract class EntityAITarget extends EntityAIBase
{
    protected EntityCreature field_75299_d;
    protected boolean field_75297_f;
    private boolean field_75303_a;
    private int field_75301_b;
    private int field_75302_c;
    private int field_142051_e;

    public EntityAITarget(EntityCreature owner, boolean checkSight)
    {
        this(owner, checkSight, false);
    }

    public EntityAITarget(EntityCreature owner, boolean checkSight, boolean nearbyOnly)
    {
        field_75299_d = owner;
        field_75297_f = checkSight;
        field_75303_a = nearbyOnly;
    }

    @Override
    public boolean func_75253_b()
    {
        EntityLivingBase target = field_75299_d.func_70638_az();

        if (target == null || !target.func_70089_S())
        {
            return false;
        }

        // Minecraft's class also ends the task when the owner is on a scoreboard team and the
        // target is on that same team, checked before this distance test. This stub skips that
        // check, so a teammate stays a target here.
        double distance = func_111175_f();

        if (field_75299_d.func_70068_e(target) > distance * distance)
        {
            return false;
        }

        if (field_75297_f)
        {
            if (field_75299_d.func_70635_at().func_75522_a(target))
            {
                field_142051_e = 0;
            }
            else if (++field_142051_e > 60)
            {
                return false;
            }
        }

        return !(target instanceof EntityPlayerMP) || !((EntityPlayerMP) target).field_71134_c.func_73083_d();
    }

    protected double func_111175_f()
    {
        IAttributeInstance range = field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b);
        return range == null ? 16.0D : range.func_111126_e();
    }

    @Override
    public void func_75249_e()
    {
        field_75301_b = 0;
        field_75302_c = 0;
        field_142051_e = 0;
    }

    @Override
    public void func_75251_c()
    {
        field_75299_d.func_70624_b(null);
    }

    protected boolean func_75296_a(EntityLivingBase target, boolean includeInvincible)
    {
        if (target == null || target == field_75299_d || !target.func_70089_S() || !field_75299_d.func_70686_a(target.getClass()))
        {
            return false;
        }

        if (field_75299_d instanceof IEntityOwnable && StringUtils.isNotEmpty(((IEntityOwnable) field_75299_d).func_152113_b()))
        {
            if (target instanceof IEntityOwnable && ((IEntityOwnable) field_75299_d).func_152113_b().equals(((IEntityOwnable) target).func_152113_b()))
            {
                return false;
            }

            if (target == ((IEntityOwnable) field_75299_d).func_70902_q())
            {
                return false;
            }
        }
        else if (target instanceof EntityPlayer && !includeInvincible && ((EntityPlayer) target).field_71075_bZ.field_75102_a)
        {
            return false;
        }

        if (!field_75299_d.func_110176_b(MathHelper.func_76128_c(target.field_70165_t), MathHelper.func_76128_c(target.field_70163_u), MathHelper.func_76128_c(target.field_70161_v)))
        {
            return false;
        }

        if (field_75297_f && !field_75299_d.func_70635_at().func_75522_a(target))
        {
            return false;
        }

        if (field_75303_a)
        {
            if (--field_75302_c <= 0)
            {
                field_75301_b = 0;
            }

            if (field_75301_b == 0)
            {
                field_75301_b = func_75295_a(target) ? 1 : 2;
            }

            if (field_75301_b == 2)
            {
                return false;
            }
        }

        return true;
    }

    private boolean func_75295_a(EntityLivingBase target)
    {
        field_75302_c = 10 + field_75299_d.func_70681_au().nextInt(5);
        PathEntity path = field_75299_d.func_70661_as().func_75494_a(target);

        if (path == null)
        {
            return false;
        }

        PathPoint end = path.func_75870_c();

        if (end == null)
        {
            return false;
        }

        int dx = end.field_75839_a - MathHelper.func_76128_c(target.field_70165_t);
        int dz = end.field_75838_c - MathHelper.func_76128_c(target.field_70161_v);
        return (double) (dx * dx + dz * dz) <= 2.25D;
    }
}
