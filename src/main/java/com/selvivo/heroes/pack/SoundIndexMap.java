/*
 * Keeps a local cache of sound files for each sound domain, mapping resource keys of the form
 * "domain:path" to UUID-named files under the object directory and recording which repository
 * version each domain was last filled from. downloadAndIndex reads the JSON index with Gson and
 * drops domains that are no longer among the given repositories. It refills domains whose version
 * changed, or all of them when flushCache is set, from a dev folder if one exists and otherwise
 * from a downloaded zip. It then deletes stale cached files, writes the new bytes and saves the
 * index. The returned instance answers lookups through resourceExists and getInputStream, and an
 * exception during the rebuild deletes the index file and the plain files in the object directory
 * before rethrowing.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.util.FileHelper;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.IOUtils;

public class SoundIndexMap
{
    public static final File INDEX_FILE = new File("sounds/indexes/fiskheroes.json");
    public static final File OBJECT_DIR = new File("sounds/", "fiskheroes");
    public static final File DEV_DIR = new File(OBJECT_DIR, "dev");
    
    /**
     * Domain to the repository version last loaded for it; Gson stores it in the index file, and
     * its key set doubles as the domain set reported by getResourceDomains.
     */
    public Map<String, Integer> versions = new HashMap<String, Integer>();
    /**
     * Resource key "domain:path" to the UUID that names its cached file inside OBJECT_DIR.
     */
    public Map<String, UUID> objects = new HashMap<String, UUID>();
    
    public InputStream getInputStream(ResourceLocation location) throws FileNotFoundException
    {
        // Check resourceExists first: for an unknown location objects.get returns null and the
        // toString call throws NullPointerException.
        return new BufferedInputStream(new FileInputStream(new File(OBJECT_DIR, objects.get(location.toString()).toString())));
    }
    
    public boolean resourceExists(ResourceLocation location)
    {
        return objects.containsKey(location.toString());
    }
    
    public Set getResourceDomains()
    {
        return versions.keySet();
    }
    
    @Override
    public String toString()
    {
        return "SoundIndexMap [versions=" + versions + ", objects=" + objects + "]";
    }
    
    private static File getDevDir(String domain)
    {
        // A system property named after the domain overrides the default folder DEV_DIR/domain;
        // when the chosen folder exists, its files are used instead of a download.
        String path = System.getProperty("fiskheroes.devSounds." + domain);
        return path != null ? new File(path) : new File(DEV_DIR, domain);
    }
    
    private static class HttpException extends IOException
    {
        public final int code;
        
        public HttpException(String message, int code)
        {
            // The status code prefixes the message, so a 404 reads "404: " followed by the
            // server's reason text.
            super(code + ": " + message);
            this.code = code;
        }
    }

    public static SoundIndexMap downloadAndIndex(Map<String, SoundRepository> repos, boolean flushCache) throws IOException
    {
        try
        {
            SoundIndexMap index;
            Map<String, byte[]> data = new HashMap<String, byte[]>();
            Gson gson = new Gson();
            
            // A missing index file is created empty here; reading an empty file makes Gson return
            // null, which the other branch turns into a fresh instance.
            if (!INDEX_FILE.exists())
            {
                INDEX_FILE.getParentFile().mkdirs();
                INDEX_FILE.createNewFile();
                index = new SoundIndexMap();
            }
            else
            {
                try (Reader reader = new FileReader(INDEX_FILE))
                {
                    if ((index = gson.fromJson(reader, SoundIndexMap.class)) == null)
                    {
                        index = new SoundIndexMap();
                    }
                }
            }
            
            // Accumulates tests over resource keys; matching keys are removed from the index and
            // from disk only after every repository has been processed.
            Predicate<String> toRemove = (s) -> false;
            
            // Loops over a copy because versions is modified inside the loop.
            for (String domain : new HashSet<String>(index.versions.keySet()))
            {
                if (!repos.containsKey(domain))
                {
                    index.versions.remove(domain);
                    // The colon keeps removal exact: dropping domain "foo" matches "foo:a.ogg" but
                    // not "foobar:a.ogg".
                    toRemove = toRemove.or((s) -> s.startsWith(domain + ":"));
                }
            }
            
            for (Entry<String, SoundRepository> entry : repos.entrySet())
            {
                // The -1 default makes a domain never seen before count as changed, unless its
                // repository version is itself -1.
                if (flushCache || index.versions.getOrDefault(entry.getKey(), -1) != entry.getValue().version)
                {
                    Map<String, byte[]> newData = new HashMap<String, byte[]>();
                    File dev = getDevDir(entry.getKey());
                    
                    try
                    {
                        if (dev.isDirectory())
                        {
                            collectFolderData(entry.getKey(), dev, dev, newData);
                        }
                        else
                        {
                            downloadZipData(entry.getKey(), entry.getValue(), newData);
                        }
                        
                        // The version is recorded only after collection succeeds, so a failed
                        // domain is retried on the next call and its old files survive because
                        // toRemove is not extended for it.
                        index.versions.put(entry.getKey(), entry.getValue().version);
                        // Keys of this domain that are missing from the new set are stale; newData
                        // is created per iteration, so each predicate tests its own domain's map.
                        toRemove = toRemove.or((s) -> s.startsWith(entry.getKey() + ":") && !newData.containsKey(s));
                        data.putAll(newData);
                    }
                    catch (HttpException e)
                    {
                        IChatComponent c = new ChatComponentTranslation("commands.fiskheroes.reload.error.sounds.pack.http", entry.getKey(), e.getMessage());
                        ClientEventHandler.INSTANCE.addMessage(c.func_150255_a(c.func_150256_b().func_150238_a(EnumChatFormatting.RED)));
                        HeroPackEngine.LOGGER.error("Unable to download sounds for " + entry.getKey(), e);
                    }
                    catch (IOException e)
                    {
                        IChatComponent c = new ChatComponentTranslation("commands.fiskheroes.reload.error.sounds.pack", entry.getKey());
                        ClientEventHandler.INSTANCE.addMessage(c.func_150255_a(c.func_150256_b().func_150238_a(EnumChatFormatting.RED)));
                        HeroPackEngine.LOGGER.error("Unable to download sounds for " + entry.getKey(), e);
                    }
                }
            }
            
            // Keys are copied into an array first so index.objects can be modified while
            // iterating.
            for (String path : index.objects.keySet().stream().filter(toRemove).toArray(String[]::new))
            {
                File file = new File(OBJECT_DIR, index.objects.remove(path).toString());
                file.delete();
                HeroPackEngine.LOGGER.debug("Deleted cached sound file: {}", file.getAbsolutePath());
            }
            
            OBJECT_DIR.mkdirs();
            
            for (Entry<String, byte[]> entry : data.entrySet())
            {
                // A name-based UUID derived from the key gives the same file name for the same key
                // on every run, so rewritten sounds overwrite their old file; getBytes uses the
                // platform default charset.
                UUID uuid = UUID.nameUUIDFromBytes(entry.getKey().getBytes());
                File file = new File(OBJECT_DIR, uuid.toString());
                index.objects.put(entry.getKey(), uuid);
                
                try (OutputStream out = new FileOutputStream(file))
                {
                    out.write(entry.getValue());
                    out.flush();
                }
            }
            
            // The index is saved only after all sound files have been written.
            try (OutputStream out = new FileOutputStream(INDEX_FILE))
            {
                out.write(gson.toJson(index).getBytes());
                out.flush();
            }
            
            return index;
        }
        catch (Exception e)
        {
            // Clears the whole cache so a half-written state is never reused; only plain files
            // directly in OBJECT_DIR are deleted, not folders such as dev.
            INDEX_FILE.delete();
            File[] files = OBJECT_DIR.listFiles(File::isFile);
            
            if (files != null)
            {
                for (File file : files)
                {
                    file.delete();
                }
            }
            
            throw e;
        }
    }
    
    private static void downloadZipData(String domain, SoundRepository repo, Map<String, byte[]> map) throws HttpException, IOException
    {
        HeroPackEngine.LOGGER.debug("Downloading {} sounds from {}", domain, repo.url);
        
        HttpURLConnection conn = FileHelper.connect(repo.url);
        int code = conn.getResponseCode();
        
        // Any status outside 200-299 fails, for example 404 / 100 = 4.
        if (code / 100 != 2)
        {
            throw new HttpException(conn.getResponseMessage(), code);
        }
        
        // The response stream is closed when collectZipEntryData closes its ZipInputStream.
        collectZipEntryData(domain, conn.getInputStream(), map);
        HeroPackEngine.LOGGER.debug("Successfully downloaded sounds for {}!", domain);
    }
    
    private static void collectFolderData(String domain, File root, File file, Map<String, byte[]> map) throws IOException
    {
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            
            if (files != null)
            {
                for (File child : files)
                {
                    collectFolderData(domain, root, child, map);
                }
            }
        }
        else if (file.isFile())
        {
            // Strips the root path and one separator, so root "dev/foo" and file
            // "dev/foo/hit/a.ogg" give "hit/a.ogg"; the separator is then normalized to '/' so
            // keys match zip entry names.
            String relativePath = file.getPath().substring(root.getPath().length() + 1);
            relativePath = relativePath.replace(File.separatorChar, '/');
            
            try (InputStream in = new FileInputStream(file))
            {
                map.put(domain + ":" + relativePath, IOUtils.toByteArray(in));
            }
            
            HeroPackEngine.LOGGER.debug("Detecting HeroPack sounds (dev): {}:{}", domain, relativePath);
        }
    }
    
    public static void collectZipEntryData(String domain, InputStream in, Map<String, byte[]> map) throws IOException
    {
        try (ZipInputStream zip = new ZipInputStream(in))
        {
            ZipEntry entry;
            
            while ((entry = zip.getNextEntry()) != null)
            {
                if (!entry.isDirectory())
                {
                    // ZipInputStream stops at the end of the current entry, so toByteArray reads
                    // just this file; entry names keep any folder prefix inside the zip.
                    map.put(domain + ":" + entry.getName(), IOUtils.toByteArray(zip));
                    HeroPackEngine.LOGGER.debug("Detecting HeroPack sounds (GitHub): {}:{}", domain, entry.getName());
                }
            }
        }
    }
}
