/*
 * Builds the mod's single network channel. The private constructor registers every message type,
 * and registerPackets stores the one instance in wrapper, which message code uses to send. A
 * message registered without a side is handled on both sides.
 */
package com.selvivo.heroes.common.network;

import cpw.mods.fml.relauncher.Side;

/**
 * The mod's channel. Each message is registered for the side that handles it, both sides for the
 * ones relayed through the server; ids follow the order below on both sides.
 */
public class SHNetworkManager extends FiskNetworkWrapper
{
    public static SHNetworkManager wrapper;

    private SHNetworkManager()
    {
        // Both client and server have to open the channel under this same name.
        super("fiskheroes");

        // Player and entity state
        registerMessage(MessageData.Sync.class);
        // Sync is registered for both sides and Broadcast for the client only. Inserting or moving
        // a line shifts the id of every later message, so both sides need the same list in the
        // same order.
        registerMessage(MessageData.Broadcast.class, Side.CLIENT);
        registerMessage(MessageSyncPlayer.class, Side.CLIENT);
        registerMessage(MessageSyncRules.class, Side.CLIENT);
        registerMessage(MessageUpdateWornSuit.class, Side.CLIENT);
        registerMessage(MessageUpdateArmor.class);
        registerMessage(MessageUpdateVanity.class);
        registerMessage(MessageUpdateUnlockedSuits.class, Side.CLIENT);
        registerMessage(MessageOnGround.class, Side.CLIENT);
        registerMessage(MessagePlayAnimation.class, Side.CLIENT);
        registerMessage(MessageWallCrawl.class);
        // Handled on both sides: the server relays the swing, and the other clients replay it.
        registerMessage(MessageSwingOffhand.class);

        // Powers and interactions
        registerMessage(MessageInteraction.class);
        registerMessage(MessageKeyFuncPress.class);
        registerMessage(MessageTriggerSpell.class);
        registerMessage(MessageEquipment.class, Side.SERVER);
        registerMessage(MessageItemTrigger.class, Side.SERVER);
        registerMessage(MessageTeleport.class, Side.CLIENT);
        registerMessage(MessageHookEntity.class, Side.CLIENT);
        registerMessage(MessageWebRappel.class);
        registerMessage(MessageGrappleArrowCut.class);
        registerMessage(MessageTentacle.Anchor.class, Side.CLIENT);
        registerMessage(MessageTentacle.Sync.class, Side.CLIENT);
        registerMessage(MessageProjectile.Execute.class, Side.CLIENT);
        registerMessage(MessageProjectile.Discard.class, Side.CLIENT);
        registerMessage(MessageProjectile.Cast.class, Side.CLIENT);
        registerMessage(MessageFreezeExplosion.class, Side.CLIENT);

        // Sounds and effects
        registerMessage(MessageSFX.class, Side.CLIENT);
        registerMessage(MessageSHSound.class, Side.CLIENT);
        registerMessage(MessageSoundDispatch.AtEntity.class);
        registerMessage(MessageSoundDispatch.AtPos.class);

        // Machines and suits
        registerMessage(MessageTileTrigger.class);
        registerMessage(MessageSuitUpgrade.class);
        registerMessage(MessageFabricator.Request.class, Side.SERVER);
        registerMessage(MessageFabricator.Load.class, Side.CLIENT);
        registerMessage(MessageFabricator.Unlock.class, Side.SERVER);
        registerMessage(MessageCompleteObjective.class, Side.CLIENT);

        // Gameboii
        registerMessage(MessageGameboii.Open.class, Side.CLIENT);
        registerMessage(MessageGameboii.RequestStats.class, Side.SERVER);
        registerMessage(MessageGameboii.Load.class, Side.CLIENT);
        registerMessage(MessageGameboii.Save.class, Side.SERVER);
        registerMessage(MessageBatfish.class, Side.SERVER);

        // Hero packs and the marketplace
        registerMessage(MessageHeroPacks.Sync.class, Side.CLIENT);
        registerMessage(MessageHeroPacks.FinishSync.class, Side.SERVER);
        registerMessage(MessageMarketplaceLicense.Query.class, Side.CLIENT);
        registerMessage(MessageMarketplaceLicense.Respond.class, Side.SERVER);
        registerMessage(MessageMarketplaceMissing.class, Side.CLIENT);
    }

    /**
     * This has to run before any message is sent, because wrapper stays null until then. Each call
     * builds a new channel object and replaces the previous one.
     */
    public static void registerPackets()
    {
        wrapper = new SHNetworkManager();
    }
}
