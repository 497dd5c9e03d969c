package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHConstants;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

/**
 * Turns the entity into a drifting shadow: invisible, falling slowly and untouchable by anything
 * but the void. Attacks and interactions are blocked elsewhere while SHADOWFORM is set.
 */
public class ModifierShadowForm extends Modifier
{
    public static final String KEY = "SHADOWFORM";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            boolean shadow = Vars.SHADOWFORM.get(entity);

            if (enabled)
            {
                // Toggled forms set SHADOWFORM elsewhere; a held form follows the key every tick.
                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !entry.get(PowerProperty.IS_TOGGLE))
                {
                    Vars.SHADOWFORM.set(entity, hero.isKeyPressed(entity, KEY)).sync();
                }

                if (shadow)
                {
                    // Reapplied every tick the form lasts.
                    entity.func_82142_c(true);
                    entity.field_70143_R = 0;

                    // Sinks no faster than 0.15 blocks a tick.
                    if (entity.field_70181_x < -0.15D)
                    {
                        // E.g. a fall of -0.4 becomes -0.15; rising or slower motion is left
                        // alone.
                        entity.field_70181_x = -0.15D;
                    }
                }
            }
            else if (shadow && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                Vars.SHADOWFORM.set(entity, false).sync();
            }

            // Runs even when disabled, so the fade winds down once the form ends.
            SHHelper.incr(Vars.SHADOWFORM_TIMER, entity, SHConstants.FADE_SHADOWFORM, shadow);
        }
    }

    /**
     * Refuses all damage while SHADOWFORM is set, on either side.
     */
    @Override
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
    {
        // Falling into the void always hurts, so a shadow cannot drift below the world forever.
        return !Vars.SHADOWFORM.get(entity) || source == DamageSource.field_76380_i;
    }
}
