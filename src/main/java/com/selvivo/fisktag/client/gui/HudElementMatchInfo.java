/*
 * Draws the current match's header, time remaining and both team scores in a panel at the top
 * centre of the screen, and plays countdown warning sounds. updateTick owns warningTime: it counts
 * it down once per tick and restarts it when the match time enters a warning window. preRender
 * only reads warningTime, to flash the time value. Both methods look up the match through
 * FiskTagSession on every call and do nothing without one, so no match state is cached here.
 */
package com.selvivo.fisktag.client.gui;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.configuration.FTTeam;
import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.game.FiskTagMatch;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.heroes.client.hud.HudElement;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StringUtils;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

public class HudElementMatchInfo extends HudElement
{
    /**
     * Ticks left in the running warning; zero means no warning. Only updateTick writes it.
     */
    private int warningTime;

    public HudElementMatchInfo(Minecraft mc)
    {
        super(mc);
    }

    @Override
    public boolean preRender(RenderGameOverlayEvent.ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
        if (type != RenderGameOverlayEvent.ElementType.HOTBAR)
        {
            return true;
        }

        // Nothing is drawn unless the session exists and holds a match.
        FiskTagMatch match = FiskTagSession.get(mc.field_71441_e).map(FiskTagSession::getMatch).orElse(null);

        if (match == null)
        {
            return true;
        }

        Tessellator tessellator = Tessellator.field_78398_a;
        FTGameType gameType = match.getGameType();
        int timer = match.getTimeRemaining();
        int x = width / 2;
        int y = 8;
        // True for the upper half of each 20-tick cycle of warningTime, so the time value
        // alternates between dark red and normal while a warning runs. At warningTime 0 it stays
        // off.
        boolean flag = warningTime % 20 >= 10;
        String bold = EnumChatFormatting.BOLD.toString();
        String reset = EnumChatFormatting.RESET.toString();
        String timeText = EnumChatFormatting.YELLOW + I18n.func_135052_a("gui.ingame.time", (flag ? EnumChatFormatting.DARK_RED : reset) + bold + StringUtils.func_76337_a(timer));
        String scoreTypeText = gameType.scoreType.getLocalizedName();
        String header = bold + gameType.getLocalizedName() + reset + ": " + scoreTypeText;

        int w;
        int i = 16;
        // Height for two text rows, the header and the time row, plus 8 px of padding.
        int h = mc.field_71466_p.field_78288_b * 2 + 8;
        int bgAlpha = 96;

        // Takes the wider of the score row (padded by i on each side) and the header, and the next
        // line turns that into the panel's half-width. A widest line of 100 px gives (100 + 16) /
        // 2 + 30 = 88, so the panel spans x - 88 to x + 88.
        w = Math.max(mc.field_71466_p.func_78256_a(match.getRedScore() + timeText + match.getBlueScore()) + i * 2, mc.field_71466_p.func_78256_a(header));
        w = (w + 16) / 2 + 30;

        setupAlpha();

        // Textures are off and smooth shading is on only while the quads are drawn, so the
        // per-vertex alpha is interpolated. Both settings are restored before any text is drawn.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glShadeModel(GL11.GL_SMOOTH);

        // Background fades out from the centre to both sides
        tessellator.func_78382_b();
        // Left quad: alpha is 0 on the outer edge at x - w and bgAlpha on the centre line at x.
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(x - w, y + h, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, bgAlpha);
        tessellator.func_78377_a(x, y + h, field_73735_i);
        tessellator.func_78377_a(x, y, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(x - w, y, field_73735_i);

        // Mirror quad for the right half, with alpha 0 at x + w.
        tessellator.func_78370_a(0, 0, 0, bgAlpha);
        tessellator.func_78377_a(x, y + h, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, 0);
        tessellator.func_78377_a(x + w, y + h, field_73735_i);
        tessellator.func_78377_a(x + w, y, field_73735_i);
        tessellator.func_78370_a(0, 0, 0, bgAlpha);
        tessellator.func_78377_a(x, y, field_73735_i);
        tessellator.func_78381_a();

        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        finishAlpha();

        func_73732_a(mc.field_71466_p, header, x, y + 4, -1);

        // The second row sits one font line plus 2 px below the header.
        y += mc.field_71466_p.field_78288_b + 2;
        func_73732_a(mc.field_71466_p, timeText, x, y + 4, -1);

        Optional<FiskTagConfig> opt = FTMapData.get(mc.field_71441_e).config();
        // w is reused as the width of the time text alone, so the scores can be placed beside it.
        w = mc.field_71466_p.func_78256_a(timeText);

        // timeText is reused for the red score, which is right-aligned to end i (16) px left of
        // the time text's left edge.
        timeText = bold + match.getRedScore();
        // The colour is the map config's red team UI colour, or -1 when the map has no config.
        func_73731_b(mc.field_71466_p, timeText, x - w / 2 - i - mc.field_71466_p.func_78256_a(timeText), y + 4, opt.map(FTScoreTeam.RED::fromConfig).map(FTTeam::getUIColor).orElse(-1));

        // The blue score starts i px right of the time text's right edge, mirroring the red score.
        func_73731_b(mc.field_71466_p, bold + match.getBlueScore(), x + w / 2 + i, y + 4, opt.map(FTScoreTeam.BLUE::fromConfig).map(FTTeam::getUIColor).orElse(-1));
        return true;
    }

    @Override
    public void updateTick()
    {
        // All timing stops while mc.func_147113_T() is true, so warnings neither count down nor
        // retrigger.
        if (!mc.func_147113_T())
        {
            // The decrement runs before a new warning is chosen, so a warning that reaches zero on
            // this tick can restart on the same tick.
            boolean flag = warningTime > 0;

            if (flag)
            {
                --warningTime;
            }

            FiskTagMatch match = FiskTagSession.get(mc.field_71441_e).map(FiskTagSession::getMatch).orElse(null);

            if (match == null)
            {
                // Leaving a match clears any running warning, so the flash does not carry over.
                warningTime = 0;
                return;
            }

            int timer = match.getTimeRemaining();

            // A new warning starts only when none is running. A timer in (1140, 1200] starts a
            // 60-tick warning. A timer of 200 or less sets warningTime to the timer itself, so the
            // countdown follows the match clock.
            if (warningTime == 0)
            {
                if (timer > 1140 && timer <= 1200)
                {
                    warningTime = 60;
                }
                else if (timer <= 200)
                {
                    warningTime = timer;
                }
            }

            // The current timer, not the way the warning started, decides which sound plays.
            if (warningTime > 0)
            {
                if (timer <= 200)
                {
                    // The hat plays every 20 ticks of warningTime. Its pitch rises from 0.5 at
                    // timer 200 to 0.9 at timer 0. At timer 100, (100/200)^1.5 ≈ 0.354, and times
                    // 0.4 that gives a pitch of about 0.64.
                    if (warningTime % 20 == 0)
                    {
                        mc.field_71439_g.func_85030_a("note.hat", 1.0F, 0.5F + (float) Math.pow((200 - timer) / 200.0F, 1.5) * 0.4F);
                    }
                }
                else if (warningTime % 10 == 0)
                {
                    // The snare plays whenever warningTime is a multiple of 10. A 60-tick warning
                    // started on this tick sounds at 60, 50, 40, 30, 20 and 10, six times, unless
                    // the timer is still inside the window when it runs out and the warning
                    // restarts.
                    mc.field_71439_g.func_85030_a("note.snare", 1.0F, 1.0F);
                }
            }
        }
    }
}
