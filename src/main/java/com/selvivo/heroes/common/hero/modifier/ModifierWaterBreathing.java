/*
 * Refills the entity's air to full at the end of every tick in which the modifier is enabled and
 * the entity is inside water.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;

/**
 * Keeps the air supply full under water.
 */
public class ModifierWaterBreathing extends Modifier
{
    /**
     * Acting only in the END phase makes the refill run once per tick, not in both phases.
     */
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        // 300 is a full air supply.
        if (phase == TickEvent.Phase.END && enabled && entity.func_70055_a(Material.field_151586_h))
        {
            entity.func_70050_g(300);
        }
    }
}
