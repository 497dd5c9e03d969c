// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAINearestAttackableTarget extends EntityAITarget
{
    private final Class field_75307_b;
    private final int field_75308_c;
    private final Comparator<Entity> field_75306_g;
    private final IEntitySelector field_82643_g;
    private EntityLivingBase field_75309_a;

    public EntityAINearestAttackableTarget(EntityCreature owner, Class targetClass, int chance, boolean checkSight)
    {
        this(owner, targetClass, chance, checkSight, false);
    }

    public EntityAINearestAttackableTarget(EntityCreature owner, Class targetClass, int chance, boolean checkSight, boolean nearbyOnly)
    {
        this(owner, targetClass, chance, checkSight, nearbyOnly, null);
    }

    public EntityAINearestAttackableTarget(EntityCreature owner, Class targetClass, int chance, boolean checkSight, boolean nearbyOnly, final IEntitySelector selector)
    {
        super(owner, checkSight, nearbyOnly);
        field_75307_b = targetClass;
        field_75308_c = chance;
        // Minecraft's class sorts with its own public nested Sorter comparator by squared distance
        // to the owner. This stub has no such nested class and sorts by the same distance with a
        // lambda.
        field_75306_g = (a, b) -> Double.compare(owner.func_70068_e(a), owner.func_70068_e(b));
        func_75248_a(1);
        field_82643_g = entity -> entity instanceof EntityLivingBase && (selector == null || selector.func_82704_a(entity)) && func_75296_a((EntityLivingBase) entity, false);
    }

    @Override
    public boolean func_75250_a()
    {
        if (field_75308_c > 0 && field_75299_d.func_70681_au().nextInt(field_75308_c) != 0)
        {
            return false;
        }

        double range = func_111175_f();
        List<Entity> list = field_75299_d.field_70170_p.func_82733_a(field_75307_b, field_75299_d.field_70121_D.func_72314_b(range, 4.0D, range), field_82643_g);
        Collections.sort(list, field_75306_g);

        if (list.isEmpty())
        {
            return false;
        }

        field_75309_a = (EntityLivingBase) list.get(0);
        return true;
    }

    @Override
    public void func_75249_e()
    {
        field_75299_d.func_70624_b(field_75309_a);
        super.func_75249_e();
    }
}
