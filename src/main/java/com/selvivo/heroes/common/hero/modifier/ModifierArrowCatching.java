/*
 * Cancels damage from an EntityArrow that is not an EntityProjectile, but only when the held stack
 * is null and the entity is looking at the arrow. A plain arrow becomes a caught item; trick
 * arrows decide for themselves through onCaught.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.common.entity.projectile.EntityProjectile;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

public class ModifierArrowCatching extends Modifier
{
    @Override
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry ent, DamageSource source, float amount)
    {
        ItemStack stack = entity.func_70694_bm();
        Entity projectile = source.func_76364_f();

        // canCatchArrow comes last in the chain because it has side effects. Thanks to
        // short-circuiting, the projectile is only consumed once every other check has passed.
        if (projectile instanceof EntityArrow && !(projectile instanceof EntityProjectile) && stack == null && FiskServerUtils.isEntityLookingAt(entity, projectile) && canCatchArrow(entity, projectile))
        {
            if (!entity.field_70170_p.field_72995_K)
            {
                ent.dispatchSoundAtEntity(entity, SoundTrigger.CATCH);
            }

            // Returning false blocks the damage on both sides, while the catch sound is dispatched
            // only where field_72995_K is false.
            return false;
        }

        return true;
    }

    private boolean canCatchArrow(EntityLivingBase entity, Entity projectile)
    {
        if (projectile instanceof EntityTrickArrow)
        {
            // A trick arrow's own onCaught result decides whether the hit is blocked. On this path
            // no item is given and func_70106_y is not called.
            return ((EntityTrickArrow) projectile).onCaught(entity);
        }

        ItemStack arrow = new ItemStack(Items.field_151032_g);

        if (arrow != null)
        {
            // One plain arrow item is put in slot 0 through func_70062_b, then the projectile gets
            // func_70106_y.
            arrow.field_77994_a = 1;
            entity.func_70062_b(0, arrow);
        }

        projectile.func_70106_y();
        return true;
    }
}
