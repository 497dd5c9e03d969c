/*
 * Heals an entity after a delay since it last took damage. On each END tick with flag set, and
 * with func_110143_aJ below func_110138_aP, it calls func_70691_i(1) once TIME_SINCE_DAMAGED
 * reaches DELAY. The heal sound plays on the server only on the tick that exactly equals DELAY.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ModifierHealingFactor extends Modifier
{
    public ModifierHealingFactor()
    {
        // DELAY is shown divided by 20, so 60 displays as 3 in ItemStack.field_111284_a's format.
        setFormatting("power.property.delay", PowerProperty.DELAY, t -> ItemStack.field_111284_a.format(t / 20F));
    }
    
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean flag)
    {
        if (phase == TickEvent.Phase.END)
        {
            if (flag && entity.func_110143_aJ() < entity.func_110138_aP())
            {
                short timeSinceDamaged = Vars.TIME_SINCE_DAMAGED.get(entity);

                if (timeSinceDamaged >= entry.get(PowerProperty.DELAY))
                {
                    // Heals 1 every tick from then on until the first check fails.
                    entity.func_70691_i(1);

                    if (!entity.field_70170_p.field_72995_K && timeSinceDamaged == (int) entry.get(PowerProperty.DELAY))
                    {
                        entry.dispatchSoundAtEntity(entity, SoundTrigger.HEAL);
                    }
                }
            }
        }
    }
}
