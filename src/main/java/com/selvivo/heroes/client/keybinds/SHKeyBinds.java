package com.selvivo.heroes.client.keybinds;

import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.input.Keyboard;

/**
 * The mod's key bindings, indexed as hero key binds address them: 0 is the weapon menu, 1 a suit
 * key with no default key, 2 to 6 the suit keys 1 to 5 with their defaults from the key setup.
 */
@SideOnly(Side.CLIENT)
public class SHKeyBinds
{
    /**
     * register() goes through all 7 slots, so each slot must be filled by the binding created
     * below with that index.
     */
    public static final SHKeyBinding[] KEY_MAPPINGS = new SHKeyBinding[7];

    public static final SHKeyBinding WEAPON = new SHKeyBinding("key.fiskheroes.weapon", 0, Keyboard.KEY_LMENU);

    static
    {
        new SHKeyBinding("key.fiskheroes.suitKey0", 1, Keyboard.KEY_NONE);

        for (int i = 1; i <= 5; ++i)
        {
            // Suit keys 1 to 5 take keys[0] to keys[4] of the key setup, so it must hold at least
            // 5 keys.
            new KeyBindingHero("key.fiskheroes.suitKey" + i, i, SHConfig.keySetup.keys[i - 1]);
        }
    }

    public static void register()
    {
        for (SHKeyBinding key : KEY_MAPPINGS)
        {
            ClientRegistry.registerKeyBinding(key);
        }
    }

    /**
     * Gives each binding the key name and description the player's hero binds to it, or clears
     * them: the HUD lists only the bindings with a suit description, and the key name decides
     * which extra input a binding takes.
     */
    public static void update(EntityPlayer player)
    {
        Hero hero = player != null ? HeroTracker.get(player) : null;

        for (SHKeyBinding key : KEY_MAPPINGS)
        {
            // Every binding is reset first. Bindings the current hero does not name, or all
            // bindings when there is no hero, fall back to their own description and an empty key
            // value.
            key.suitKeyDescription = key.func_151464_g();
            key.keyValue = "";
        }

        if (hero != null)
        {
            for (Hero.KeyBind bind : hero.getKeyBinds(player))
            {
                // Indices outside the 7 slots are skipped. A later bind at the same index
                // overwrites an earlier one.
                if (bind.index >= 0 && bind.index < KEY_MAPPINGS.length)
                {
                    KEY_MAPPINGS[bind.index].suitKeyDescription = bind.description;
                    KEY_MAPPINGS[bind.index].keyValue = bind.key;
                }
            }
        }
    }
}
