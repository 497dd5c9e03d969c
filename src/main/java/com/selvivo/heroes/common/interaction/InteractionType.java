package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.network.MessageInteraction;
import com.selvivo.heroes.common.network.SHNetworkManager;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * The inputs an interaction can listen to. The ordinal is sent in InteractionInfo, so constants
 * must only be appended.
 */
public enum InteractionType
{
    RIGHT_CLICK_AIR,
    RIGHT_CLICK_BLOCK,
    LEFT_CLICK_BLOCK,
    KEY_PRESS,
    KEY_HOLD,
    KEY_RELEASE;

    /**
     * values() returns a new array on every call, so it is cached once for get(int).
     */
    private static final InteractionType[] TYPES = values();

    public static InteractionType get(PlayerInteractEvent.Action action)
    {
        // Every action other than the two block clicks, including any added later, counts as a
        // right click in the air.
        switch (action)
        {
        case RIGHT_CLICK_BLOCK:
            return RIGHT_CLICK_BLOCK;
        case LEFT_CLICK_BLOCK:
            return LEFT_CLICK_BLOCK;
        default:
            return RIGHT_CLICK_AIR;
        }
    }

    public static InteractionType get(int ordinal)
    {
        // An unknown ordinal falls back to the first type instead of throwing.
        return ordinal >= 0 && ordinal < TYPES.length ? TYPES[ordinal] : TYPES[0];
    }

    public boolean interact(EntityPlayer player, boolean remoteOnly)
    {
        // These overloads pass zero for every coordinate and the face they don't take.
        return interact(player, 0, 0, 0, 0, remoteOnly);
    }

    public boolean interact(EntityPlayer player, int x, int y, boolean remoteOnly)
    {
        return interact(player, x, y, 0, 0, remoteOnly);
    }

    /**
     * Runs every registered interaction listening to this type whose requirements pass for the
     * local player: it acts at once on this client and, when it syncs, is sent to the server,
     * which checks its own requirements before acting and relaying it. With remoteOnly, a call
     * from the server side (the same event fires there in single player) does nothing. Returns
     * true when any interaction ran, which cancels the input that caused it.
     */
    public boolean interact(EntityPlayer player, int x, int y, int z, int face, boolean remoteOnly)
    {
        if (remoteOnly && !player.field_70170_p.field_72995_K)
        {
            return false;
        }

        Hero hero = HeroTracker.get(player);
        boolean flag = false;

        if (hero != null)
        {
            // The face is not stored in the info; only x, y and z travel to the server.
            InteractionInfo info = new InteractionInfo(this, x, y, z);

            for (Interaction interaction : Interaction.getInteractions())
            {
                // Every matching interaction runs, so one input can fire several, such as
                // equipment and web swinging on the same right click in the air.
                if (interaction.listensTo(this) && interaction.isApplicable(player, hero)
                        && interaction.serverRequirements(player, hero, info) && interaction.clientRequirements(player, hero, info))
                {
                    // Interactions that don't sync, as key presses by default, run only on this
                    // client.
                    if (interaction.syncWithServer())
                    {
                        SHNetworkManager.wrapper.sendToServer(new MessageInteraction(player, interaction, info));
                    }

                    interaction.receive(player, player, info, Side.CLIENT);
                    flag = true;
                }
            }
        }

        return flag;
    }
}
