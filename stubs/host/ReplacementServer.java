// Stand-in for the outside services (not the real class): only what the mods use, written from their callers.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Answers a request for /HOST/PATH with the file FOLDER/HOST/PATH (404 when absent), which is where a
 * client with the base URL setting sends https://HOST/PATH. Only for api.curseforge.com, /v1/mods/{id} and
 * /v1/mods/{id}/files/{fileId} are computed from FOLDER/api.curseforge.com/mods/{id}/: mod.json holds what
 * cannot be computed (name, summary, authors, allowModDistribution, links, downloadCount ...) and is
 * answered with the computed fields set over it; the *.zip files beside it are the mod's files, ids 1, 2 ...
 * from the oldest (last modified) to the newest, every one a release; logo.png is the logo and the other
 * *.png files are screenshots. Download and image URLs point back here. The API wants the x-api-key header
 * to be the "curse" key of the keys file in the same folder.
 */
public class ReplacementServer
{
    private static final String CURSE_HOST = "api.curseforge.com";
    private static final String KEYS_FILE = "keys.example/marketplace/raw/keys.json";
    private static final Pattern MOD = Pattern.compile("/v1/mods/(\\d{1,9})");
    private static final Pattern FILE = Pattern.compile("/v1/mods/(\\d{1,9})/files/(\\d{1,9})");

    private final Path folder;
    private int port;

    public ReplacementServer(Path folder)
    {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException
    {
        if (args.length != 2)
        {
            System.err.println("Usage: ReplacementServer <folder> <port>");
            System.exit(1);
        }

        ReplacementServer replacement = new ReplacementServer(Paths.get(args[0]).toAbsolutePath().normalize());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);

        replacement.port = server.getAddress().getPort();
        server.createContext("/", replacement::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Serving " + replacement.folder + " on http://127.0.0.1:" + replacement.port);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            String path = exchange.getRequestURI().getPath();

            // Only GET is answered and every other method gets 405, while the real CurseForge API
            // also takes POST requests, such as its bulk mod lookup and its fingerprint matching.
            if (!"GET".equals(exchange.getRequestMethod()))
            {
                respond(exchange, 405, -1);
            }
            else if (path.startsWith("/" + CURSE_HOST + "/v1/"))
            {
                answerCurse(exchange, path.substring(CURSE_HOST.length() + 1));
            }
            else
            {
                serveFile(exchange, path);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            respond(exchange, 500, -1);
        }
        finally
        {
            exchange.close();
        }
    }

    private void respond(HttpExchange exchange, int code, long length) throws IOException
    {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + code);
        exchange.sendResponseHeaders(code, length);
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException
    {
        Path file = folder.resolve(path.substring(1)).normalize();

        if (!file.startsWith(folder) || !Files.isRegularFile(file))
        {
            respond(exchange, 404, -1);
            return;
        }

        respond(exchange, 200, Files.size(file));

        try (OutputStream out = exchange.getResponseBody())
        {
            Files.copy(file, out);
        }
    }

    private void answerCurse(HttpExchange exchange, String path) throws Exception
    {
        String key = readKey();

        if (key == null || !key.equals(exchange.getRequestHeaders().getFirst("x-api-key")))
        {
            respond(exchange, 403, -1);
            return;
        }

        Matcher matcher;
        JsonObject data = null;

        if ((matcher = MOD.matcher(path)).matches())
        {
            data = mod(Integer.parseInt(matcher.group(1)));
        }
        else if ((matcher = FILE.matcher(path)).matches())
        {
            data = file(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
        }

        // Only the single-mod and single-file lookups are computed; any other /v1/ path, such as a
        // search or a mod's file list, gets 404 here although the real API answers it.
        if (data == null)
        {
            respond(exchange, 404, -1);
            return;
        }

        JsonObject answer = new JsonObject();
        answer.add("data", data);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);

        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        respond(exchange, 200, bytes.length);

        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private String readKey() throws IOException
    {
        Path file = folder.resolve(KEYS_FILE);

        if (!Files.isRegularFile(file))
        {
            return null;
        }

        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8))
        {
            JsonElement curse = new JsonParser().parse(reader).getAsJsonObject().get("curse");
            return curse != null && curse.isJsonPrimitive() ? curse.getAsString() : null;
        }
    }

