package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.item.mode.ModeState;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * The mode dial of one mode-changing item: while its mode may be switched, the modes are laid out
 * on an arc under the crosshair in the state's colour, and the marker slides to the one chosen.
 */
public class HudElementItemModeDial extends HudElement
{
    private final ModeState<?> state;

    /**
     * Ticks left before another scroll may change the mode, so one fast scroll moves one step.
     */
    public int scrollCooldown;

    private float fade, prevFade;
    private float index, prevIndex;

    public HudElementItemModeDial(Minecraft mc, ModeState<?> modeState)
    {
        super(mc);
        state = modeState;
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        float alpha = SHRenderHelper.interpolate(fade, prevFade);

        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && alpha > 0)
        {
            // The modes are 30 degrees apart, centred below the crosshair.
            float spread = 30;
            // Three modes give a start of 60, so the modes sit at 60, 90 and 120 degrees; 90 is
            // straight down, because screen y grows downward.
            float start = 90 - (state.size() - 1) * spread / 2;
            float marker = SHRenderHelper.interpolate(index, prevIndex);
            float radius = 28;
            int x = width / 2;
            int y = height / 2;

            setupAlpha();
            mc.func_110434_K().func_110577_a(ICONS);

            for (int i = 0; i < state.size(); ++i)
            {
                float angle = (float) Math.toRadians(start + i * spread);
                // The mode under the marker lights up in full colour, the others stay dim.
                float highlight = 1 - MathHelper.func_76131_a(Math.abs(marker - i), 0, 1);

                SHRenderHelper.setGlColor(SHRenderHelper.blend(0x404040, state.color, highlight), alpha * (0.5F + highlight * 0.5F));
                // The mode icons lie side by side in the icon sheet, 16 pixels apart from iconX.
                func_73729_b(Math.round(x + MathHelper.func_76134_b(angle) * radius) - 8, Math.round(y + MathHelper.func_76126_a(angle) * radius) - 8, state.iconX + i * 16, state.iconY, 16, 16);
            }

            float angle = (float) Math.toRadians(start + marker * spread);

            GL11.glDisable(GL11.GL_TEXTURE_2D);
            SHRenderHelper.setGlColor(state.color, alpha);
            // A 2 by 2 dot at radius 17, inside the ring of icons.
            func_73729_b(Math.round(x + MathHelper.func_76134_b(angle) * (radius - 11)) - 1, Math.round(y + MathHelper.func_76126_a(angle) * (radius - 11)) - 1, 0, 0, 2, 2);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            finishAlpha();
        }

        return true;
    }

    @Override
    public void updateTick()
    {
        // While the game is paused, the fade and the marker hold still.
        if (!mc.func_147113_T())
        {
            ItemStack stack = mc.field_71439_g.func_70694_bm();
            boolean visible = stack != null && state.test(mc.field_71439_g, stack);

            if (scrollCooldown > 0)
            {
                --scrollCooldown;
            }

            prevFade = fade;
            prevIndex = index;
            // A quarter per tick, so the dial fades fully in or out in 4 ticks.
            fade = MathHelper.func_76131_a(fade + (visible ? 0.25F : -0.25F), 0, 1);

            if (visible)
            {
                // The marker closes half the distance to the chosen mode each tick.
                index += (state.getIndex(stack) - index) / 2;
            }
        }
    }
}
