package com.selvivo.gameboii;

import com.selvivo.gameboii.engine.InputKey;
import com.selvivo.gameboii.resource.GameResourceLoader;

import java.awt.image.BufferedImage;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Runs one cartridge at a time on the console system the host sets: start loads the game's
 * resources, initialises it and asks the system for its save; exit ends the game and hands its
 * save data to the system.
 */
public class Engine
{
    /**
     * Cartridge does not override equals, so games are keyed by identity: a second Cartridge with
     * the same id gets its own game.
     */
    private static final Map<Cartridge, IGame> GAMES = new HashMap<>();

    private static GameboiiSystem system;
    private static Cartridge running;

    /**
     * The GL texture each frame is uploaded to; made on the first frame and kept for the next
     * game.
     */
    private static int texture = -1;

    public static void setSystem(GameboiiSystem gameboiiSystem)
    {
        system = gameboiiSystem;
    }

    public static GameboiiSystem getSystem()
    {
        return system;
    }

    /**
     * The cartridge's game; the cartridge is asked for it only once.
     */
    public static IGame get(Cartridge cartridge)
    {
        // A null game is not stored, so the cartridge would be asked again on the next call.
        return GAMES.computeIfAbsent(cartridge, t -> t.game.get());
    }

    /**
     * Does nothing while the same cartridge is already running, so a screen that is set up again
     * (as on a resize) keeps its game.
     */
    public static void start(Cartridge cartridge, int width, int height)
    {
        if (running == cartridge)
        {
            return;
        }

        // Only one game runs at a time; the previous one is ended and saved first.
        if (running != null)
        {
            exit();
        }

        IGame game = get(cartridge);
        GameResourceLoader loader = new GameResourceLoader(system, cartridge);

        // Resources are loaded before init, so init can use what was loaded.
        game.register(listener -> listener.load(loader));
        game.init(width, height);
        // Set only after init returns, so a game whose init throws is not counted as running.
        running = cartridge;

        // The save arrives later, through the game's readSaveData.
        system.onLoad(cartridge);
    }

    public static void exit()
    {
        if (running != null)
        {
            Cartridge cartridge = running;
            IGame game = get(cartridge);
            // Cleared before game.exit, so an exit reached from within it does not end this game a
            // second time.
            running = null;

            game.exit();

            // A failed save is printed, and the keys below are still released.
            try
            {
                system.onSave(cartridge, game.writeSaveData());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Keys held when the console closed would otherwise stay pressed in the next game.
            InputKey.KEYS.forEach(t -> t.setPressed(false));
        }
    }

    /**
     * Asks the system to close the console, which ends the running game through exit.
     */
    public static void quit()
    {
        system.quit();
    }

    /**
     * Draws a frame of the running game: the image is uploaded and drawn one unit wide, with the
     * image's own aspect ratio, from the origin of the current GL matrix.
     */
    public static void display(BufferedImage image)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        // LWJGL needs a direct buffer, hence BufferUtils; one int per pixel, e.g. 160 by 144 gives
        // 23040 ints.
        IntBuffer pixels = BufferUtils.createIntBuffer(width * height);

        pixels.put(image.getRGB(0, 0, width, height, null, 0, width));
        // flip sets the limit to what was written and goes back to the start, so GL reads every
        // pixel.
        pixels.flip();

        if (texture == -1)
        {
            texture = GL11.glGenTextures();
        }

        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        // Nearest filtering keeps pixels sharp when the image is scaled up.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        // ARGB ints are BGRA bytes in reverse order.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL12.GL_BGRA, GL12.GL_UNSIGNED_INT_8_8_8_8_REV, pixels);

        // Height over width: a 160 by 144 image gives 0.9.
        float f = (float) height / width;

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glBegin(GL11.GL_QUADS);
        // getRGB gives the top row first, so texture t 0 is the image's top; the quad is upright
        // where y grows downward.
        GL11.glTexCoord2f(0, 0);
        GL11.glVertex2f(0, 0);
        GL11.glTexCoord2f(0, 1);
        GL11.glVertex2f(0, f);
        GL11.glTexCoord2f(1, 1);
        GL11.glVertex2f(1, f);
        GL11.glTexCoord2f(1, 0);
        GL11.glVertex2f(1, 0);
        GL11.glEnd();
    }
}