    private Path modDir(int modId)
    {
        return folder.resolve(CURSE_HOST).resolve("mods").resolve(String.valueOf(modId));
    }

    private JsonObject mod(int modId) throws Exception
    {
        Path dir = modDir(modId);
        Path descriptor = dir.resolve("mod.json");

        if (!Files.isRegularFile(descriptor))
        {
            return null;
        }

        JsonObject mod;

        try (Reader reader = Files.newBufferedReader(descriptor, StandardCharsets.UTF_8))
        {
            mod = new JsonParser().parse(reader).getAsJsonObject();
        }

        List<Path> files = files(dir);
        JsonArray indexes = new JsonArray();

        // Newest first, as the marketplace installs latestFilesIndexes[0].
        for (int i = files.size() - 1; i >= 0; --i)
        {
            JsonObject index = new JsonObject();
            // File ids here are only positions 1, 2 ... among the folder's zips, not CurseForge's
            // own file ids, and every entry is marked releaseType 1, a release, so no beta or
            // alpha file can ever be listed.
            index.addProperty("fileId", i + 1);
            index.addProperty("filename", files.get(i).getFileName().toString());
            index.addProperty("releaseType", 1);
            indexes.add(index);
        }

        mod.addProperty("id", modId);
        mod.add("latestFilesIndexes", indexes);

        if (!files.isEmpty())
        {
            mod.addProperty("mainFileId", files.size());
            // The release date, like fileDate below, comes from the zip's last-modified time on
            // disk rather than from an upload time.
            mod.addProperty("dateReleased", date(files.get(files.size() - 1)));
        }

        Path logo = dir.resolve("logo.png");
        JsonArray screenshots = new JsonArray();
        int imageId = 0;

        mod.add("logo", image(modId, imageId, Files.isRegularFile(logo) ? logo : null));

        for (Path image : list(dir, ".png"))
        {
            if (!image.equals(logo))
            {
                screenshots.add(image(modId, ++imageId, image));
            }
        }

        mod.add("screenshots", screenshots);
        return mod;
    }

    private JsonObject image(int modId, int imageId, Path file) throws URISyntaxException
    {
        JsonObject image = new JsonObject();
        image.addProperty("modId", modId);
        image.addProperty("id", imageId);

        if (file != null)
        {
            String name = file.getFileName().toString();

            image.addProperty("title", name.substring(0, name.lastIndexOf('.')));
            image.addProperty("description", "");
            image.addProperty("url", url(file));
            image.addProperty("thumbnailUrl", url(file));
        }

        return image;
    }

    private JsonObject file(int modId, int fileId) throws Exception
    {
        Path dir = modDir(modId);

        if (!Files.isRegularFile(dir.resolve("mod.json")))
        {
            return null;
        }

        List<Path> files = files(dir);

        if (fileId < 1 || fileId > files.size())
        {
            return null;
        }

        Path zip = files.get(fileId - 1);
        String name = zip.getFileName().toString();
        byte[] bytes = Files.readAllBytes(zip);

        JsonObject file = new JsonObject();
        file.addProperty("id", fileId);
        file.addProperty("fileLength", bytes.length);
        file.addProperty("fileName", name);
        file.addProperty("displayName", name.substring(0, name.length() - ".zip".length()));
        file.addProperty("downloadUrl", url(zip));
        file.addProperty("fileDate", date(zip));
        file.addProperty("releaseType", 1);

        JsonArray hashes = new JsonArray();
        hashes.add(hash(bytes, "SHA-1", 1));
        hashes.add(hash(bytes, "MD5", 2));
        file.add("hashes", hashes);

        JsonArray modules = new JsonArray();

        for (Map.Entry<String, byte[]> entry : modules(bytes).entrySet())
        {
            JsonObject module = new JsonObject();
            module.addProperty("name", entry.getKey());
            module.addProperty("fingerprint", fingerprint(entry.getValue()));
            modules.add(module);
        }

        file.add("modules", modules);
        return file;
    }

