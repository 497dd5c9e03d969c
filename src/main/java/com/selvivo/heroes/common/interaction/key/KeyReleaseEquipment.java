/*
 * Switches the utility belt on release of the UTILITY_BELT key, and the change is synced to the
 * server and sent to all targets. clientRequirements reads and clears the shared
 * ModifierEquipment.beltChanged flag, so a release that comes right after a belt change is
 * ignored. receive swaps UTILITY_BELT_TYPE between a stored type and -1 on each side it runs on,
 * remembering the last type in PREV_UTILITY_BELT_TYPE. On the releasing player's own client it
 * also plays switch sounds for the modifier and the active equipment.
 */
package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.equipment.EquipmentType;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierEquipment;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.interaction.InteractionInfo;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

public class KeyReleaseEquipment extends KeyReleaseBase
{
    public KeyReleaseEquipment()
    {
        requireModifier(Modifier.EQUIPMENT);
    }

    @Override
    public boolean clientRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // beltChanged is read and then always reset, so one belt change suppresses exactly one
        // release. With the flag set, super.clientRequirements is not evaluated.
        boolean flag = !ModifierEquipment.beltChanged && super.clientRequirements(player, hero, info);
        ModifierEquipment.beltChanged = false;
        return flag;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public KeyBinding getKey(EntityPlayer player, Hero hero)
    {
        return hero.getKey(player, "UTILITY_BELT");
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        byte b = Vars.UTILITY_BELT_TYPE.get(sender);
        // The remembered type is clamped to the range 0 to the registry key count before it might
        // be restored below.
        Vars.PREV_UTILITY_BELT_TYPE.clamp(sender, (byte) 0, (byte) EquipmentType.REGISTRY.func_148742_b().size());

        // Each release toggles the type. With type 2, the release stores prev=2 and sets type=-1;
        // the next release restores type=2.
        if (b < 0)
        {
            Vars.UTILITY_BELT_TYPE.set(sender, Vars.PREV_UTILITY_BELT_TYPE.get(sender));
        }
        else
        {
            Vars.PREV_UTILITY_BELT_TYPE.set(sender, b);
            Vars.UTILITY_BELT_TYPE.set(sender, (byte) -1);
        }

        // Sounds are played only on the releasing player's client, first the modifier's SWITCH
        // sound and then the active equipment's.
        if (side.isClient() && sender == clientPlayer)
        {
            Hero hero = HeroTracker.get(sender);
            ModifierEntry e;

            if (hero != null && (e = hero.getEnabledModifier(sender, Modifier.EQUIPMENT)) != null)
            {
                e.dispatchSoundAtEntity(sender, SoundTrigger.SWITCH);
                e.get(PowerProperty.EQUIPMENT).getActive(sender).dispatchSoundAtEntity(sender, SoundTrigger.SWITCH);
            }
        }
    }

    @Override
    public boolean syncWithServer()
    {
        return true;
    }

    @Override
    public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer player, InteractionInfo Info)
    {
        // TARGET_ALL is returned, so the release goes to every target rather than to none.
        return TARGET_ALL;
    }
}
