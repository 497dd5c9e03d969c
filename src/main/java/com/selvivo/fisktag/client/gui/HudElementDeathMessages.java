/*
 * Keeps a short-lived kill feed for the HUD, in which each reported kill becomes a DeathMessage
 * that fades in, stays for TICKS ticks and fades out. addMessage routes a kill to the instance
 * held by ClientProxyFT.GUI_OVERLAY. updateTick advances every message's timer and drops faded
 * ones. preRender stacks the messages down the right edge during the HOTBAR pass, newest on top.
 * Each row is laid out right to left from that edge: victim name, then a weapon silhouette or
 * damage-type icon, then the killer name, with a translucent box behind them.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FTPlayerData.FTDamageType;
import com.selvivo.fisktag.client.render.weapon.WeaponRenderer;
import com.selvivo.fisktag.common.configuration.FTTeam;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.proxy.ClientProxyFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.client.pack.json.model.TblModelBase;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;

public class HudElementDeathMessages extends HudElement
{
    /**
     * Sheet split into thirds across its width, one damage-type icon per third, picked by
     * FTDamageType ordinal in render.
     */
    private static final ResourceLocation TYPE_ICONS = new ResourceLocation("fisktag", "textures/gui/icons.png");

    private static final int TICKS = 400;
    private static final int TICKS_FADEOUT = 40;
    /**
     * The timer rises by 1/6 per tick, so a message is fully shown after six ticks.
     */
    private static final int TICKS_FADEIN = 6;
    /**
     * Only the newest eight messages stay; updateTick tells older ones to fade out.
     */
    private static final int MAX_COUNT = 8;

    /**
     * Kept oldest first because new messages are appended, so preRender walks it backwards to put
     * the newest at the top.
     */
    private final List<DeathMessage> messages = new ArrayList<>();

    public HudElementDeathMessages(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        // Draws only in the hotbar pass, and returns true on both paths.
        if (type != ElementType.HOTBAR)
        {
            return true;
        }

        int msgWidth = 200;
        int msgHeight = 18;
        float scale = 1;
        float padding = 20;

        setupAlpha();

        GL11.glPushMatrix();

        // When this setting is 0 the feed is drawn at 0.75 scale; scale *= 0.75F runs before the
        // next two arguments are read, so all three axes get 0.75.
        if (mc.field_71474_y.field_74335_Z == 0)
        {
            GL11.glScalef(scale *= 0.75F, scale, scale);
        }

        float offsetY = padding;

        for (int i = messages.size() - 1; i >= 0; --i)
        {
            DeathMessage message = messages.get(i);
            float progress = FiskMath.curve(message.getTimer());

            GL11.glPushMatrix();
            // Dividing width by scale puts the anchor at the screen's right edge minus padding in
            // scaled units. A row still fading in slides down as its curve progress grows, while a
            // fading-out row holds its slot.
            GL11.glTranslatef(width / scale - padding, message.finished ? offsetY : offsetY * progress, 0);

            message.render(type, mouseX, mouseY, partialTicks);

            GL11.glPopMatrix();

            // A fading-in row takes only part of its 18 pixel height, for example 9 at progress
            // 0.5, so older rows ease downward. Finished rows keep the full height so nothing
            // below jumps until they are removed.
            offsetY += message.finished ? msgHeight : msgHeight * progress;
        }

        GL11.glPopMatrix();
        finishAlpha();

        return true;
    }

    @Override
    public void updateTick()
    {
        // Nothing advances while mc.func_147113_T() is true.
        if (!mc.func_147113_T())
        {
            for (int i = 0; i < messages.size(); ++i)
            {
                DeathMessage message = messages.get(i);

                // With 10 messages, indices 0 and 1 pass 0 + 8 < 10 and 1 + 8 < 10, so the two
                // oldest start fading out.
                if (i + MAX_COUNT < messages.size())
                {
                    message.exit();
                }

                if (message.tick())
                {
                    // Stepping i back keeps the loop from skipping the element that slid into this
                    // slot.
                    messages.remove(i);
                    --i;
                }
            }
        }
    }

    public void add(EntityLivingBase attacker, EntityLivingBase target, FTDamageType damageType, FiskTagWeapon weapon)
    {
        messages.add(new DeathMessage(attacker, target, damageType, weapon));
    }

    public static void addMessage(EntityLivingBase attacker, EntityLivingBase target, FTDamageType damageType, FiskTagWeapon weapon)
    {
        // Static entry point that forwards to the overlay's instance, so callers need no reference
        // to it.
        ClientProxyFT.GUI_OVERLAY.hudDeathMessages.add(attacker, target, damageType, weapon);
    }

    private class DeathMessage
    {
        /**
         * Fade value that rises from 0 to about 1 while appearing and falls back past 0 once
         * finished; it serves both as alpha and as layout progress.
         */
        private float timer;
        private float prevTimer;
        /**
         * Set only by exit and never cleared; from then on the timer only falls.
         */
        private boolean finished;
        private int ticks;

        private final EntityLivingBase attacker;
        private final EntityLivingBase target;
        private final FTDamageType damageType;
        private final FiskTagWeapon weapon;

        public DeathMessage(EntityLivingBase attacker, EntityLivingBase target, FTDamageType damageType, FiskTagWeapon weapon)
        {
            this.attacker = attacker;
            this.target = target;
            this.damageType = damageType;
            this.weapon = weapon;
        }

        private float getTimer()
        {
            // Blends the current timer with last tick's value for smooth per-frame fades.
            return SHRenderHelper.interpolate(timer, prevTimer);
        }

        /**
         * Advances one tick and returns true once the message has faded out and should be removed.
         * After 400 ticks it exits on its own. A finished message loses 0.025 per tick, so from 1
         * it takes about 41 ticks to drop below 0, and one cut short at 0.5 during fade-in
         * vanishes after about 21.
         */
        private boolean tick()
        {
            prevTimer = timer;

            if (++ticks > TICKS)
            {
                exit();
            }

            if (finished)
            {
                if (timer >= 0 && (timer -= 0.025F) < 0)
                {
                    return true;
                }
            }
            else if (timer < 1)
            {
                timer += 1F / TICKS_FADEIN;
            }

            return timer < 0;
        }

        private void exit()
        {
            finished = true;
        }

        private void render(ElementType type, int mouseX, int mouseY, float partialTicks)
        {
            Tessellator tessellator = Tessellator.field_78398_a;
            String name = target.func_70005_c_();
            // The victim name is measured so that it ends at x = 0, the translated right anchor;
            // every later part is placed further left.
            int x = -mc.field_71466_p.func_78256_a(name);
            float fade = getTimer();

            // Alpha goes in the colour's top byte. Text is skipped at 4 or below, so a nearly
            // faded row draws no names.
            int transparency = Math.round(255 * fade) & 255;

            if (transparency > 4)
            {
                func_73731_b(mc.field_71466_p, name, x, 0, getColor(target) | transparency << 24);
            }

            int gap = 7;

            if (weapon != null)
            {
                WeaponRenderer renderer = WeaponRenderer.get(weapon);
                TblModelBase model;

                if (renderer != null && (model = renderer.getModel()) != null)
                {
                    AxisAlignedBB size = model.getBounds();
                    float scale = 0.6F;
                    // The position comes from the model bounds at 0.6 scale, placing the
                    // silhouette left of the victim name.
                    float iconX = (float) x + (float) (size.field_72339_c * scale - gap);
                    float iconY = (float) (4 - size.field_72338_b * scale - (size.field_72337_e - size.field_72338_b) / 2 * scale);
                    // gap becomes the icon's extent along these bounds times 0.6 plus twice the
                    // old gap, so an extent of 20 gives 12 + 14 = 26 pixels before the killer
                    // name.
                    gap = (int) ((size.field_72334_f - size.field_72339_c) * scale + gap * 2);
                    // The GL scale is 16 times the layout scale used above.
                    scale *= 16;

                    GL11.glPushMatrix();
                    GL11.glTranslatef(iconX, iconY, field_73735_i);
                    GL11.glScalef(scale, scale, scale);
                    GL11.glRotatef(-90, 0, 1, 0);

                    GL11.glDisable(GL11.GL_LIGHTING);
                    GL11.glDisable(GL11.GL_CULL_FACE);
                    renderer.renderSilhouette(mc.field_71439_g, weapon.create(), 0x999999, fade);
                    GL11.glEnable(GL11.GL_CULL_FACE);
                    GL11.glDisable(GL11.GL_LIGHTING);

                    GL11.glPopMatrix();
                }
            }
            else
            {
                // A 12 pixel icon centred 12 pixels left of the victim name leaves a 6 pixel gap
                // on each side once the killer name is placed another 12 pixels further left.
                gap = 12;

                float outlineThickness = 0.5F;
                // Ordinal 1 picks u from 1/3 to 2/3.
                float uMin = damageType.ordinal() / 3F;
                float uMax = uMin + 1 / 3F;
                float centerY = mc.field_71466_p.field_78288_b / 2F;
                float halfWidth = gap / 2F;

                x -= gap;
                mc.func_110434_K().func_110577_a(TYPE_ICONS);

                tessellator.func_78382_b();
                // Outline alpha is fade cubed, so the outline thins out faster than the icon: at
                // fade 0.5 it is 32 against 128.
                tessellator.func_78384_a(0x6B6B6B, Math.round(fade * fade * fade * 255));

                // Draw the icon shifted in every direction to form an outline
                for (int i = -1; i <= 1; ++i)
                {
                    for (int j = -1; j <= 1; ++j)
                    {
                        tessellator.func_78373_b(i * outlineThickness, j * outlineThickness, 0);

                        tessellator.func_78374_a(x - halfWidth, centerY + halfWidth, field_73735_i, uMin, 1);
                        tessellator.func_78374_a(x + halfWidth, centerY + halfWidth, field_73735_i, uMax, 1);
                        tessellator.func_78374_a(x + halfWidth, centerY - halfWidth, field_73735_i, uMax, 0);
                        tessellator.func_78374_a(x - halfWidth, centerY - halfWidth, field_73735_i, uMin, 0);
                    }
                }

                // The tessellator offset persists between vertices, so it is reset before the
                // black icon goes over the nine grey copies; all ten quads go out in the single
                // draw below.
                tessellator.func_78373_b(0, 0, 0);
                tessellator.func_78384_a(0, Math.round(fade * 255));

                tessellator.func_78374_a(x - halfWidth, centerY + halfWidth, field_73735_i, uMin, 1);
                tessellator.func_78374_a(x + halfWidth, centerY + halfWidth, field_73735_i, uMax, 1);
                tessellator.func_78374_a(x + halfWidth, centerY - halfWidth, field_73735_i, uMax, 0);
                tessellator.func_78374_a(x - halfWidth, centerY - halfWidth, field_73735_i, uMin, 0);
                tessellator.func_78381_a();
            }

            // The killer name goes left of the icon, and name is reused to hold it.
            x -= gap + mc.field_71466_p.func_78256_a(name = attacker.func_70005_c_());

            if (transparency > 4)
            {
                func_73731_b(mc.field_71466_p, name, x, 0, getColor(attacker) | transparency << 24);
            }

            int boxY = -1;
            int boxHeight = 10;
            int pad = 6;
            int padY = 3;

            // The box is drawn 100 units further back in z than the names and icon. zLevel belongs
            // to the element, so it is restored afterwards.
            field_73735_i -= 100;

            tessellator.func_78382_b();
            tessellator.func_78369_a(0, 0, 0, 0.3F * fade);
            // The box runs from 6 pixels right of the anchor to 6 pixels left of the killer name,
            // and from y -4 to 12.
            tessellator.func_78377_a(pad, boxY + padY + boxHeight, field_73735_i);
            tessellator.func_78377_a(pad, boxY - padY, field_73735_i);
            tessellator.func_78377_a(x - pad, boxY - padY, field_73735_i);
            tessellator.func_78377_a(x - pad, boxY + padY + boxHeight, field_73735_i);
            // The quad is untextured, so texturing is off for this draw and switched back on after
            // it.
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glShadeModel(GL11.GL_SMOOTH);
            tessellator.func_78381_a();
            GL11.glShadeModel(GL11.GL_FLAT);
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            field_73735_i += 100;
        }

        private int getColor(EntityLivingBase entity)
        {
            // Returns the UI colour of the entity's team from the current map config, or white
            // when the entity has no team or the map has no config; the caller ORs the alpha in.
            return FTScoreTeam.optional(entity)
                    .flatMap(team -> FTMapData.get(entity.field_70170_p).config()
                            .map(team::fromConfig))
                    .map(FTTeam::getUIColor)
                    .orElse(0xFFFFFF);
        }
    }
}
