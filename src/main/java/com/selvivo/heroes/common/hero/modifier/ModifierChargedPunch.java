/*
 * Charges a punch while punch mode is on and the entity sneaks, and marks the punch as charged
 * once PUNCH_CHARGE reaches 1. The next hit dealt where field_72995_K is false consumes that mark
 * and plays the punch sound. The damage amount passes through unchanged.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

public class ModifierChargedPunch extends Modifier
{
    public static final String KEY = "CHARGED_PUNCH";

    public ModifierChargedPunch()
    {
        // Displays CHARGE_TIME divided by 20 through ItemStack.field_111284_a, so a value of 40
        // shows as 2.
        setFormatting("power.property.charge_time", PowerProperty.CHARGE_TIME, t -> ItemStack.field_111284_a.format((float) t / 20));
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry ent, TickEvent.Phase phase, boolean activeMod)
    {
        if (phase == TickEvent.Phase.END)
        {
            boolean punchMode = Vars.PUNCHMODE.get(entity);
            // Sneaking counts only while the modifier is active.
            boolean sneaking = activeMod && entity.func_70093_af();

            SHHelper.incr(Vars.PUNCHMODE_TIMER, entity, 5.0F, punchMode);
            // Once the mark is set, the flag stays true even without sneaking, as long as punch
            // mode stays on.
            SHHelper.incr(Vars.PUNCH_CHARGE, entity, ent.get(PowerProperty.CHARGE_TIME), punchMode && (sneaking || Vars.PUNCH_CHARGED.get(entity)));

            if (sneaking)
            {
                // The mark is set only while sneaking; a charge that reaches 1 at any other time
                // sets nothing.
                if (Vars.PUNCH_CHARGE.get(entity) >= 1.0F)
                {
                    Vars.PUNCH_CHARGED.set(entity, true);
                }
            }

            if (activeMod && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !ent.get(PowerProperty.IS_TOGGLE))
            {
                Vars.PUNCHMODE.set(entity, hero.isKeyPressed(entity, KEY)).sync();
            }
        }
    }

    @Override
    public float damageDealt(EntityLivingBase entity, EntityLivingBase target, Hero hero, ModifierEntry ent, DamageSource source, float amount, float originalAmount)
    {
        if (!entity.field_70170_p.field_72995_K && Vars.PUNCH_CHARGED.get(entity))
        {
            // Cleared and synced before the sound, so one charge is spent by one hit and later
            // hits see it false.
            Vars.PUNCH_CHARGED.set(entity, false).sync();

            ent.dispatchSoundAtEntity(entity, SoundTrigger.PUNCH);
        }

        return amount;
    }
}
