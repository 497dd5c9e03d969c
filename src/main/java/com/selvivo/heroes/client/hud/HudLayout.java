package com.selvivo.heroes.client.hud;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

/**
 * Holds the HUD elements in the order they were added and hands each overlay pass and client tick
 * to all of them; registered on both event buses.
 */
@SideOnly(Side.CLIENT)
public class HudLayout
{
    protected final Minecraft mc = Minecraft.func_71410_x();
    private final List<HudElement> elements = new ArrayList<>();

    /**
     * Elements draw and tick in the order they are added. Elements that share static layout state,
     * such as the power icon position, depend on that order.
     */
    public void add(HudElement element)
    {
        elements.add(element);
    }

    /**
     * Every element sees the pass, also after one of them has cancelled the vanilla element.
     */
    @SubscribeEvent
    public void onRenderGameOverlayPre(RenderGameOverlayEvent.Pre event)
    {
        // Nothing is drawn before a player exists.
        if (mc.field_71439_g != null)
        {
            int width = event.resolution.func_78326_a();
            int height = event.resolution.func_78328_b();

            for (HudElement element : elements)
            {
                // An element returning false cancels the vanilla element. The loop still goes on
                // to the rest.
                if (!element.preRender(event.type, width, height, event.mouseX, event.mouseY, event.partialTicks))
                {
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public void onRenderGameOverlayPost(RenderGameOverlayEvent.Post event)
    {
        if (mc.field_71439_g != null)
        {
            int width = event.resolution.func_78326_a();
            int height = event.resolution.func_78328_b();

            for (HudElement element : elements)
            {
                // The post pass cannot be cancelled, so every element is always called.
                element.postRender(event.type, width, height, event.mouseX, event.mouseY, event.partialTicks);
            }
        }
    }

    /**
     * Elements tick at the end of each client tick while a world and a player exist, also while
     * the game is paused: those that must stand still then check it themselves.
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        // Only in the END phase, so elements tick once per client tick.
        if (event.phase == TickEvent.Phase.END && mc.field_71441_e != null && mc.field_71439_g != null)
        {
            for (HudElement element : elements)
            {
                element.updateTick();
            }
        }
    }
}
