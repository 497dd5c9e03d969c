package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierTentacles;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.interaction.InteractionInfo;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Sends out the first available tentacle in a jab of the given type: a plain jab (0), a grab
 * (EntityTentacle.TYPE_GRAB; pressed again while something is held, it lets go) or a strike
 * (EntityTentacle.TYPE_STRIKE), which charges until KeyReleaseTentacleStrike finishes it.
 */
public class KeyPressTentacleJab extends KeyPressBase
{
    public static final String KEY_JAB = "TENTACLE_JAB";
    public static final String KEY_GRAB = "TENTACLE_GRAB";

    private final String key;
    private final int type;

    public KeyPressTentacleJab(String key, int type)
    {
        this.key = key;
        this.type = type;
        requireModifier(Modifier.TENTACLES);
    }

    @Override
    public boolean serverRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // Fails until the player has a TENTACLES value. The same value picks the tentacles jabbed
        // below.
        return Vars.TENTACLES.get(player) != null;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public KeyBinding getKey(EntityPlayer player, Hero hero)
    {
        return hero.getKey(player, key);
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        // The jab starts only on the server. The pressing client just sends the message.
        if (side.isServer())
        {
            // A grab press while something is held only lets go and sends out no tentacle.
            if (type == EntityTentacle.TYPE_GRAB && Vars.GRAB_ID.get(sender) != -1)
            {
                // The tentacles holding the previous id let go when it changes.
                Vars.GRAB_ID.set(sender, -1).sync();
                return;
            }

            Hero hero = HeroTracker.get(sender);
            ModifierEntry e;

            // A power without a tentacle strike has no strike profile to hit with.
            if (type == EntityTentacle.TYPE_STRIKE && (hero == null || (e = hero.getEnabledModifier(sender, Modifier.TENTACLES)) == null || e.get(PowerProperty.TENTACLE_STRIKE).getProfile() == null))
            {
                return;
            }

            // Only available tentacles count. When none is free, the press does nothing.
            List<EntityTentacle> list = ModifierTentacles.getTentacles(sender, Vars.TENTACLES.get(sender), EntityTentacle::isAvailable);

            if (!list.isEmpty())
            {
                // The first one returned is used, so the order of getTentacles decides which
                // tentacle jabs.
                list.get(0).startJab(type);
            }
        }
    }

    @Override
    public boolean syncWithServer()
    {
        // Without the server, no jab would start at all, since receive acts only there.
        return true;
    }

    @Override
    public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer player, InteractionInfo info)
    {
        // The tentacle's jab state is watched, so the other players see it without this.
        return TARGET_NONE;
    }
}
