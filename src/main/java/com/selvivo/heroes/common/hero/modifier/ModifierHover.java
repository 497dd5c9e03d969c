/*
 * Drives hovering through a held key. The icon, at coordinates 5, 0, is shown according to
 * Vars.HOVERING. On each END tick with flag set, the client player writes the HOVER key state into
 * HOVERING and syncs it.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;

public class ModifierHover extends Modifier
{
    public static final String KEY = "HOVER";
    
    public ModifierHover()
    {
        setIcon(new ModifierIcon(entity -> Vars.HOVERING.get(entity), 5, 0));
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean flag)
    {
        if (phase == TickEvent.Phase.END)
        {
            if (flag)
            {
                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
                {
                    // With IS_TOGGLE set, this tick leaves HOVERING unchanged.
                    if (!entry.get(PowerProperty.IS_TOGGLE))
                    {
                        Vars.HOVERING.set(entity, hero.isKeyPressed(entity, KEY)).sync();
                    }
                }
            }
        }
    }
}
