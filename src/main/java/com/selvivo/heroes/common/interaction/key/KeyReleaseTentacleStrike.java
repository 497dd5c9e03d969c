/*
 * Ends tentacle strikes when the TENTACLE_STRIKE key is released, for heroes with the TENTACLES
 * modifier. The server accepts the release only while the player's TENTACLES var is set. It then
 * finishes the strike on each tentacle that is currently striking.
 */
package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierTentacles;
import com.selvivo.heroes.common.interaction.InteractionInfo;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

public class KeyReleaseTentacleStrike extends KeyReleaseBase
{
    public static final String KEY = "TENTACLE_STRIKE";

    public KeyReleaseTentacleStrike()
    {
        requireModifier(Modifier.TENTACLES);
    }

    @Override
    public boolean serverRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // Refuses the release when the player has no TENTACLES value, which the server-side
        // receive relies on.
        return Vars.TENTACLES.get(player) != null;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public KeyBinding getKey(EntityPlayer player, Hero hero)
    {
        return hero.getKey(player, KEY);
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        if (side.isServer())
        {
            // Runs only on the server: every tentacle for which isStriking is true gets
            // finishStrike; the others are left alone.
            ModifierTentacles.forEach(sender, Vars.TENTACLES.get(sender), EntityTentacle::isStriking, EntityTentacle::finishStrike);
        }
    }

    @Override
    public boolean syncWithServer()
    {
        return true;
    }
}
