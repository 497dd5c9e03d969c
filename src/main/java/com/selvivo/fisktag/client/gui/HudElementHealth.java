/*
 * Replaces the vanilla health, armor, air, food and experience bars with a row of slanted cells
 * while the map data is enabled. Each tick, updateTick copies health and armor from FTPlayerData,
 * grows the healthTicks list to match the maximums and eases the shown counts toward them. It also
 * tracks recent losses and a shake amount, then reindexes the list and drops cells that have faded
 * out. During the hotbar pass, preRender draws a gradient backdrop, the cells and a recoil bar in
 * one batch. The answers HealthTick gives are computed from the outer fields, so they reflect the
 * last updateTick.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.common.configuration.FTTeam;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;

public class HudElementHealth extends HudElement
{
    /**
     * Health cells come first and armor cells after. A cell can linger past its maximum until its
     * slot fades out.
     */
    private final List<HealthTick> healthTicks = new ArrayList<>();
    private int health, prevHealth, maxHealth, armor, prevArmor, maxArmor;
    /**
     * healthLost and armorLost count points lost recently; totalLostTime counts down 8 ticks from
     * the last drop, and then they are cleared.
     */
    private int healthLost, armorLost, totalLostTime;
    /**
     * Shake strength for the cells, decayed each tick and raised when points change.
     */
    private float damageTaken, prevDamageTaken;
    /**
     * Eased cell counts, used for visibility and row layout so that cells appear and vanish one by
     * one.
     */
    private float healthAmount, armorAmount, totalAmount, prevTotalAmount;

    public HudElementHealth(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == ElementType.HEALTH || type == ElementType.ARMOR || type == ElementType.AIR || type == ElementType.FOOD || type == ElementType.EXPERIENCE)
        {
            // Vanilla bar types get the inverse of isEnabled, so they get false while the map is
            // enabled.
            return !FTMapData.get(mc.field_71441_e).isEnabled();
        }

        if (type != ElementType.HOTBAR || !FTMapData.get(mc.field_71441_e).isEnabled())
        {
            return true;
        }

        FTScoreTeam team = FTScoreTeam.get(mc.field_71439_g);

        // Without a team or a running game nothing is drawn and false is returned.
        if (team == null || !FTHelper.isGameInProgress(mc.field_71441_e))
        {
            return false;
        }

        Tessellator tessellator = Tessellator.field_78398_a;

        float damage = SHRenderHelper.interpolate(damageTaken, prevDamageTaken);
        float total = SHRenderHelper.interpolate(totalAmount, prevTotalAmount);
        float time = mc.field_71439_g.field_70173_aa + partialTicks;

        // Falls back to -1, which is white as a colour.
        int color = team.getTeam(mc.field_71441_e).map(FTTeam::getUIColor).orElse(-1);
        int shadowColor = SHRenderHelper.getHalfShadowColor(color);
        int alpha = 100;
        int rowHeight = 8 + 22;

        int centerX = width / 2;
        int top = height - rowHeight - 8;
        int padY = 4;
        int lean = 6;
        int barHeight = rowHeight - padY * 2;

        // Cells shrink as the row grows: at total 3 they are 16 wide with 6 spacing, and at 20
        // they are 6 and 2, clamped beyond those. Total 10 gives about 11.9 and 4.4.
        float cellWidth = MathHelper.func_76131_a((total - 3) * -10 / 17 + 16, 6, 16);
        float cellSpacing = MathHelper.func_76131_a((total - 3) * -4 / 17 + 6, 2, 6);
        // Centres the row on the screen, with the added half spacing trimming the trailing gap.
        // Using the eased total lets the row resize smoothly when a maximum changes.
        float cellX = centerX - total * (cellWidth + cellSpacing) / 2 + cellSpacing / 2;
        float cellY = top + padY;
        // The backdrop reaches 60 pixels beyond the row's left end on each side of centre.
        float gradWidth = centerX - cellX + 60;

        setupAlpha();

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        // One batch carries the backdrop, every cell and the recoil bar up to the draw call after
        // the loop, so nothing else may draw in between.
        tessellator.func_78382_b();
        // Two quads meet at centerX, black at alpha 100 on the centre line and fading to 0 at each
        // outer edge.
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(centerX - gradWidth, top + rowHeight, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, alpha);
        tessellator.func_78377_a(centerX, top + rowHeight, field_73735_i);
        tessellator.func_78377_a(centerX, top, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(centerX - gradWidth, top, field_73735_i);

        tessellator.func_78370_a(0, 0, 0, alpha);
        tessellator.func_78377_a(centerX, top + rowHeight, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(centerX + gradWidth, top + rowHeight, field_73735_i);
        tessellator.func_78377_a(centerX + gradWidth, top, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, alpha);
        tessellator.func_78377_a(centerX, top, field_73735_i);

        for (int i = 0; i < healthTicks.size(); ++i)
        {
            HealthTick tick = healthTicks.get(i);

            if (tick.isVisible())
            {
                // Each cell bobs on a sine wave whose phase steps by 2π/total per cell, scaled by
                // damage and the bar height, so the row ripples after a hit and settles as damage
                // decays.
                float offset = MathHelper.func_76126_a(time / 2 + i * (float) Math.PI * 2 / total) * damage * barHeight;

                if (tick.isFlashing())
                {
                    // Recently lost cells flash white.
                    tessellator.func_78384_a(-1, 255);

                    // Each cell is a parallelogram whose bottom is shifted left and top shifted
                    // right by lean.
                    tessellator.func_78377_a(cellX + cellWidth - lean, cellY + barHeight + offset, field_73735_i);
                    tessellator.func_78377_a(cellX + cellWidth + lean, cellY + offset, field_73735_i);
                    tessellator.func_78377_a(cellX + lean, cellY + offset, field_73735_i);
                    tessellator.func_78377_a(cellX - lean, cellY + barHeight + offset, field_73735_i);
                }
                else
                {
                    if (!tick.isArmor)
                    {
                        if (tick.isFilled())
                        {
                            // Filled health cells use the team colour; empty ones use a darker
                            // shade at alpha 100.
                            tessellator.func_78384_a(color, 255);
                        }
                        else
                        {
                            tessellator.func_78384_a(shadowColor, alpha);
                        }

                        tessellator.func_78377_a(cellX + cellWidth - lean, cellY + barHeight + offset, field_73735_i);
                        tessellator.func_78377_a(cellX + cellWidth + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(cellX + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(cellX - lean, cellY + barHeight + offset, field_73735_i);
                    }
                    else if (tick.isFilled())
                    {
                        // Filled armor is three nested slants: grey across the cell, lighter grey
                        // over 4/5 of it, then a white band.
                        tessellator.func_78384_a(0x848484, 255);

                        tessellator.func_78377_a(cellX + cellWidth - lean, cellY + barHeight + offset, field_73735_i);
                        tessellator.func_78377_a(cellX + cellWidth + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(cellX + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(cellX - lean, cellY + barHeight + offset, field_73735_i);

                        float innerX = cellX;
                        float innerWidth = cellWidth / 5 * 4;

                        tessellator.func_78384_a(0xC1C1C1, 255);

                        tessellator.func_78377_a(innerX + innerWidth - lean, cellY + barHeight + offset, field_73735_i);
                        tessellator.func_78377_a(innerX + innerWidth + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(innerX + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(innerX - lean, cellY + barHeight + offset, field_73735_i);

                        // The band runs from 1/5 to 3/5 of the cell width, since innerWidth/4 is
                        // cellWidth/5 and halving gives 2/5.
                        innerX += innerWidth / 4;
                        innerWidth /= 2;

                        tessellator.func_78370_a(255, 255, 255, 255);

                        tessellator.func_78377_a(innerX + innerWidth - lean, cellY + barHeight + offset, field_73735_i);
                        tessellator.func_78377_a(innerX + innerWidth + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(innerX + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(innerX - lean, cellY + barHeight + offset, field_73735_i);
                    }
                    else
                    {
                        tessellator.func_78384_a(0x555555, alpha);

                        tessellator.func_78377_a(cellX + cellWidth - lean, cellY + barHeight + offset, field_73735_i);
                        tessellator.func_78377_a(cellX + cellWidth + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(cellX + lean, cellY + offset, field_73735_i);
                        tessellator.func_78377_a(cellX - lean, cellY + barHeight + offset, field_73735_i);
                    }
                }

                // Only visible cells advance the position, so hidden ones leave no gap.
                cellX += cellWidth + cellSpacing;
            }
        }

        // damage is reused here as 1 minus the interpolated recoil var.
        damage = 1 - Vars.RECOIL.interpolate(mc.field_71439_g).floatValue();

        // With recoil 0.25 the bar is 30 of 40 pixels wide and 2 tall, sitting 6 pixels above the
        // backdrop and growing from its left end.
        if (damage < 1)
        {
            float flashWidth = 40;
            int flashX = (int) (centerX - flashWidth / 2);

            top -= 6;
            barHeight = 2;
            flashWidth *= damage;

            tessellator.func_78378_d(-1);
            tessellator.func_78377_a(flashX + flashWidth, top + barHeight, field_73735_i);
            tessellator.func_78377_a(flashX + flashWidth, top, field_73735_i);
            tessellator.func_78377_a(flashX, top, field_73735_i);
            tessellator.func_78377_a(flashX, top + barHeight, field_73735_i);
        }

        tessellator.func_78381_a();
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        finishAlpha();
        return false;
    }

    @Override
    public void updateTick()
    {
        // Previous values are copied even while paused, so interpolation holds still.
        prevDamageTaken = damageTaken;
        prevTotalAmount = totalAmount;

        if (!mc.func_147113_T())
        {
            FTPlayerData data = FTPlayerData.getData(mc.field_71439_g);
            // These locals hold last tick's values for comparison.
            int prevHealth = health;
            int prevMaxHealth = maxHealth;
            int prevArmor = armor;
            int prevMaxArmor = maxArmor;

            health = data.getHealth();
            maxHealth = data.getMaxHealth();
            armor = data.getArmor();
            maxArmor = data.getMaxArmor();

            // A negative armor maximum is taken from the health maximum: max health 20 with max
            // armor -5 becomes 15 cells and no armor.
            if (maxArmor < 0)
            {
                maxHealth = Math.max(maxHealth + maxArmor, 0);
                maxArmor = 0;
                armor = 0;
            }

            // Loss counters are cleared when the 8 tick window after the last drop runs out.
            if (totalLostTime > 0 && --totalLostTime == 0)
            {
                healthLost = 0;
                armorLost = 0;
            }

            // Shake decays to 40% each tick.
            damageTaken *= 0.4F;

            if ((health != prevHealth || armor != prevArmor) && !healthTicks.isEmpty())
            {
                // Adds the points changed divided by the cell count, so 4 points lost across 20
                // cells adds 0.2 before doubling below. Losses accumulate, while a gain subtracts
                // and is clamped at 0.
                damageTaken += (float) (Math.abs(prevHealth - health) + Math.abs(prevArmor - armor)) / healthTicks.size();
                healthLost = Math.max(healthLost + prevHealth - health, 0);
                armorLost = Math.max(armorLost + prevArmor - armor, 0);
            }

            // A drop restarts the flash window and doubles the shake.
            if (health < prevHealth || armor < prevArmor)
            {
                totalLostTime = 8;
                damageTaken *= 2;
            }

            // New health cells go at list positions from the old maximum up; armor cells below are
            // placed after all health cells.
            for (int i = prevMaxHealth; i < maxHealth; ++i)
            {
                healthTicks.add(i, new HealthTick(false));
            }

            for (int i = prevMaxArmor; i < maxArmor; ++i)
            {
                healthTicks.add(maxHealth + i, new HealthTick(true));
            }

            // Moves a quarter of the remaining distance each tick, so from 0 toward 20 it reads 5,
            // 8.75 and then 11.56.
            healthAmount += (maxHealth - healthAmount) / 4;
            armorAmount += (maxArmor - armorAmount) / 4;
            totalAmount = healthAmount + armorAmount;

            int nextArmor = -1;
            int nextHealth = -1;

            // Renumbers each cell as its rank among cells of its kind. A cell past its maximum
            // that is no longer visible is removed, and i steps back so the next cell is not
            // skipped.
            for (int i = 0; i < healthTicks.size(); ++i)
            {
                HealthTick tick = healthTicks.get(i);
                int index;

                if (tick.isArmor)
                {
                    index = ++nextArmor;
                }
                else
                {
                    index = ++nextHealth;
                }

                tick.index = index;

                if (!tick.isVisible() && tick.index >= (tick.isArmor ? maxArmor : maxHealth))
                {
                    healthTicks.remove(i);
                    --i;
                }
            }
        }
    }

    /**
     * One cell of the bar; updateTick assigns index, and filled and flashing cache the last
     * in-range answers.
     */
    private class HealthTick
    {
        private final boolean isArmor;

        private int index;
        private boolean filled;
        private boolean flashing;

        public HealthTick(boolean isArmor)
        {
            this.isArmor = isArmor;
        }

        /**
         * While in range, recomputes and caches whether the cell lies below the current value.
         * Past the maximum it returns the cached value, so a fading cell keeps its last look.
         */
        public boolean isFilled()
        {
            if (index >= (isArmor ? maxArmor : maxHealth))
            {
                return filled;
            }

            return filled = index < (isArmor ? armor : health);
        }

        public boolean isFlashing()
        {
            if (index >= (isArmor ? maxArmor : maxHealth))
            {
                return flashing;
            }

            // Cells just above the current value flash for the points lost, so health 12 after
            // losing 3 flashes cells 12, 13 and 14.
            return flashing = isArmor ? index >= armor && index < armor + armorLost : index >= health && index < health + healthLost;
        }

        public boolean isVisible()
        {
            // Visibility follows the eased count, rounded to the nearest whole cell.
            return isArmor ? index < Math.round(armorAmount) : index < Math.round(healthAmount);
        }
    }
}
