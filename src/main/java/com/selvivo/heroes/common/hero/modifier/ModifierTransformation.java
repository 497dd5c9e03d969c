/*
 * Drives a transformation timer from a boolean toggle. Both are resolved through DataRequests on
 * the Transformation property, and nothing is done until both have results. It runs in the END
 * phase whether or not the power is enabled. For powers that are not toggles, the local client
 * player's toggle follows the held key, with a sound and a sync whenever a set succeeds. Removing
 * the modifier forces the toggle to false.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.DataRequest;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Transformation;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class ModifierTransformation extends Modifier
{
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            Transformation t = entry.get(PowerProperty.TRANSFORMATION);

            // Runs only when both requests resolve, so an unresolved timer or toggle leaves the
            // state untouched.
            if (t.timer.hasResult() && t.toggle.hasResult())
            {
                // Moves the timer over t.time ticks, in the direction given by the current toggle
                // value.
                SHHelper.incr(t.timer.get(), entity, t.time, t.toggle.get().get(entity));

                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
                {
                    if (!entry.get(PowerProperty.IS_TOGGLE))
                    {
                        // For hold-style powers, the toggle mirrors whether the key is currently
                        // down.
                        boolean flag = hero.isKeyPressed(entity, entry.get(PowerProperty.KEY));

                        // Sound and sync happen only when set reports success. Players are also
                        // synced through the player overload.
                        if (t.toggle.get().set(entity, flag).success())
                        {
                            entry.broadcastSoundAtEntity(entity, flag ? SoundTrigger.ENABLE : SoundTrigger.DISABLE);

                            if (entity instanceof EntityPlayer)
                            {
                                t.toggle.get().sync((EntityPlayer) entity);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRemoved(EntityLivingBase entity, Hero hero, ModifierEntry entry)
    {
        DataRequest<Boolean> data = entry.get(PowerProperty.TRANSFORMATION).toggle;

        // Resets the toggle only if the request resolves, so the timer winds back on later
        // updates.
        if (data.hasResult())
        {
            data.get().set(entity, false).sync();
        }
    }
}
