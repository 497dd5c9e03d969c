/*
 * Extends the common proxy with client-only setup. preInit registers the HUD overlay and the
 * client event, control-point and explosion renderers as event handlers. init then hooks the
 * weapon item renderer and the two marker block renderers. Each override calls super first, so
 * common registration happens before the client additions.
 */
package com.selvivo.fisktag.common.proxy;

import com.selvivo.fisktag.client.gui.GuiOverlayFT;
import com.selvivo.fisktag.client.render.block.RenderBlockObjectiveMarker;
import com.selvivo.fisktag.client.render.block.RenderBlockTeamSpawnMarker;
import com.selvivo.fisktag.client.render.item.RenderItemFTWeapon;
import com.selvivo.fisktag.client.render.world.ControlPointRenderer;
import com.selvivo.fisktag.client.render.world.FTExplosionRenderer;
import com.selvivo.fisktag.common.event.ClientEventHandlerFT;
import com.selvivo.fisktag.common.item.FTItems;

import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraftforge.client.MinecraftForgeClient;

public class ClientProxyFT extends CommonProxyFT
{
    /**
     * A single shared overlay instance, exposed statically so other client code reaches the same
     * object that preInit registers.
     */
    public static final GuiOverlayFT GUI_OVERLAY = new GuiOverlayFT();

    @Override
    public void preInit()
    {
        super.preInit();

        registerEventHandler(GUI_OVERLAY);
        registerEventHandler(ClientEventHandlerFT.INSTANCE);
        registerEventHandler(ControlPointRenderer.INSTANCE);
        registerEventHandler(FTExplosionRenderer.INSTANCE);
    }

    @Override
    public void init()
    {
        super.init();

        MinecraftForgeClient.registerItemRenderer(FTItems.weapon, RenderItemFTWeapon.INSTANCE);
        RenderingRegistry.registerBlockHandler(RenderBlockTeamSpawnMarker.INSTANCE);
        RenderingRegistry.registerBlockHandler(RenderBlockObjectiveMarker.INSTANCE);
    }
}
