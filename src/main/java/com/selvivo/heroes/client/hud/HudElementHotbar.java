package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * Frames the hotbar slots that hold the worn quiver and the tachyon device in use, drawn over the
 * vanilla hotbar.
 */
public class HudElementHotbar extends HudElement
{
    public HudElementHotbar(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public void postRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR)
        {
            setupAlpha();
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            mc.func_110434_K().func_110577_a(WIDGETS);

            // The frames sit in the widget sheet below each other, 24 pixels apart.
            drawFrame(width, height, Vars.EQUIPPED_QUIVER_SLOT.get(mc.field_71439_g), 0);
            // Index 1 reads the frame 48 pixels down the widget sheet.
            drawFrame(width, height, Vars.EQUIPPED_TACHYON_DEVICE_SLOT.get(mc.field_71439_g), 1);
            finishAlpha();
        }
    }

    /**
     * Only slots of the hotbar are framed; an item elsewhere in the inventory has no place on the
     * HUD.
     */
    private void drawFrame(int width, int height, int slot, int index)
    {
        // A slot of -1 or one past the hotbar size draws nothing.
        if (slot >= 0 && slot < InventoryPlayer.func_70451_h())
        {
            // The vanilla hotbar is 182 pixels wide and centred, with its slots 20 pixels apart.
            func_73729_b(width / 2 - 92 + slot * 20, height - 23, 0, 24 + index * 24, 24, 24);
        }
    }
}
