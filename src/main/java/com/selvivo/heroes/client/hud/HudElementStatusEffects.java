package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.StringUtils;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * The player's status effects, one row each with the effect's icon and the time left, stacked
 * under the power icons in the HUD corner.
 */
public class HudElementStatusEffects extends HudElement
{
    public HudElementStatusEffects(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        List<StatusEffect> effects;

        // Only on the hotbar pass, and only when the player has at least one effect.
        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && !(effects = StatusEffect.get(mc.field_71439_g)).isEmpty())
        {
            setupAlpha();

            for (StatusEffect effect : effects)
            {
                String time = StringUtils.func_76337_a(effect.duration);
                // 20 pixels hold the 16-pixel icon and its padding; the rest is the width of the
                // time text.
                int w = 20 + mc.field_71466_p.func_78256_a(time);
                // When aligned left, rows start 2 pixels right of the icon column. Otherwise they
                // end 2 pixels left of it.
                int x = SHConfig.hudAlign.left ? HudElementPowerIcons.xPos + 2 : HudElementPowerIcons.xPos - 2 - w;
                // When the HUD sits at the bottom, rows grow upward, so each row is drawn above
                // yPos.
                int y = SHConfig.hudAlign.top ? HudElementPowerIcons.yPos : HudElementPowerIcons.yPos - 18;

                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.3F);
                // A 30% black backdrop, 2 pixels wider than the content and 18 high.
                func_73729_b(x, y, 0, 0, w + 2, 18);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

                // The icons of the effects sit in a row of the icon sheet, in the order of their
                // ids.
                mc.func_110434_K().func_110577_a(ICONS);
                func_73729_b(x + 1, y + 1, StatEffect.getIdFromEffect(effect.effect) * 16, 212, 16, 16);
                mc.field_71466_p.func_78261_a(time, x + 19, y + 5, 0xFFFFFF);

                // Moves the shared icon position by one row (18 high plus a gap of 2), down or up
                // by alignment. Later rows, and elements drawn after this one, start past these
                // rows.
                HudElementPowerIcons.yPos += SHConfig.hudAlign.top ? 20 : -20;
            }

            finishAlpha();
        }

        return true;
    }
}
