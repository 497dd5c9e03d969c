/*
 * Keeps a client-side key state for a horizontal bow stance. A server-side rule breaks a held
 * compound bow when shuriken damage lands while HORIZONTAL_BOW_TIMER is above zero. The flag
 * written in onUpdate is synced, while damageTaken reads only the timer var.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.damage.type.DamageType;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.item.weapon.ItemCompoundBow;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

public class ModifierArchery extends Modifier
{
    public static final String KEY = "HORIZONTAL_BOW";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry ent, TickEvent.Phase phase, boolean activeMod)
    {
        if (phase == TickEvent.Phase.END && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && entity instanceof EntityPlayer)
        {
            // && binds before ||, so the flag is true while the key is held. After release it
            // stays true only while it was already true and func_71039_bw returns true for the
            // player.
            Vars.HORIZONTAL_BOW.set(entity, Vars.HORIZONTAL_BOW.get(entity) && ((EntityPlayer) entity).func_71039_bw() || hero.isKeyPressed(entity, KEY)).sync();
        }
    }

    @Override
    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry ent, DamageSource source, float amount, float wornAmount)
    {
        // Runs only where field_72995_K is false; the damage amount is returned unchanged either
        // way.
        if (!entity.field_70170_p.field_72995_K && DamageType.SHURIKEN.isPresent(source) && Vars.HORIZONTAL_BOW_TIMER.get(entity) > 0)
        {
            ItemStack stack = entity.func_70694_bm();

            if (stack != null && stack.func_77973_b() == ModItems.compoundBow)
            {
                ItemCompoundBow.setBroken(stack, true);

                // The pitch varies between 0.8 and 1.2.
                entity.field_70170_p.func_72956_a(entity, "random.break", 0.8F, 0.8F + RAND.nextFloat() * 0.4F);
            }
        }

        return amount;
    }
}
