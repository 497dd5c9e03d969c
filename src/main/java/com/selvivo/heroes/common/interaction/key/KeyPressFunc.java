package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.interaction.InteractionInfo;
import com.selvivo.heroes.common.network.MessageKeyFuncPress;
import com.selvivo.heroes.common.network.SHNetworkManager;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Runs the hero's script functions bound to keys: the pressing client runs each function whose
 * key is down and tells the server, which runs it too and passes it on when it returns true.
 */
public class KeyPressFunc extends KeyPressBase
{
    @SideOnly(Side.CLIENT)
    @Override
    public KeyBinding getKey(EntityPlayer player, Hero hero)
    {
        // Each function has its own key, checked in clientRequirements.
        return null;
    }

    @Override
    public boolean clientRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        // Passes when at least one function key is down. A hero with no key functions ignores the
        // press.
        return hero.getKeyBindFuncs().keySet().stream().anyMatch(key -> isPressed(player, hero, key));
    }

    @Override
    public void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        Hero hero;

        // Only the pressing client runs the functions. The server learns of each one through
        // MessageKeyFuncPress, not the interaction message.
        if (side.isClient() && sender == clientPlayer && (hero = HeroTracker.get(sender)) != null)
        {
            for (Map.Entry<String, Predicate<EntityPlayer>> e : hero.getKeyBindFuncs().entrySet())
            {
                if (isPressed(sender, hero, e.getKey()))
                {
                    // The function's result is not used here. Each key that is down runs and sends
                    // its own message, so two keys run two functions.
                    e.getValue().test(sender);
                    SHNetworkManager.wrapper.sendToServer(new MessageKeyFuncPress(sender, e.getKey()));
                }
            }
        }
    }

    private static boolean isPressed(EntityPlayer player, Hero hero, String key)
    {
        KeyBinding binding = hero.getKey(player, key);
        return binding != null && binding.func_151470_d();
    }
}
