/*
 * Builds the HUD layout by registering a fixed list of HUD elements, and exposes the objective
 * element through a public static field. Each event handler first lets HudLayout do its own work,
 * then drives the GuiEquipmentMenu singleton from here. The singleton is drawn after the overlay
 * and ticked at the start of each client tick, but only while it is not the screen held in
 * mc.field_71462_r.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.client.hud.HudElementChronosScope;
import com.selvivo.heroes.client.hud.HudElementEnergyCharge;
import com.selvivo.heroes.client.hud.HudElementFlashbang;
import com.selvivo.heroes.client.hud.HudElementGunAmmo;
import com.selvivo.heroes.client.hud.HudElementGunCrosshair;
import com.selvivo.heroes.client.hud.HudElementHotbar;
import com.selvivo.heroes.client.hud.HudElementKeybinds;
import com.selvivo.heroes.client.hud.HudElementObjective;
import com.selvivo.heroes.client.hud.HudElementPowerCircle;
import com.selvivo.heroes.client.hud.HudElementPowerDial;
import com.selvivo.heroes.client.hud.HudElementPowerIcons;
import com.selvivo.heroes.client.hud.HudElementQuiver;
import com.selvivo.heroes.client.hud.HudElementShieldIndicator;
import com.selvivo.heroes.client.hud.HudElementSpeedBars;
import com.selvivo.heroes.client.hud.HudElementSpellSequence;
import com.selvivo.heroes.client.hud.HudElementStatusEffects;
import com.selvivo.heroes.client.hud.HudElementTreadmill;
import com.selvivo.heroes.client.hud.HudElementUtilityBelt;
import com.selvivo.heroes.client.hud.HudLayout;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraftforge.client.event.RenderGameOverlayEvent;

public class GuiOverlay extends HudLayout
{
    /**
     * Assigned in the constructor, so it stays null until a GuiOverlay has been built.
     */
    public static HudElementObjective hudObjective;

    public GuiOverlay()
    {
        // Each element receives the mc reference taken from the superclass, since this class
        // declares no field of its own.
        add(new HudElementFlashbang(mc));
        add(new HudElementChronosScope(mc));
        add(new HudElementHotbar(mc));
        add(new HudElementTreadmill(mc));
        add(new HudElementQuiver(mc));
        add(new HudElementEnergyCharge(mc));
        add(new HudElementSpellSequence(mc));
        add(new HudElementUtilityBelt(mc));
        add(new HudElementPowerCircle(mc));
        add(new HudElementPowerDial(mc));
        add(new HudElementShieldIndicator(mc));
        add(new HudElementGunCrosshair(mc));
        add(new HudElementGunAmmo(mc));
        add(new HudElementKeybinds(mc));
        add(new HudElementPowerIcons(mc));
        add(new HudElementSpeedBars(mc));
        add(new HudElementStatusEffects(mc));
        add(hudObjective = new HudElementObjective(mc));
    }

    /**
     * LOWEST priority makes this handler run after higher-priority subscribers of the same event,
     * so the menu is painted over their output.
     */
    @Override
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onRenderGameOverlayPost(RenderGameOverlayEvent.Post event)
    {
        super.onRenderGameOverlayPost(event);

        // Restricting this to the ALL element type keeps the menu from being drawn again on every
        // other element's Post event. The screen check skips it when the singleton is itself
        // mc.field_71462_r.
        if (event.type == RenderGameOverlayEvent.ElementType.ALL && mc.field_71462_r != GuiEquipmentMenu.INSTANCE)
        {
            GuiEquipmentMenu.INSTANCE.func_73863_a(event.mouseX, event.mouseY, event.partialTicks);
        }
    }

    @Override
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        super.onClientTick(event);

        // Taking only the START phase ticks the menu once per client tick. The null checks keep it
        // from ticking before mc.field_71441_e and mc.field_71439_g exist, and it is also skipped
        // while func_147113_T() is true.
        if (event.phase == TickEvent.Phase.START && mc.field_71441_e != null && mc.field_71439_g != null && !mc.func_147113_T() && mc.field_71462_r != GuiEquipmentMenu.INSTANCE)
        {
            GuiEquipmentMenu.INSTANCE.func_73876_c();
        }
    }
}
