package com.selvivo.heroes.pack;

import com.selvivo.heroes.util.FileHelper;

import host.ReplacementServer;
import host.TestHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * The pack tests' data (src/test/resources/pack) put in place, the replacement server started on a
 * copy of its folder, and lines run until something done on another thread shows.
 */
public final class PackFiles
{
    private PackFiles()
    {
    }

    /**
     * Copies a file or folder of the test data (e.g. "packs/testpack") into a folder.
     */
    public static File copy(String data, File into)
    {
        try
        {
            // The data must be a folder or file on disk, not inside a jar, because File needs a
            // file: URI. If the data is missing, getResource gives null and this line throws.
            Path from = new File(PackFiles.class.getResource("/pack/" + data).toURI()).toPath();
            // For example, "packs/testpack" copied into heropacks gives heropacks/testpack, and
            // that folder is what this returns.
            Path to = into.toPath().resolve(from.getFileName().toString());

            try (Stream<Path> paths = Files.walk(from))
            {
                for (Path path : (Iterable<Path>) paths::iterator)
                {
                    Path target = to.resolve(from.relativize(path).toString());

                    if (Files.isDirectory(path))
                    {
                        Files.createDirectories(target);
                    }
                    else
                    {
                        // Needed when the data is a single file, since the walk then gives only
                        // that file and not its folder.
                        Files.createDirectories(target.getParent());
                        Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }

            return to.toFile();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch (URISyntaxException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the replacement server on a copy of the test data's replacement folder and points the
     * mod's outside requests at it; call before the start. Gives the copy, which the test may change.
     */
    public static File startReplacement() throws IOException
    {
        File folder = copy("replacement", Files.createTempDirectory("replacement").toFile());
        int port;

        // Port 0 makes the system pick a free port. The socket is closed at once so the server can
        // bind that port.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }

        ReplacementServer.main(new String[] {folder.getPath(), String.valueOf(port)});
        System.setProperty(FileHelper.BASE_URL, "http://127.0.0.1:" + port);
        return folder;
    }

    /**
     * Runs the lines, then ticks until what was printed meanwhile (also by other threads, as the
     * marketplace's) satisfies the condition, at most 20 s, and gives it back.
     */
    public static String runUntil(Predicate<String> done, String... lines) throws InterruptedException
    {
        return watch(() -> TestHost.run(lines), done);
    }

    /**
     * Does the work (e.g. the start), then ticks as runUntil does.
     */
    public static String watch(Runnable work, Predicate<String> done) throws InterruptedException
    {
        PrintStream out = System.out;
        ByteArrayOutputStream copy = new ByteArrayOutputStream();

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

            // The condition is tested on all output since the watch began, once before each tick.
            // 400 ticks of 50 ms cap the wait near 20 s. On timeout the text is returned anyway,
            // and the caller asserts on it.
            for (int i = 0; i < 400 && !done.test(new String(copy.toByteArray(), StandardCharsets.UTF_8)); ++i)
            {
                Thread.sleep(50);
                // run captures through the current System.out, which is this tee, so the tick's
                // output reaches the copy too.
                TestHost.run("tick");
            }
        }
        finally
        {
            System.setOut(out);
        }

        return new String(copy.toByteArray(), StandardCharsets.UTF_8);
    }
}
