package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.item.weapon.IGun;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Reloads the held gun with a right click while not aiming: every side starts the reload timer,
 * which loads the gun on the server when it runs out (Vars.RELOAD_TIMER).
 */
public class InteractionGunReload extends InteractionBase
{
    @Override
    public boolean isApplicable(EntityPlayer player, Hero hero)
    {
        // This replaces the base check, so no modifier is needed, only permission to use guns.
        return hero.hasPermission(player, Hero.Permission.USE_GUN);
    }

    @Override
    public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo info)
    {
        ItemStack stack = sender.func_70694_bm();
        return stack != null && stack.func_77973_b() instanceof IGun && !Vars.AIMING.get(sender) && Vars.RELOAD_TIMER.get(sender) == 0
                && ((IGun) stack.func_77973_b()).canReload(stack, sender, hero);
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        // 1 starts the timer. The zero check in serverRequirements keeps a running reload from
        // being restarted by another click.
        Vars.RELOAD_TIMER.set(sender, 1F);
    }
}
