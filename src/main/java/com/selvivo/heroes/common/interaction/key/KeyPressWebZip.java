/*
 * Drives the web-zip power through a press that is synced to the server. On the client, the press
 * needs the WEB_ZIP cooldown to be ready and the base requirements to pass. On the server, it also
 * needs func_70694_bm to return null. The server spawns a web rope using the modifier's RANGE,
 * stores the rope's entity id in WEB_ROPE_ID and syncs it, then plays the shoot sound. The
 * pressing player's own client calls func_71038_i and starts the cooldown.
 */
package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.interaction.InteractionInfo;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

public class KeyPressWebZip extends KeyPressBase
{
    /**
     * Name used to look up this power's binding on the hero.
     */
    public static final String KEY = "WEB_ZIP";

    public KeyPressWebZip()
    {
        requireModifier(Modifier.WEB_ZIP);
    }

    @Override
    public boolean serverRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // Server-side gate: the interaction is refused unless func_70694_bm returns null for the
        // player.
        return player.func_70694_bm() == null;
    }

    @Override
    public boolean clientRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // The cooldown is checked first, so the base requirement check is skipped while WEB_ZIP is
        // still cooling down.
        return CooldownContainer.Cooldown.WEB_ZIP.available(player) && super.clientRequirements(player, hero, info);
    }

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
            Hero hero = HeroTracker.get(sender);
            ModifierEntry e;

            if (hero != null && (e = hero.getEnabledModifier(sender, Modifier.WEB_ZIP)) != null)
            {
                // The rope is created in the sender's own world, with the modifier entry's RANGE
                // turned into a float.
                EntityWebRope entity = new EntityWebRope(sender.field_70170_p, sender, null, true, e.get(PowerProperty.RANGE).floatValue());
                sender.field_70170_p.func_72838_d(entity);

                // The id is read after the entity has been added to the world, then stored on the
                // sender and synced.
                Vars.WEB_ROPE_ID.set(sender, entity.func_145782_y()).sync();

                e.dispatchSoundAtEntity(sender, SoundTrigger.SHOOT);
            }
        }
        else if (sender == clientPlayer)
        {
            // Only the client of the player who pressed runs this; setting the cooldown here makes
            // clientRequirements reject further presses until WEB_ZIP is available again.
            sender.func_71038_i();
            CooldownContainer.Cooldown.WEB_ZIP.set(sender);
        }
    }

    @Override
    public boolean syncWithServer()
    {
        // Returning true routes the press to the server, where the rope is spawned.
        return true;
    }

    @Override
    public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer player, InteractionInfo info)
    {
        // TARGET_NONE is returned as the target point for this interaction.
        return TARGET_NONE;
    }
}
