/*
 * Plays one run of Batfish. Each tick turns the up and down keys into the fish's speed, adds a
 * rock at the right edge every ROCK_INTERVAL ticks, moves every rock left and tests it against the
 * fish's rectangle, scoring a rock once its right edge is left of the fish. A hit sets gameOver,
 * reports the score to Batfish and rebuilds the buttons to offer Retry; after that, ticks only
 * freeze the fish. Drawing places rocks and fish between ticks by the partial tick.
 */
package com.selvivo.gameboii.games.batfish;

import com.selvivo.gameboii.engine.InputKey;
import com.selvivo.gameboii.graphics.screen.ConsoleButtonType;
import com.selvivo.gameboii.graphics.screen.Screen;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A run: holding up swims the fish up, holding down dives, and it sinks slowly otherwise. Rocks
 * come from the right with a gap to pass through, a little faster with every point.
 */
public class ScreenGame extends Screen
{
    static final Color WATER = new Color(16, 48, 96);
    private static final Color ROCK = new Color(70, 90, 80);
    private static final Color FISH = new Color(255, 140, 40);

    /**
     * Ticks between two rocks.
     */
    private static final int ROCK_INTERVAL = 45;

    private final Batfish batfish;
    private final Random rand = new Random();
    private final List<Rock> rocks = new ArrayList<>();

    /**
     * prevFishY holds where the fish was at the start of the tick, for drawing between ticks.
     */
    private float fishY;
    private float prevFishY;
    private float motionY;
    private int ticks;
    private int score;
    private boolean gameOver;

    public ScreenGame(Batfish game)
    {
        super(game);
        batfish = game;
    }

    @Override
    protected void initButtons()
    {
        // init runs again on a hit, so this branch swaps in Retry; a fresh run instead centres the
        // fish and starts the music.
        if (gameOver)
        {
            addConsoleButton(ConsoleButtonType.Z, () -> "Retry", () -> game.displayScreen(new ScreenGame(batfish)));
        }
        else
        {
            fishY = prevFishY = (game.getHeight() - getFishHeight()) / 2.0F;
            batfish.startMusic();
        }

        addConsoleButton(ConsoleButtonType.X, () -> "Menu", () ->
        {
            batfish.stopMusic();
            game.displayScreen(new ScreenTitle(batfish));
        });
    }

    private int getFishWidth()
    {
        return game.getHeight() / 10;
    }

    private int getFishHeight()
    {
        return game.getHeight() / 16;
    }

    private int getFishX()
    {
        return game.getWidth() / 5;
    }

    /**
     * Pixels the rocks move each tick: 4, and one more for every 5 points.
     */
    private int getSpeed()
    {
        return 4 + score / 5;
    }

    @Override
    public void tick()
    {
        // Copied even after game over, so the drawn fish stops instead of sliding between two old
        // places.
        prevFishY = fishY;

        if (gameOver)
        {
            return;
        }

        if (InputKey.UP.isPressed())
        {
            // A stroke sound each time the fish starts swimming up.
            if (motionY >= 0)
            {
                batfish.swim.play(0.6F, 1.0F);
            }

            motionY -= 1.5F;
        }

        if (InputKey.DOWN.isPressed())
        {
            motionY += 1.5F;
        }

        // Sinks slowly, and the water slows every movement.
        motionY = (motionY + 0.3F) * 0.85F;
        // With no key, the speed settles where (v + 0.3) * 0.85 = v, a sink of 1.7 pixels a tick;
        // with up held it settles at -6.8, and with down at 10.2. The fish is then kept between
        // the top and the height minus its own height.
        fishY = Math.max(0, Math.min(game.getHeight() - getFishHeight(), fishY + motionY));

        // The first rock comes on tick 0, then one every ROCK_INTERVAL ticks.
        if (ticks++ % ROCK_INTERVAL == 0)
        {
            int gap = game.getHeight() / 3;
            int margin = game.getHeight() / 10;
            // gapY runs from margin to just under height - gap - margin, so rock stays at both
            // ends: at height 240, gap is 80 and margin 24, so gapY is 24 to 135. The bound must
            // stay positive, as nextInt rejects zero.
            rocks.add(new Rock(game.getWidth(), margin + rand.nextInt(game.getHeight() - gap - margin * 2), gap));
        }

        Rectangle fish = new Rectangle(getFishX(), (int) fishY, getFishWidth(), getFishHeight());

        for (Iterator<Rock> iter = rocks.iterator(); iter.hasNext(); )
        {
            Rock rock = iter.next();
            rock.x -= getSpeed();

            if (rock.intersects(fish, game.getHeight()))
            {
                gameOver = true;
                batfish.onGameOver(score);
                // Rebuilds the buttons through the gameOver branch; returning leaves the remaining
                // rocks where they were.
                init();
                return;
            }

            // passed keeps each rock to one point.
            if (!rock.passed && rock.x + Rock.WIDTH < fish.x)
            {
                rock.passed = true;
                ++score;
                batfish.point.play(1.0F, 1.0F);
            }

            if (rock.x + Rock.WIDTH < 0)
            {
                iter.remove();
            }
        }
    }

