/*
 * Draws the hotbar overlay for a hero's equipment set. It has two parts: a tilted ring with one
 * segment per entry that grows with the belt timer, and a small icon for the selected entry that
 * fades in as the ring fades out. updateTick eases the ring's rotation and each entry's highlight
 * toward the selected slot, keeping the previous tick's values. preRender blends those old and new
 * values and draws with immediate-mode OpenGL, but draws nothing while a gun is held.
 */
package com.selvivo.heroes.client.hud;

import static com.selvivo.heroes.util.SHRenderHelper.*;
import static org.lwjgl.opengl.GL11.*;

import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.selvivo.heroes.client.render.hero.property.RenderPropEquipmentWheel;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.equipment.Equipment;
import com.selvivo.heroes.common.equipment.EquipmentSet;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.modifier.ModifierEquipment;
import com.selvivo.heroes.common.item.weapon.IGun;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

public class HudElementUtilityBelt extends HudElement
{
    /**
     * Current ring rotation in degrees, easing toward slot * (360 / set size); prevScroll holds
     * the last tick's value for blending.
     */
    private float scroll;
    private float prevScroll;

    /**
     * Highlight strength for each entry, easing toward 1 for the selected slot and 0 for the rest;
     * it is reallocated together with prevHighlight whenever the set size changes.
     */
    private float[] highlight;
    private float[] prevHighlight;

