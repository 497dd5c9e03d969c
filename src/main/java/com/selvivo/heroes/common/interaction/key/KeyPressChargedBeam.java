package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierChargedBeam;
import com.selvivo.heroes.common.interaction.InteractionInfo;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Starts charging the charged beam once it has cooled down; ModifierChargedBeam keeps it charging
 * while the key is held, fires it when full and stops it.
 */
public class KeyPressChargedBeam extends KeyPressBase
{
    public KeyPressChargedBeam()
    {
        requireModifier(Modifier.CHARGED_BEAM);
    }

    @Override
    public boolean clientRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // A new charge starts only while none is running and the charge has fallen back to zero.
        return !Vars.BEAM_CHARGING.get(player) && Vars.BEAM_CHARGE.get(player) == 0 && super.clientRequirements(player, hero, info);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public KeyBinding getKey(EntityPlayer player, Hero hero)
    {
        return hero.getKey(player, ModifierChargedBeam.KEY);
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        // The last shot's progress is cleared, or the new charge could not fire.
        Vars.BEAM_SHOOTING.set(sender, 0F).sync();
        Vars.BEAM_CHARGING.set(sender, true).sync();
    }
}
