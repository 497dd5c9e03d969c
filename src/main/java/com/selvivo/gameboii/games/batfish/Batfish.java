/*
 * Runs Batfish as one shared instance. The engine has it register a loader, which fills the four
 * sounds at once, then calls init, which makes the frame image and shows the title screen. Keys,
 * ticks and draws go to whichever screen displayScreen last set, and the screens call back into
 * startMusic, stopMusic, onGameOver and the volume methods. The save is the protocol int, then the
 * system's part, then the best score, and it is written and read in that order.
 */
package com.selvivo.gameboii.games.batfish;

import com.selvivo.gameboii.Engine;
import com.selvivo.gameboii.IGame;
import com.selvivo.gameboii.ISaveObject;
import com.selvivo.gameboii.graphics.screen.Screen;
import com.selvivo.gameboii.resource.GameResourceLoader;
import com.selvivo.gameboii.resource.IResourceListener;
import com.selvivo.gameboii.sound.ISoundInstance;
import com.selvivo.gameboii.sound.Sound;
import com.selvivo.heroes.common.network.MessageBatfish;
import com.selvivo.heroes.common.network.SHNetworkManager;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * Batfish: swim the fish up and down through the gaps between the rocks. Each rock passed scores
 * a point; touching one ends the run. The save keeps the console volumes and the best score.
 */
public class Batfish implements IGame, ISaveObject
{
    public static final Batfish INSTANCE = new Batfish();

    /**
     * The save format: the protocol, the console volumes, then the best score.
     */
    private static final int PROTOCOL = 1;

    /**
     * Typing this word anywhere in the game unlocks the hidden achievement.
     */
    private static final String SECRET = "spodermen";

    private static final int ACHIEVEMENT_BATFISH = 0;
    private static final int ACHIEVEMENT_SPODERMEN = 1;

    Sound music;
    Sound swim;
    Sound point;
    Sound crash;

    private ISoundInstance playingMusic;

    private int width;
    private int height;
    private BufferedImage image;
    private Screen screen;

    int highScore;
    private String typed = "";

    private Batfish()
    {
    }

    @Override
    public void register(Consumer<IResourceListener> f)
    {
        f.accept(this::loadResources);
    }

    private void loadResources(GameResourceLoader resources)
    {
        music = resources.loadSound("music", Sound.Category.MUSIC);
        swim = resources.loadSound("swim", Sound.Category.EFFECTS);
        point = resources.loadSound("point", Sound.Category.EFFECTS);
        crash = resources.loadSound("crash", Sound.Category.EFFECTS);
    }

    @Override
    public void init(int screenWidth, int screenHeight)
    {
        width = screenWidth;
        height = screenHeight;
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        displayScreen(new ScreenTitle(this));
    }

    @Override
    public void readSaveData(byte[] array) throws Exception
    {
        ByteBuffer buf = ByteBuffer.wrap(array);
        // The protocol is read first and passed to both readers, in the same order writeSaveData
        // puts the parts in.
        int protocol = buf.getInt();

        Engine.getSystem().read(buf, protocol);
        read(buf, protocol);
    }

    @Override
    public byte[] writeSaveData() throws Exception
    {
        // Four bytes for the protocol, Category.values().length bytes for the system's part and
        // four for the score; the system's write has to fit its share, since a put past the end
        // throws BufferOverflowException.
        ByteBuffer buf = ByteBuffer.allocate(4 + Sound.Category.values().length + 4);

        buf.putInt(PROTOCOL);
        Engine.getSystem().write(buf);
        write(buf);

        return buf.array();
    }

    @Override
    public void read(ByteBuffer buf, int protocol)
    {
        highScore = buf.getInt();
    }

    @Override
    public void write(ByteBuffer buf)
    {
        buf.putInt(highScore);
    }

    @Override
    public void keyTyped(char k, int i)
    {
        if (Character.isLetter(k))
        {
            typed += Character.toLowerCase(k);

            // Only letters count, lowercased, and typed keeps only the last SECRET.length() of
            // them: after x, s, p, o, d, e, r, m, e, n the leading x is cut and the word matches.
            if (typed.length() > SECRET.length())
            {
                typed = typed.substring(typed.length() - SECRET.length());
            }

            if (typed.equals(SECRET))
            {
                // Cleared so the whole word must be typed again before it is sent a second time.
                typed = "";
                SHNetworkManager.wrapper.sendToServer(new MessageBatfish(ACHIEVEMENT_SPODERMEN));
            }
        }

        // Every key still reaches the screen, so the word can be typed during play.
        screen.keyTyped(k, i);
    }

    @Override
    public void draw(float frame)
    {
        Engine.getSystem().setPartialTicks(frame);

        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The font scales with the screen: a height of 240 gives 10-point text.
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, height / 24));
        screen.draw(g, frame);
        g.dispose();

        // The finished frame is handed to the engine to upload and draw.
        Engine.display(image);
    }

    @Override
    public void tick()
    {
        screen.tick();
    }

    @Override
    public void exit()
    {
        stopMusic();
        // Cleared so part of a word does not carry over into the next session.
        typed = "";
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    @Override
    public Screen getScreen()
    {
        return screen;
    }

    @Override
    public void displayScreen(Screen screen)
    {
        this.screen = screen;
        screen.init();
    }

    /**
     * Music that is still playing goes on, so a new run after a lost one keeps the same track.
     */
    void startMusic()
    {
        // play returns null when the sound failed to load; each later call then tries again and
        // still plays nothing.
        if (playingMusic == null || !playingMusic.isPlaying())
        {
            playingMusic = music.play(1.0F, 1.0F);
        }
    }

    void stopMusic()
    {
        if (playingMusic != null)
        {
            playingMusic.stop();
            playingMusic = null;
        }
    }

    /**
     * Keeps the best score and grants the achievement for finishing a run.
     */
    void onGameOver(int score)
    {
        crash.play(1.0F, 1.0F);
        // Raised here before ScreenGame draws its game-over text, which compares against it.
        highScore = Math.max(highScore, score);
        SHNetworkManager.wrapper.sendToServer(new MessageBatfish(ACHIEVEMENT_BATFISH));
    }

    /**
     * Flips the console volume of a category between full and off.
     */
    void toggleVolume(Sound.Category category)
    {
        // Any volume above zero turns off and zero turns full, so 0.5 becomes 0.
        Engine.getSystem().setVolume(category, Engine.getSystem().getVolume(category) > 0 ? 0.0F : 1.0F);
    }

    String getVolumeText(String name, Sound.Category category)
    {
        return String.format(Locale.ROOT, "%s: %s", name, Engine.getSystem().getVolume(category) > 0 ? "ON" : "OFF");
    }
}
