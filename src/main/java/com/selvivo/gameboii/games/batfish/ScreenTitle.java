/*
 * Shows the Batfish title and the best score above a centred column of four text buttons: play,
 * music, sound and quit. Z presses the selected button and X quits.
 */
package com.selvivo.gameboii.games.batfish;

import com.selvivo.gameboii.Engine;
import com.selvivo.gameboii.graphics.screen.ConsoleButtonType;
import com.selvivo.gameboii.graphics.screen.Screen;
import com.selvivo.gameboii.graphics.screen.TextButton;
import com.selvivo.gameboii.sound.Sound;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * The title: play, the two volume switches and quit.
 */
public class ScreenTitle extends Screen
{
    private final Batfish batfish;

    public ScreenTitle(Batfish game)
    {
        super(game);
        batfish = game;
    }

    @Override
    protected void initButtons()
    {
        int width = game.getWidth() / 3;
        int height = game.getHeight() / 12;
        int x = (game.getWidth() - width) / 2;
        // The column starts one button above the middle: at 320 by 240, the buttons are 106 by 20
        // at x 107, with tops at 100, 120, 140 and 160.
        int y = game.getHeight() / 2 - height;

        addButton(TextButton.of(() -> "Play", () -> game.displayScreen(new ScreenGame(batfish))), x, y, width, height);
        // The text providers run on every draw, so the label shows the new state right after a
        // toggle.
        addButton(TextButton.of(() -> batfish.getVolumeText("Music", Sound.Category.MUSIC), () -> batfish.toggleVolume(Sound.Category.MUSIC)), x, y + height, width, height);
        addButton(TextButton.of(() -> batfish.getVolumeText("Sound", Sound.Category.EFFECTS), () -> batfish.toggleVolume(Sound.Category.EFFECTS)), x, y + height * 2, width, height);
        addButton(TextButton.of(() -> "Quit", Engine::quit), x, y + height * 3, width, height);

        addConsoleButton(ConsoleButtonType.Z, () -> "Select", this::pressSelected);
        addConsoleButton(ConsoleButtonType.X, () -> "Quit", Engine::quit);
    }

    @Override
    protected void drawScreen(Graphics2D g, float partialTicks)
    {
        int width = game.getWidth();
        int height = game.getHeight();

        g.setColor(ScreenGame.WATER);
        g.fillRect(0, 0, width, height);

        Font font = g.getFont();
        // Three times the current size for the title; the old font is put back before the best
        // score is drawn.
        g.setFont(font.deriveFont(font.getSize2D() * 3));
        FontMetrics metrics = g.getFontMetrics();
        String title = "BATFISH";

        g.setColor(Color.YELLOW);
        g.drawString(title, (width - metrics.stringWidth(title)) / 2, height / 4 + metrics.getAscent() / 2);
        g.setFont(font);

        metrics = g.getFontMetrics();
        String best = "Best: " + batfish.highScore;

        g.setColor(Color.WHITE);
        g.drawString(best, (width - metrics.stringWidth(best)) / 2, height / 3 + metrics.getAscent());
    }
}
