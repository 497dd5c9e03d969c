package host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.client.main.Main;
import net.minecraft.server.HostConsole;
import net.minecraft.server.MinecraftServer;

/**
 * Starts the project in this JVM as the README's commands do (the coremod comes from the
 * fml.coreMods.load property that the build sets) and runs console lines through it, giving back
 * what they print. One start a JVM: the build forks one JVM a test class.
 */
public final class TestHost
{
    private static File gameDir;
    private static HostConsole console;

    private TestHost()
    {
    }

    /**
     * The game folder of this JVM's start; put packs or config there before starting.
     */
    public static File gameDir()
    {
        // Created on the first call and reused after, so files put here before the start are in
        // its game folder.
        if (gameDir == null)
        {
            try
            {
                gameDir = Files.createTempDirectory("game").toFile();
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }

        return gameDir;
    }

    public static HostConsole server()
    {
        // Only the first start of either kind runs. Later calls give the same console.
        if (console == null)
        {
            // The start's output is captured and dropped, though it is still echoed to the real
            // output.
            capture(() -> console = MinecraftServer.start(new String[] {"--gameDir", gameDir().getPath()}));
        }

        return console;
    }

    public static Main client()
    {
        if (console == null)
        {
            capture(() ->
            {
                try
                {
                    console = Main.start(new String[] {"--gameDir", gameDir().getPath()});
                }
                catch (Exception e)
                {
                    // Runnable cannot throw checked exceptions, so those of Main.start are
                    // wrapped.
                    throw new RuntimeException(e);
                }
            });
        }

        return (Main) console;
    }

    /**
     * Runs the lines on the started console and gives back everything printed meanwhile.
     */
    public static String run(String... lines)
    {
        // Needs a started console. Before server or client is called, console is null and this
        // throws.
        return capture(() ->
        {
            for (String line : lines)
            {
                console.execute(line);
            }
        });
    }

    private static String capture(Runnable work)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();

        // This is a tee: output still reaches the real System.out. Nested captures each get a
        // copy, since out is whatever System.out was at the call.
        System.setOut(new PrintStream(new OutputStream()
        {
            @Override
            public void write(int b)
            {
                out.write(b);
                copy.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len)
            {
                out.write(b, off, len);
                copy.write(b, off, len);
            }
        }, true));

        try
        {
            work.run();
        }
        finally
        {
            System.setOut(out);
        }

        return new String(copy.toByteArray(), StandardCharsets.UTF_8);
    }
}
