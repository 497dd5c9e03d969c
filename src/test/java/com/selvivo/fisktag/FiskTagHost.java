package com.selvivo.fisktag;

import host.ReplacementServer;
import host.TestHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.output.TeeOutputStream;

/**
 * The FiskTag test data (src/test/resources/fisktag-test): the replacement server that serves the
 * default configuration's map, the test pack, and the lines that wait for a map download.
 */
public final class FiskTagHost
{
    /**
     * Map key as "<repository>:<path in it>". It is the key of FTMapData.maps and the saved
     * match's "Map" string.
     */
    public static final String ARENA = "example/fisktag-maps:maps/arena.zip";

    private FiskTagHost()
    {
    }

    /**
     * Starts the replacement server on services/ and points the outside requests at it; call
     * before the start.
     */
    public static void serveMaps()
    {
        // Binding port 0 lets the system pick a free port. Closing the socket frees that port for
        // the replacement server to bind.
        try (ServerSocket socket = new ServerSocket(0))
        {
            int port = socket.getLocalPort();
            socket.close();
            ReplacementServer.main(new String[] {resource("services").getPath(), String.valueOf(port)});
            // This must be set before the server starts so the mod's outside requests reach the
            // replacement server instead of the real hosts.
            System.setProperty("fiskheroes.baseUrl", "http://127.0.0.1:" + port);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Copies the test pack (a configuration whose map the server lacks) into the packs folder.
     */
    public static void installPack()
    {
        copy(resource("heropacks/fisktagtest"), new File(TestHost.gameDir(), "heropacks/fisktagtest"));
    }

    /**
     * The map zip the replacement server serves: map.json and terrain.schematic.
     */
    public static File arenaZip()
    {
        // The served folder mirrors the host and path of ARENA: repository example/fisktag-maps,
        // then master, then maps/arena.zip.
        return new File(resource("services"), "raw.githubusercontent.com/example/fisktag-maps/master/maps/arena.zip");
    }

    public static WorldServer world()
    {
        return MinecraftServer.func_71276_C().func_71218_a(0);
    }

    /**
     * Runs the lines, then waits for the map importer they started and gives back everything
     * printed meanwhile, the importer's own messages too.
     */
    public static String runAndWaitForImport(String... lines)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // The tee keeps echoing to the console while copying. Autoflush puts each line into the
        // copy as soon as it is printed.
        System.setOut(new PrintStream(new TeeOutputStream(out, copy), true));

        try
        {
            TestHost.run(lines);

            // The import runs on its own named thread, so the lines return before it is done. Each
            // such thread gets at most 10 seconds. With no importer running, nothing is waited
            // for.
            for (Thread thread : Thread.getAllStackTraces().keySet())
            {
                if (thread.getName().equals("FiskTag Configuration Importer"))
                {
                    thread.join(10000);
                }
            }
        }
        catch (InterruptedException e)
        {
            throw new IllegalStateException(e);
        }
        finally
        {
            // Restored even on failure, so later output no longer lands in this buffer.
            System.setOut(out);
        }

        return new String(copy.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void copy(File from, File to)
    {
        try
        {
            // A folder is copied with its contents into "to". A single file is copied as "to".
            if (from.isDirectory())
            {
                FileUtils.copyDirectory(from, to);
            }
            else
            {
                FileUtils.copyFile(from, to);
            }
        }
        catch (IOException e)
        {
            // Unchecked, so @BeforeClass methods and tests need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A file or folder of the test data.
     */
    public static File resource(String path)
    {
        try
        {
            // This works only for data on the file system, not inside a jar. Class.getResource
            // gives null for a missing path, so toURI then throws NullPointerException.
            return new File(FiskTagHost.class.getResource("/fisktag-test/" + path).toURI());
        }
        catch (URISyntaxException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
