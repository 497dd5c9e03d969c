/*
 * Client-side HUD coordinator. Its constructor appends the FiskTag HUD elements to
 * ClientProxy.guiOverlay and keeps references to those that other code drives, such as the message
 * element that addMessage forwards to. A client tick handler and an overlay Post handler keep
 * GuiSelectWeapon.INSTANCE updating and drawing as an overlay while it is not the open screen. The
 * overlay Pre and Post handlers form a pair around ALL-element rendering: Pre saves and clears the
 * game setting field_92117_D while a game is in progress, and Post puts it back. prevTooltip is
 * the state the two share.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.common.proxy.ClientProxy;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

@SideOnly(Side.CLIENT)
public class GuiOverlayFT extends Gui
{
    private final Minecraft mc = Minecraft.func_71410_x();

    public final HudElementDeathMessages hudDeathMessages;
    public final HudElementControlPointAlert hudControlAlert;
    public final HudElementRoundAnnouncement hudRoundAnnouncement;
    public final HudElementTutorial hudTutorial;
    public final HudElementMessages hudMessages;

    /**
     * Boxed so that null can mean "nothing saved". A non-null value means Post still owes a
     * restore.
     */
    private Boolean prevTooltip;

    public GuiOverlayFT()
    {
        ClientProxy.guiOverlay.add(new HudElementWeaponOverlay(mc));

        ClientProxy.guiOverlay.add(hudDeathMessages = new HudElementDeathMessages(mc));
        ClientProxy.guiOverlay.add(new HudElementControlPoint(mc));
        ClientProxy.guiOverlay.add(hudControlAlert = new HudElementControlPointAlert(mc));
        ClientProxy.guiOverlay.add(hudMessages = new HudElementMessages(mc));
        ClientProxy.guiOverlay.add(hudRoundAnnouncement = new HudElementRoundAnnouncement(mc));
        ClientProxy.guiOverlay.add(hudTutorial = new HudElementTutorial(mc));
        ClientProxy.guiOverlay.add(new HudElementMatchInfo(mc));
        ClientProxy.guiOverlay.add(new HudElementHealth(mc));
    }

    public void addMessage(int timelimit, String s, int duration)
    {
        hudMessages.addMessage(timelimit, s, duration);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        // The selector is ticked here only while a world and player exist, the game is not paused,
        // and it is not the open screen. When it is the open screen, the screen system ticks it
        // itself, so ticking here too would run it twice.
        if (event.phase == TickEvent.Phase.START && mc.field_71441_e != null && mc.field_71439_g != null && !mc.func_147113_T() && mc.field_71462_r != GuiSelectWeapon.INSTANCE)
        {
            GuiSelectWeapon.INSTANCE.func_73876_c();
        }
    }

    /**
     * HIGHEST priority clears the setting before other handlers and the vanilla elements draw with
     * it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onRenderGameOverlayPre(RenderGameOverlayEvent.Pre event)
    {
        if (event.type == RenderGameOverlayEvent.ElementType.ALL && FTHelper.isGameInProgress(mc.field_71441_e))
        {
            prevTooltip = mc.field_71474_y.field_92117_D;
            mc.field_71474_y.field_92117_D = false;
        }
    }

    /**
     * LOWEST priority runs after every other handler, and receiveCanceled makes the restore happen
     * even if another handler canceled this Post event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onRenderGameOverlayPost(RenderGameOverlayEvent.Post event)
    {
        if (event.type == RenderGameOverlayEvent.ElementType.ALL)
        {
            // The setting is only written back when Pre saved a value. Clearing the field
            // afterwards stops a later Post from restoring a stale value.
            if (prevTooltip != null)
            {
                mc.field_71474_y.field_92117_D = prevTooltip;
                prevTooltip = null;
            }

            // While it is the open screen, the normal screen render draws it, so drawing it here
            // as well would draw it twice.
            if (mc.field_71462_r != GuiSelectWeapon.INSTANCE)
            {
                GuiSelectWeapon.INSTANCE.func_73863_a(event.mouseX, event.mouseY, event.partialTicks);
            }
        }
    }
}