    /**
     * The mod's zips from the oldest to the newest (last modified, then name): file id = position + 1.
     */
    private static List<Path> files(Path dir) throws IOException
    {
        List<Path> files = list(dir, ".zip");
        files.sort(Comparator.comparing(ReplacementServer::lastModified));
        return files;
    }

    private static List<Path> list(Path dir, String extension) throws IOException
    {
        try (Stream<Path> stream = Files.list(dir))
        {
            return stream.filter(t -> Files.isRegularFile(t) && t.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(extension))
                .sorted().collect(Collectors.toCollection(ArrayList::new));
        }
    }

    private static long lastModified(Path file)
    {
        try
        {
            return Files.getLastModifiedTime(file).toMillis();
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    private static String date(Path file)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(lastModified(file));
    }

    /**
     * Back to this server, at the file's own place in the folder (the base URL followed by HOST/PATH).
     */
    private String url(Path file) throws URISyntaxException
    {
        StringBuilder path = new StringBuilder();

        for (Path name : folder.relativize(file))
        {
            path.append('/').append(name);
        }

        return new URI("http", null, "127.0.0.1", port, path.toString(), null, null).toASCIIString();
    }

    private static JsonObject hash(byte[] bytes, String algorithm, int algo) throws NoSuchAlgorithmException
    {
        StringBuilder value = new StringBuilder();

        for (byte b : MessageDigest.getInstance(algorithm).digest(bytes))
        {
            value.append(String.format("%02x", b));
        }

        JsonObject hash = new JsonObject();
        hash.addProperty("value", value.toString());
        hash.addProperty("algo", algo);
        return hash;
    }

    /**
     * The zip's top-level entries, in the zip's order, each with its bytes: a file's own, a folder's the
     * bytes of the files in it one after the other, in the zip's order.
     */
    private static Map<String, byte[]> modules(byte[] bytes) throws IOException
    {
        Map<String, ByteArrayOutputStream> modules = new LinkedHashMap<>();

        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes)))
        {
            ZipEntry entry;

            while ((entry = zip.getNextEntry()) != null)
            {
                String name = entry.getName();
                int slash = name.indexOf('/');
                ByteArrayOutputStream out = modules.computeIfAbsent(slash < 0 ? name : name.substring(0, slash), t -> new ByteArrayOutputStream());

                if (!entry.isDirectory())
                {
                    copy(zip, out);
                }
            }
        }

        Map<String, byte[]> result = new LinkedHashMap<>();
        modules.forEach((name, out) -> result.put(name, out.toByteArray()));
        return result;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[8192];
        int length;

        while ((length = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, length);
        }
    }

    /**
     * CurseForge's fingerprint: MurmurHash2 (seed 1) of the bytes without the whitespace bytes 9, 10, 13
     * and 32, as an unsigned 32-bit number.
     */
    private static long fingerprint(byte[] bytes)
    {
        byte[] data = new byte[bytes.length];
        int length = 0;

        for (byte b : bytes)
        {
            if (b != 9 && b != 10 && b != 13 && b != 32)
            {
                data[length++] = b;
            }
        }

        int m = 0x5bd1e995;
        int h = 1 ^ length;
        int i = 0;

        for (; i + 4 <= length; i += 4)
        {
            int k = data[i] & 0xFF | (data[i + 1] & 0xFF) << 8 | (data[i + 2] & 0xFF) << 16 | (data[i + 3] & 0xFF) << 24;
            k *= m;
            k ^= k >>> 24;
            k *= m;
            h *= m;
            h ^= k;
        }

        // The last one to three bytes, each case falling through to the next.
        switch (length - i)
        {
        case 3:
            h ^= (data[i + 2] & 0xFF) << 16;
        case 2:
            h ^= (data[i + 1] & 0xFF) << 8;
        case 1:
            h ^= data[i] & 0xFF;
            h *= m;
        }

        h ^= h >>> 13;
        h *= m;
        h ^= h >>> 15;
        return h & 0xFFFFFFFFL;
    }
}
