package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

/**
 * An action a hero takes on a click or key input. The acting client checks both requirements,
 * acts and sends it to the server; the server checks serverRequirements again, acts and relays it
 * to the players its target point covers, who only act.
 */
public abstract class Interaction
{
    /**
     * Sends to nobody: a range of 0 is never relayed.
     */
    public static final NetworkRegistry.TargetPoint TARGET_NONE = new NetworkRegistry.TargetPoint(0, 0, 0, 0, 0);
    /**
     * Null stands for the whole dimension.
     */
    public static final NetworkRegistry.TargetPoint TARGET_ALL = null;

    private static final List<Interaction> INTERACTIONS = new ArrayList<>();

    /**
     * The index in the registration order, sent over the network as one unsigned byte.
     */
    private int id = -1;

    public static void register(Interaction interaction)
    {
        // Ids run from 0 to 255. The 256th registration gets 255, and a 257th throws.
        if (INTERACTIONS.size() > 255)
        {
            throw new IllegalStateException("Cannot register more than 256 interactions!");
        }

        // The id is the list position, so registration order must match on client and server.
        interaction.id = INTERACTIONS.size();
        INTERACTIONS.add(interaction);
    }

    public static Interaction getInteraction(int id)
    {
        // Unknown ids give null rather than throwing.
        return id >= 0 && id < INTERACTIONS.size() ? INTERACTIONS.get(id) : null;
    }

    public static List<Interaction> getInteractions()
    {
        // A read-only view; later registrations show through it.
        return Collections.unmodifiableList(INTERACTIONS);
    }

    public int id()
    {
        return id;
    }

    public abstract boolean listensTo(InteractionType type);

    /**
     * Whether the hero can use this interaction at all, before its requirements are asked.
     */
    public abstract boolean isApplicable(EntityPlayer player, Hero hero);

    /**
     * Checked on the acting client and again on the server.
     */
    public boolean serverRequirements(EntityPlayer sender, Hero hero, InteractionInfo info)
    {
        return true;
    }

    /**
     * Checked on the acting client only, for state the server does not keep (cooldowns, keys).
     */
    public boolean clientRequirements(EntityPlayer sender, Hero hero, InteractionInfo info)
    {
        return true;
    }

    /**
     * Runs on the server, on the acting client (sender == clientPlayer) and on the clients it is
     * relayed to.
     */
    public abstract void receive(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side);

    /**
     * Whether the acting client sends this interaction to the server; without it only the acting
     * client runs it.
     */
    public boolean syncWithServer()
    {
        return true;
    }

    /**
     * Who the server relays this interaction to: by default the players within 64 blocks.
     */
    public NetworkRegistry.TargetPoint getTargetPoint(EntityPlayer sender, InteractionInfo info)
    {
        // Centred on the sender's position in its own dimension.
        return new NetworkRegistry.TargetPoint(sender.field_71093_bK, sender.field_70165_t, sender.field_70163_u, sender.field_70161_v, 64);
    }

    /**
     * Server side, runs the interaction only if the sender still qualifies and returns whether it
     * ran; client side the server has already decided, so it just runs.
     */
    public boolean tryListen(EntityPlayer sender, EntityPlayer clientPlayer, InteractionInfo info, Side side)
    {
        // The client side skips every check here, including listensTo.
        if (side.isServer())
        {
            Hero hero = HeroTracker.get(sender);

            // A sender without a hero, or one that no longer qualifies, is dropped and nothing
            // runs.
            if (hero == null || !listensTo(info.type) || !isApplicable(sender, hero) || !serverRequirements(sender, hero, info))
            {
                return false;
            }
        }

        receive(sender, clientPlayer, info, side);
        return true;
    }
}
