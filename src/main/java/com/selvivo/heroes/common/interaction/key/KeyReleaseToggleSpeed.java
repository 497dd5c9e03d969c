/*
 * Toggles super speed when the SUPER_SPEED key is released. Like the belt key, it reads and clears
 * the shared ModifierSuperSpeed.speedChanged flag, so a release right after a speed change is
 * ignored. On the client, receive flips the SPEEDING var and syncs it.
 */
package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierSuperSpeed;
import com.selvivo.heroes.common.interaction.InteractionInfo;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

public class KeyReleaseToggleSpeed extends KeyReleaseBase
{
    public KeyReleaseToggleSpeed()
    {
        requireModifier(Modifier.SUPER_SPEED);
    }

    @Override
    public boolean clientRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // speedChanged is cleared on every call, so a speed change swallows only the next release,
        // and the base check is skipped while the flag is set.
        boolean flag = !ModifierSuperSpeed.speedChanged && super.clientRequirements(player, hero, info);
        ModifierSuperSpeed.speedChanged = false;
        return flag;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public KeyBinding getKey(EntityPlayer player, Hero hero)
    {
        return hero.getKey(player, "SUPER_SPEED");
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        if (side.isClient())
        {
            // The flip runs on the client only, and sync is called on the result of the set.
            Vars.SPEEDING.set(sender, !Vars.SPEEDING.get(sender)).sync();
        }
    }
}
