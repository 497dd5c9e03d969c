/*
 * Handles the key press for toggleable transformation powers on the client. getKey returns no
 * single binding, because each enabled toggleable TRANSFORMATION entry carries its own KEY
 * property. clientRequirements passes when any such entry's bound key reports pressed. receive
 * then flips the toggle of every entry whose key is down, plays an enable or disable sound, and
 * syncs the new value.
 */
package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.DataRequest;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.interaction.InteractionInfo;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

public class KeyPressTransform extends KeyPressBase
{
    public KeyPressTransform()
    {
        requireModifier(Modifier.TRANSFORMATION);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public KeyBinding getKey(EntityPlayer player, Hero hero)
    {
        // There is no fixed binding here, so key state is read per modifier entry in
        // clientRequirements and receive.
        return null;
    }

    @Override
    public boolean clientRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // Passes if at least one enabled toggleable transformation entry has a non-null binding
        // whose func_151470_d returns true; entries with no bound key are skipped by the null
        // check.
        return hero.getEnabledModifiers(player, Modifier.TRANSFORMATION, PowerProperty.IS_TOGGLE.isValue(true))
                .map(t -> hero.getKey(player, t.get(PowerProperty.KEY))).anyMatch(t -> t != null && t.func_151470_d());
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        if (side.isClient())
        {
            Hero hero = HeroTracker.get(sender);

            if (hero != null)
            {
                hero.getEnabledModifiers(sender, Modifier.TRANSFORMATION, PowerProperty.IS_TOGGLE.isValue(true)).forEach(e ->
                {
                    KeyBinding key;

                    // The key check is repeated per entry, so only entries whose own key is held
                    // are toggled, not every toggleable transformation.
                    if (e != null && (key = hero.getKey(sender, e.get(PowerProperty.KEY))) != null && key.func_151470_d())
                    {
                        DataRequest<Boolean> data = e.get(PowerProperty.TRANSFORMATION).toggle;

                        if (data.hasResult())
                        {
                            // flag is the new state, the inverse of the stored one: true becomes
                            // false and false becomes true.
                            boolean flag = !data.get().get(sender);

                            // The sound and sync happen only when the set succeeds, so a rejected
                            // change leaves the state as it was and plays nothing.
                            if (data.get().set(sender, flag).success())
                            {
                                e.broadcastSoundAtEntity(sender, flag ? SoundTrigger.ENABLE : SoundTrigger.DISABLE);
                                data.get().sync(sender);
                            }
                        }
                    }
                });
            }
        }
    }
}
