package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.equipment.Equipment;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Uses the utility belt's active equipment with an empty hand. Uses and cooldown are counted on
 * the acting client, like the other click cooldowns; every side runs the use itself, which spawns
 * only on the server.
 */
public class InteractionEquipment extends InteractionBase
{
    public InteractionEquipment()
    {
        super(InteractionType.RIGHT_CLICK_AIR, InteractionType.RIGHT_CLICK_BLOCK);
        // isApplicable fails for a hero whose equipment modifier is not enabled, even with both
        // click types listened to.
        requireModifier(Modifier.EQUIPMENT);
    }

    @Override
    public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo info)
    {
        // A negative belt type means the belt is put away.
        return sender.func_70694_bm() == null && !sender.func_70093_af() && Vars.UTILITY_BELT_TYPE.get(sender) >= 0;
    }

    @Override
    public boolean clientRequirements(EntityPlayer sender, Hero hero, InteractionInfo info)
    {
        Equipment equipment = Equipment.get(sender, hero);
        // Only the acting client checks the uses left. serverRequirements does not count them.
        return equipment != null && equipment.equipmentSet != null && equipment.usesRemaining > 0;
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        Hero hero = HeroTracker.get(sender);
        Equipment equipment;

        // receive runs on every side, so the hero and equipment are looked up again, and nothing
        // happens when either is missing.
        if (hero != null && (equipment = Equipment.get(sender, hero)) != null && equipment.equipmentSet != null)
        {
            equipment.onUsed(sender);
            equipment.doUseAnimation(sender);

            // The sound starts from the server alone. The cooldown is set only on the client that
            // clicked, since other clients only replay the use.
            if (side.isServer())
            {
                equipment.dispatchSoundAtEntity(sender, SoundTrigger.USE);
            }
            else if (sender == clientPlayer)
            {
                equipment.triggerCooldown();
            }
        }
    }
}
