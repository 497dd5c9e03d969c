package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityShadowDome;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;

/**
 * Casts a dome of darkness. Holding the key sets LIGHTSOUT and charges LIGHTSOUT_TIMER over
 * CHARGE_TIME ticks (a hit starts the charge over); a full charge forms the dome on the server and
 * stores its id in LIGHTSOUT_ID until it is gone. Letting go early fails the cast.
 */
public class ModifierShadowDome extends Modifier
{
    public static final String KEY = "SHADOWDOME";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            boolean casting = Vars.LIGHTSOUT.get(entity);
            // -1 means no dome is out.
            int id = Vars.LIGHTSOUT_ID.get(entity);

            // The id is dropped once its dome has gone, so another can be cast.
            if (!entity.field_70170_p.field_72995_K && id > -1 && !(entity.field_70170_p.func_73045_a(id) instanceof EntityShadowDome))
            {
                Vars.LIGHTSOUT_ID.set(entity, id = -1).sync();
            }

            if (enabled)
            {
                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
                {
                    // The key only counts while no dome is out, so a second dome cannot be charged
                    // over the first.
                    Vars.LIGHTSOUT.set(entity, id == -1 && hero.isKeyPressed(entity, KEY)).sync();
                }

                // The timer reaches 1 after CHARGE_TIME ticks of holding, which completes the
                // cast.
                if (casting && !entity.field_70170_p.field_72995_K && Vars.LIGHTSOUT_TIMER.get(entity) >= 1)
                {
                    EntityShadowDome dome = new EntityShadowDome(entity.field_70170_p, entity, entry);
                    entity.field_70170_p.func_72838_d(dome);

                    // The id is set first, so clearing LIGHTSOUT does not count as a failed cast.
                    Vars.LIGHTSOUT_ID.set(entity, dome.func_145782_y()).sync();
                    Vars.LIGHTSOUT.set(entity, casting = false).sync();
                    // Back to 0 so the next cast charges from the start.
                    Vars.LIGHTSOUT_TIMER.set(entity, 0F).sync();
                }
            }
            else if (casting && entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                Vars.LIGHTSOUT.set(entity, casting = false).sync();
            }

            // Uses the local casting, which the steps above clear when the dome forms or the power
            // is off.
            SHHelper.incr(Vars.LIGHTSOUT_TIMER, entity, entry.get(PowerProperty.CHARGE_TIME), casting);
        }
    }
}
