/*
 * Hosts the tutorial hints. A TutorialHandler holds four named elements, which are rendered on the
 * hotbar pass and ticked on each update, both only while FiskTag is enabled for the current world.
 * The handler's callback writes its saved state to the tutorialCompletion config entry and saves
 * the config file. get() exposes the overlay's shared handler so other code can reach it.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.client.gui.tutorial.TutorialElementAbility;
import com.selvivo.fisktag.client.gui.tutorial.TutorialElementLoadout;
import com.selvivo.fisktag.client.gui.tutorial.TutorialElementScope;
import com.selvivo.fisktag.client.gui.tutorial.TutorialElementShoot;
import com.selvivo.fisktag.client.gui.tutorial.TutorialHandler;
import com.selvivo.fisktag.common.config.FTConfig;
import com.selvivo.fisktag.common.proxy.ClientProxyFT;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.client.hud.HudElement;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

public class HudElementTutorial extends HudElement
{
    private final TutorialHandler handler = new TutorialHandler(t ->
    {
        // Persists at once: each callback stores the value in the config entry and writes the
        // whole file.
        FTConfig.tutorialCompletion.set(t.save());
        FTConfig.configFile.save();
    });
    
    public HudElementTutorial(Minecraft mc)
    {
        super(mc);
        
        // These keys are the names under which the handler stores each element.
        handler.register("loadout", new TutorialElementLoadout());
        handler.register("scope", new TutorialElementScope());
        handler.register("shoot", new TutorialElementShoot());
        handler.register("ability", new TutorialElementAbility());
    }
    
    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && !handler.isEmpty() && FTHelper.isFiskTagEnabled(mc.field_71441_e))
        {
            // setupAlpha and finishAlpha bracket the handler, so every element draws inside the
            // same alpha setup.
            setupAlpha();
            handler.render(this, width, height, partialTicks);
            finishAlpha();
            
            return true;
        }
        
        return true;
    }
    
    @Override
    public void updateTick()
    {
        // Tutorial progress does not advance while mc.func_147113_T() is true or outside FiskTag
        // worlds.
        if (!mc.func_147113_T() && FTHelper.isFiskTagEnabled(mc.field_71441_e))
        {
            handler.tick();
        }
    }
    
    public static TutorialHandler get()
    {
        // Reads through ClientProxyFT.GUI_OVERLAY, so it returns that overlay's handler, not the
        // handler of any other HudElementTutorial.
        return ClientProxyFT.GUI_OVERLAY.hudTutorial.handler;
    }
}
