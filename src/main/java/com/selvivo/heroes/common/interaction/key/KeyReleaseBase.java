package com.selvivo.heroes.common.interaction.key;

import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.interaction.InteractionBase;
import com.selvivo.heroes.common.interaction.InteractionInfo;
import com.selvivo.heroes.common.interaction.InteractionType;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Acts when a suit key is let go. The release info carries the ticks the key was held in x and
 * the index of the released key in y. Only the acting client runs it unless syncWithServer is
 * overridden.
 */
public abstract class KeyReleaseBase extends InteractionBase
{
    public KeyReleaseBase()
    {
        super(InteractionType.KEY_RELEASE);
    }

    /**
     * The key binding this interaction answers to for the hero, or null when it has none.
     */
    @SideOnly(Side.CLIENT)
    public abstract KeyBinding getKey(EntityPlayer player, Hero hero);

    @Override
    public boolean clientRequirements(EntityPlayer player, Hero hero, InteractionInfo info)
    {
        KeyBinding key = getKey(player, hero);
        // y comes from the release info, so it is range-checked before indexing. The binding at
        // that index must be this interaction's own binding, compared by identity, or nothing
        // fires.
        return key != null && info.y >= 0 && info.y < SHKeyBinds.KEY_MAPPINGS.length && SHKeyBinds.KEY_MAPPINGS[info.y] == key;
    }

    @Override
    public boolean syncWithServer()
    {
        // Client only by default. A subclass that must act on the server returns true.
        return false;
    }
}
