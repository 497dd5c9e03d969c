/*
 * Moves a 0..1 progress var up while a toggle var is active and down while it is inactive, forcing
 * the toggle off when progress reaches 1. Both vars come from the COOLDOWN property, and nothing
 * runs unless both resolve. Progress rises by 1/duration per tick and falls by recovery/duration
 * per tick. For example, a duration of 100 with recovery 0.5 takes 100 ticks to fill and 200 to
 * drain.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Cooldown;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;

public class ModifierCooldown extends Modifier
{
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            Cooldown c = entry.get(PowerProperty.COOLDOWN);

            if (c.cooldown.hasResult() && c.toggle.hasResult())
            {
                // A negative duration turns the cooldown off by pinning progress at 0.
                if (c.duration < 0)
                {
                    c.cooldown.get().set(entity, 0.0F);
                }
                else
                {
                    DataVar<Float> cooldown = c.cooldown.get();
                    boolean active = c.toggle.get(entity);
                    float progress = cooldown.get(entity);

                    if (active && progress < 1)
                    {
                        // START is dispatched only when a fill begins from empty. TIMEOUT plays
                        // only when the toggle was actually disabled on a field_72995_K world.
                        if (progress <= 0)
                        {
                            entry.dispatchSoundAtEntity(entity, SoundTrigger.START);
                        }
                        progress = progress + 1.0F / c.duration;

                        if (progress >= 1 && c.toggle.disable(entity) && entity.field_70170_p.field_72995_K)
                        {
                            entry.dispatchSoundAtEntity(entity, SoundTrigger.TIMEOUT);
                        }
                    }
                    else if (!active && progress > 0)
                    {
                        progress = progress - 1.0F / c.duration * c.recovery;

                        if (progress <= 0 && entity.field_70170_p.field_72995_K)
                        {
                            entry.dispatchSoundAtEntity(entity, SoundTrigger.RECOVER);
                        }
                    }
                    // Clamping keeps overshoot from the last step out of the stored value.
                    cooldown.set(entity, progress = MathHelper.func_76131_a(progress, 0, 1));
                }
            }
        }
    }
}
