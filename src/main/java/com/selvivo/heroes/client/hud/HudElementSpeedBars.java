package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * A speedster's speed levels as a row of bars under the power icons, one per level, lit up to the
 * chosen level (dimmed while not speeding), the tachyon level in gold; a tachyon device adds its
 * charge as a bar below. Uses the power icon bar's boxes and stacking position.
 */
public class HudElementSpeedBars extends HudElementPowerIcons
{
    public HudElementSpeedBars(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        HeroIteration iter;
        ModifierEntry entry;

        if (type == RenderGameOverlayEvent.ElementType.HOTBAR && (iter = HeroTracker.iter(mc.field_71439_g)) != null && (entry = iter.hero.getEnabledModifier(mc.field_71439_g, Modifier.SUPER_SPEED)) != null)
        {
            int max = SpeedsterHelper.getMaxSpeed(mc.field_71439_g, iter.hero, entry);
            int speed = Vars.SPEED.get(mc.field_71439_g);
            boolean tachyon = SpeedsterHelper.hasTachyonDevice(mc.field_71439_g);
            float alpha = Vars.SPEEDING.get(mc.field_71439_g) ? 1.0F : 0.5F;
            int w = 10;
            // xPos and yPos come from the power icon bar, moved 2 pixels inward.
            int x = xPos + (SHConfig.hudAlign.left ? 2 : -2);

            if (!SHConfig.hudAlign.top)
            {
                // When stacking upward, yPos moves up by 6 per row before drawing (two rows with a
                // tachyon device), so the next element lands above.
                yPos -= 6 * (tachyon ? 2 : 1);
            }

            setupAlpha();
            mc.func_110434_K().func_110577_a(ICONS);

            for (int i = 1; i <= max; ++i)
            {
                // The extra level a tachyon device gives is the last one.
                boolean extra = tachyon && i == max && max > 1;

                // Levels above the current speed stay grey, including the tachyon level.
                if (i > speed)
                {
                    GL11.glColor4f(0.3F, 0.3F, 0.3F, alpha);
                }
                else if (extra)
                {
                    GL11.glColor4f(1.0F, 0.8F, 0.2F, alpha);
                }
                else
                {
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
                }

                // Bars are 10 wide with 3 between them, so level 3 is 26 pixels from the first;
                // right-aligned rows grow leftward.
                drawBox(x + (SHConfig.hudAlign.left ? 1 : -1) * (i - 1) * (w + 3), yPos, w);
            }

            if (tachyon)
            {
                float charge = Vars.TACHYON_CHARGE.interpolate(mc.field_71439_g);

                GL11.glColor4f(0.3F, 0.3F, 0.3F, 1.0F);
                // Spans all the level bars: 4 levels give 4 * 13 - 3 = 49 pixels.
                drawBox(x, yPos + 6, max * (w + 3) - 3);
                GL11.glColor4f(1.0F, 0.8F, 0.2F, 1.0F);
                drawBox(x, yPos + 6, Math.round(charge * (max * (w + 3) - 3)));
            }

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            finishAlpha();

            // When stacking downward, yPos moves past the rows only after drawing, so this element
            // stays where the icons left off.
            if (SHConfig.hudAlign.top)
            {
                yPos += 6 * (tachyon ? 2 : 1);
            }
        }

        return true;
    }
}