    @Override
    protected void drawScreen(Graphics2D g, float partialTicks)
    {
        int width = game.getWidth();
        int height = game.getHeight();

        g.setColor(WATER);
        g.fillRect(0, 0, width, height);

        g.setColor(ROCK);

        for (Rock rock : rocks)
        {
            // Rocks are drawn between their last and next place, by the part of the tick passed.
            int x = gameOver ? rock.x : (int) (rock.x + getSpeed() * (1 - partialTicks));
            // At partialTicks 0 a rock is drawn at its last place, x + speed, and at 1 at x: with
            // speed 4 and 0.25 it is drawn at x + 3.
            g.fillRect(x, 0, Rock.WIDTH, rock.gapY);
            g.fillRect(x, rock.gapY + rock.gap, Rock.WIDTH, height - rock.gapY - rock.gap);
        }

        // The fish is placed the same way, between prevFishY and fishY.
        int fishY = (int) (prevFishY + (this.fishY - prevFishY) * partialTicks);
        int fishX = getFishX();
        int fishWidth = getFishWidth();
        int fishHeight = getFishHeight();

        // Body, tail and eye.
        g.setColor(FISH);
        g.fillOval(fishX, fishY, fishWidth, fishHeight);
        g.fillPolygon(new int[] {fishX - fishWidth / 3, fishX + fishWidth / 6, fishX - fishWidth / 3}, new int[] {fishY, fishY + fishHeight / 2, fishY + fishHeight}, 3);
        g.setColor(Color.BLACK);
        g.fillOval(fishX + fishWidth * 2 / 3, fishY + fishHeight / 4, fishHeight / 4, fishHeight / 4);

        FontMetrics metrics = g.getFontMetrics();
        String s = String.valueOf(score);

        g.setColor(Color.WHITE);
        g.drawString(s, (width - metrics.stringWidth(s)) / 2, 8 + metrics.getAscent());

        if (gameOver)
        {
            // onGameOver has already raised highScore, so score >= highScore holds only when this
            // run matched or beat the old best.
            s = score > 0 && score >= batfish.highScore ? "GAME OVER - New best: " + score : "GAME OVER";
            g.setColor(Color.YELLOW);
            g.drawString(s, (width - metrics.stringWidth(s)) / 2, height / 2);
        }
    }

    /**
     * A column of rock with a gap, from gapY down gap pixels.
     */
    private static class Rock
    {
        static final int WIDTH = 48;

        int x;
        final int gapY;
        final int gap;
        boolean passed;

        Rock(int x, int gapY, int gap)
        {
            this.x = x;
            this.gapY = gapY;
            this.gap = gap;
        }

        boolean intersects(Rectangle fish, int height)
        {
            // The top rock spans 0 to gapY and the bottom one spans gapY + gap to the screen's
            // height.
            return fish.intersects(x, 0, WIDTH, gapY) || fish.intersects(x, gapY + gap, WIDTH, height - gapY - gap);
        }
    }
}