    public HudElementUtilityBelt(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public void updateTick()
    {
        // Saves last tick's values before easing so getHighlight and the ring offset can blend old
        // and new.
        prevScroll = scroll;
        if (highlight != null)
        {
            System.arraycopy(highlight, 0, prevHighlight, 0, highlight.length);
        }

        HeroIteration iter;

        if (Modifier.EQUIPMENT.test(mc.field_71439_g, iter = HeroTracker.iter(mc.field_71439_g)))
        {
            EquipmentSet set = EquipmentSet.get(mc.field_71439_g, iter.hero);
            int slot = Vars.UTILITY_BELT_TYPE.get(mc.field_71439_g);
            float angleIncr = 360F / set.size();
            float target = slot * angleIncr;

            // Wrap the scroll across the first/last slot so the wheel turns the short way
            if (set.size() > 1)
            {
                // With 4 entries (90 degrees each), going from slot 3 to slot 0 with scroll near
                // 270: subtracting 360 gives about -90, so the easing below moves forward to 0
                // instead of back through 180. Resetting prevScroll keeps the blended value from
                // sweeping across the jump.
                if (slot == 0 && ModifierEquipment.scrollDirection > 0 && Math.abs(scroll - (set.size() - 1) * angleIncr) < angleIncr)
                {
                    scroll -= 360F;
                    prevScroll = scroll;
                }
                else if (slot == set.size() - 1 && scroll < angleIncr && ModifierEquipment.scrollDirection < 0)
                {
                    // The mirror case: going from slot 0 to the last slot, adding 360 lets the
                    // ring turn backward the short way.
                    scroll += 360F;
                    prevScroll = scroll;
                }
            }

            // Closes a quarter of the remaining gap each tick: from 0 toward 90 it reads 22.5,
            // then 39.375, nearing the target without landing on it exactly.
            scroll -= (scroll - target) / 4F;

            // New arrays start at zero, so after a size change every entry fades in from no
            // highlight.
            if (highlight == null || highlight.length != set.size())
            {
                highlight = new float[set.size()];
                prevHighlight = new float[set.size()];
            }

            if (highlight != null)
            {
                for (int i = 0; i < highlight.length; ++i)
                {
                    // Uses the same quarter-step easing; a negative slot matches no index, so
                    // every entry fades toward 0.
                    highlight[i] -= (highlight[i] - (i == slot ? 1 : 0)) / 4F;
                }
            }
        }
    }

    /**
     * Returns 0 when the stored highlight state does not match this set's size, as in the frame
     * after the set changes; otherwise it blends the current and previous tick values with
     * interpolate.
     */
    public float getHighlight(EquipmentSet set, int i)
    {
        return highlight == null || highlight.length != set.size() ? 0 : interpolate(highlight[i], prevHighlight[i]);
    }

    @Override
    public boolean preRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type == ElementType.HOTBAR)
        {
            int slot = Vars.UTILITY_BELT_TYPE.get(mc.field_71439_g);
            HeroIteration iter;

            // Draws while a slot is selected or either of the last two belt timer values is
            // positive, and only for a hero that passes the equipment modifier test.
            if ((slot >= 0 || ModifierEquipment.beltTimer > 0 || ModifierEquipment.prevBeltTimer > 0) && (iter = HeroTracker.iter(mc.field_71439_g)) != null && Modifier.EQUIPMENT.test(mc.field_71439_g, iter))
            {
                {
                    ItemStack stack = mc.field_71439_g.func_70694_bm();

                    // Holding a gun suppresses the whole overlay.
                    if (stack != null && stack.func_77973_b() instanceof IGun)
                    {
                        return true;
                    }
                }

                // The ring tint comes from the hero's equipment-wheel render property, falling
                // back to BLACK.
                Vec3 color = AbstractRenderPropColor.get(iter, mc.field_71439_g, RenderPropEquipmentWheel.class, BLACK);
                EquipmentSet set = EquipmentSet.get(mc.field_71439_g, iter.hero);
                float timer = interpolate(ModifierEquipment.beltTimer, ModifierEquipment.prevBeltTimer);

                if (timer > 0)
                {
                    float angleIncr = 360F / set.size();
                    // Segment i spans angleIncr degrees starting at offset + i * angleIncr, so
                    // with scroll at slot * angleIncr the selected segment is centered on 90
                    // degrees.
                    float offset = 90F - angleIncr / 2F - interpolate(scroll, prevScroll);
                    float radius = 80F * timer;

                    glPushMatrix();
                    glDisable(GL_TEXTURE_2D);
                    glShadeModel(GL_SMOOTH);
                    // Centers 30 pixels below mid-screen, then tilts 80 degrees about X so the
                    // flat ring reads as a flattened ellipse.
                    glTranslatef(width / 2, height / 2 + 30, 0F);
                    glRotatef(80F, 1F, 0F, 0F);
                    setupAlpha();

                    for (int i = 0; i < set.size(); i++)
                    {
                        float hl = getHighlight(set, i);
                        float[] r = { 0F, radius };
                        // The inner radius is half the outer, giving a band from 0.5 to 1 of the
                        // radius.
                        r[0] = r[1] * 0.5F;

                        // Tint and opacity rise with highlight: alpha runs from 0.15 when
                        // unhighlighted to 0.55 when fully highlighted.
                        setGlColor(fade(BLACK, color, hl), 0.15F + hl * 0.4F);

                        glBegin(GL_QUADS);

                        // Builds each segment from one-degree quads spanning angle - 1 to angle;
                        // with 4 entries, f runs from 90 down to 1, giving 90 quads.
                        for (float f = angleIncr; f > 0; --f)
                        {
                            float rad0 = (float) Math.toRadians(offset + f + i * angleIncr - 1);
                            float rad1 = (float) Math.toRadians(offset + f + i * angleIncr);

                            glVertex2f(MathHelper.func_76134_b(rad1) * r[0], MathHelper.func_76126_a(rad1) * r[0]);
                            glVertex2f(MathHelper.func_76134_b(rad1) * r[1], MathHelper.func_76126_a(rad1) * r[1]);
                            glVertex2f(MathHelper.func_76134_b(rad0) * r[1], MathHelper.func_76126_a(rad0) * r[1]);
                            glVertex2f(MathHelper.func_76134_b(rad0) * r[0], MathHelper.func_76126_a(rad0) * r[0]);
                        }

                        glEnd();
                    }

                    glShadeModel(GL_FLAT);
                    glEnable(GL_TEXTURE_2D);

                    for (int i = 0; i < set.size(); i++)
                    {
                        Equipment entry = set.get(i);
                        float hl = getHighlight(set, i);
                        float scale = (0.75F + hl * 0.25F) * timer;
                        int opacity = Math.round(255F * hl * timer);

                        for (float f = angleIncr; f > 0; --f)
                        {
                            // Only the step whose integer part equals the integer part of
                            // angleIncr / 2 draws, so each entry draws once; with 90-degree
                            // segments that step is f = 45.
                            float angle = (float) Math.toRadians(offset + f + i * angleIncr);

                            // Icon and labels sit at the middle of the segment
                            if ((int) f == (int) (angleIncr / 2F))
                            {
                                double xPos = MathHelper.func_76134_b(angle) * radius;
                                double yPos = MathHelper.func_76126_a(angle) * radius;
                                // 0.75 of the radius is the band's midline, between the 0.5 inner
                                // and 1.0 outer edges.
                                int x = (int) (xPos * 0.75);
                                int y = (int) (yPos * 0.75);

                                glPushMatrix();
                                glTranslatef(x, y, 0F);
                                // Undoes the ring's tilt so labels and icons face the screen;
                                // highlighted entries lift up to 4 pixels, and the 300 depth
                                // offset pushes them along z.
                                glRotatef(-80F, 1F, 0F, 0F);
                                glTranslatef(0, -hl * 4F, 300F);

                                // opacity is 255 * highlight * timer; at 3 or below the label is
                                // skipped.
                                if (opacity > 3)
                                {
                                    func_73732_a(mc.field_71466_p, entry.equipmentType.getLocalizedName(), 0, 10, 0xFFFFFF | opacity << 24);
                                }

                                glScalef(scale, scale, scale);
                                glPushMatrix();
                                glScalef(2F, 2F, 2F);
                                glTranslatef(0, -hl * 5F, 0F);

                                glColor4f(1F, 1F, 1F, 0.3F + hl * 0.7F);
                                mc.func_110434_K().func_110577_a(ICONS);
                                // The icon cell is chosen by equipment type ordinal, in 18-pixel
                                // columns at v 65 of the ICONS sheet.
                                func_73729_b(-9, -11, 0 + entry.equipmentType.ordinal * 18, 65, 18, 18);

                                glPopMatrix();
                                glTranslatef(0, 4F - hl * 8F, 0F);

                                // With textures off, the rectangle draws as a flat color, here a
                                // 36 by 2 black track.
                                glDisable(GL_TEXTURE_2D);
                                glColor4f(0F, 0F, 0F, hl * timer);
                                func_73729_b(-18, 8, 0, 0, 36, 2);

                                // The fill width is (1 - cooldown) * 36, so a render cooldown of
                                // 0.25 fills 27 pixels.
                                float c = 1F - entry.getRenderCooldown();

                                if (c > 0F)
                                {
                                    glColor4f(1F, 1F, 1F, hl * timer);
                                    func_73729_b(-18, 8, 0, 0, (int) (c * 36F), 2);
                                }

                                glEnable(GL_TEXTURE_2D);

                                if (opacity > 3)
                                {
                                    // Shows remaining uses, in red once at or below zero, with the
                                    // text's right edge at x = 18.
                                    String s = (entry.usesRemaining <= 0 ? EnumChatFormatting.RED.toString() : "") + entry.usesRemaining;

                                    func_73731_b(mc.field_71466_p, s, 18 - mc.field_71466_p.func_78256_a(s), -2, 0xFFFFFF | opacity << 24);
                                }

                                glPopMatrix();
                            }
                        }
                    }

                    glPopMatrix();
                }

                Equipment entry;

                if (slot >= 0 && (entry = set.get(slot)) != null)
                {
                    // The compact indicator fades in as the ring's timer falls and reaches full
                    // alpha once the timer is 0.
                    float alpha = 1F - timer;

                    if (alpha > 0)
                    {
                        int opacity = Math.round(255F * alpha);

                        setupAlpha();

                        glPushMatrix();
                        glTranslatef(width / 2, height / 2 + 25, 0F);

                        glColor4f(1F, 1F, 1F, alpha);
                        mc.func_110434_K().func_110577_a(ICONS);
                        // The icon cell comes from Equipment.get for the hero, while the count and
                        // cooldown below come from the slot entry.
                        func_73729_b(-9, -9, 0 + Equipment.get(mc.field_71439_g, iter.hero).equipmentType.ordinal * 18, 65, 18, 18);

                        if (opacity > 3)
                        {
                            String s = (entry.usesRemaining <= 0 ? EnumChatFormatting.RED.toString() : "") + entry.usesRemaining;

                            func_73731_b(mc.field_71466_p, s, 10 - mc.field_71466_p.func_78256_a(s), 1, 0xFFFFFF | opacity << 24);
                        }

                        glPopMatrix();
                        glDisable(GL_TEXTURE_2D);

                        glColor4f(0F, 0F, 0F, alpha);
                        // Draws an 18 by 2 black track with a 17 by 1 gray strip, then a white
                        // fill of (1 - cooldown) * 17 pixels, above the icon.
                        func_73729_b(width / 2 - 9, height / 2 + 14, 0, 0, 18, 2);
                        glColor4f(0.247F, 0.247F, 0.247F, alpha);
                        func_73729_b(width / 2 - 9, height / 2 + 14, 0, 0, 17, 1);

                        float c = 1F - entry.getRenderCooldown();

                        if (c > 0F)
                        {
                            glColor4f(1F, 1F, 1F, alpha);
                            func_73729_b(width / 2 - 9, height / 2 + 14, 0, 0, (int) (c * 17F), 1);
                        }

                        glEnable(GL_TEXTURE_2D);
                    }
                }

                finishAlpha();
            }
        }

        // Returns true on every path, including the early return for a held gun.
        return true;
    }
}
