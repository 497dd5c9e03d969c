/*
 * Reads a hero pack's metadata from either a .zip or .jar archive or a folder holding
 * heropack.json. isValid picks the form and records it in isZipFile, and discover then follows the
 * matching path. Each path parses heropack.json through loadProperties, calls a subclass hook,
 * and, when loadIcon is set, reads heropack.png into packIcon. An archive without heropack.json
 * whose entries all sit under one top-level folder is rewritten on disk without that folder and
 * read again. Three empty protected hooks let subclasses add work at fixed points.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.Version;
import com.selvivo.heroes.VersionFormat;
import com.selvivo.heroes.client.texture.HashedBufferedImage;
import com.selvivo.heroes.pack.exception.HeroPackException;
import com.selvivo.heroes.pack.exception.HeroPackMinVersionException;
import com.selvivo.heroes.pack.exception.HeroPackVersionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import net.minecraft.util.StringUtils;

import org.apache.commons.io.IOUtils;

public class HeroPackInfo extends AbstractHeroPackInfo
{
    /**
     * Accepts when f is a directory, or when f is a file and the name ends in .zip, and the name
     * is neither .bin nor .deselected; .jar is not in this list.
     */
    public static final FilenameFilter PACK_FILTER = (f, s) -> ((f.isDirectory() || (f.isFile() && s.endsWith(".zip"))) && !s.equals(".bin") && !s.equals(".deselected"));
    /**
     * isValid calls this with the pack file itself and its own name, so here f is the file being
     * tested.
     */
    private static final FilenameFilter ZIP_FILTER = (f, s) -> f.isFile() && (s.endsWith(".zip") || s.endsWith(".jar"));
    
    /**
     * Fixed at construction; when false, discovery never opens heropack.png and packIcon stays
     * null.
     */
    private final boolean loadIcon;
    
    /**
     * Only meaningful after isValid has run, which is why discover calls isValid first.
     */
    private boolean isZipFile;
    
    protected String domain;
    protected String name;
    protected String description = "";
    protected String minVersion;
    protected int version;
    
    protected HashedBufferedImage packIcon;
    
    /**
     * Prefix put before heropack.json, heropack.png and assets/. It is empty in this class and
     * nothing here changes it.
     */
    protected String rootPath = "";
    
    public HeroPackInfo(File file, boolean loadPackIcon)
    {
        super(file);
        loadIcon = loadPackIcon;
    }
    
    @Override
    public String getDomain()
    {
        return domain;
    }
    
    @Override
    public String getName()
    {
        return name;
    }
    
    @Override
    public String getDescription()
    {
        return description;
    }
    
    @Override
    public int getVersion()
    {
        return version;
    }
    
    @Override
    public String getMinVersion()
    {
        return minVersion;
    }
    
    @Override
    public HashedBufferedImage getPackIcon()
    {
        return packIcon;
    }
    
    /**
     * The archive test comes first, so an archive is accepted by name alone and its contents are
     * checked later in discoverFromFile. A folder must already hold heropack.json under rootPath.
     */
    public boolean isValid()
    {
        if (ZIP_FILTER.accept(fileLocation, fileLocation.getName()))
        {
            isZipFile = true;
            return true;
        }
        else if (fileLocation.isDirectory() && new File(fileLocation, rootPath + "heropack.json").exists())
        {
            isZipFile = false;
            return true;
        }
        return false;
    }
    
    /**
     * A valid folder always yields true, and any parse error propagates as an exception. An
     * archive may still yield false when heropack.json cannot be found even after flattening.
     */
    public boolean discover(ReloadContainer reload) throws Exception
    {
        if (isValid())
        {
            if (!isZipFile)
            {
                discoverFromDirectory(reload);
                return true;
            }
            else
            {
                return discoverFromFile(reload);
            }
        }
        return false;
    }
    
    /**
     * Both discover hooks run after loadProperties has filled domain, name and version, and before
     * the icon is read.
     */
    protected void onDiscoverFromFile(ZipFile zip, ReloadContainer reload) throws Exception {}
    
    protected void onDiscoverFromDirectory(File root, ReloadContainer reload) throws Exception {}
    
    /**
     * Receives the whole parsed map only after domain, name, pack format and minVersion have
     * passed their checks.
     */
    protected void onLoadProperties(Map map) throws Exception {}
    
    // Rewrites the zip without its single top-level folder; fails if there is none or more than one
    @SuppressWarnings("resource")
    private boolean flattenZip(ZipFile zip) throws IOException
    {
        // The new archive is built in memory because the source zip stays open for reading until
        // the loop ends. The file is only overwritten once every entry has been copied.
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bout);
        String mainDir = null;
        
        for (ZipEntry e : Collections.list(zip.entries()))
        {
            // Entries without a slash are top-level files. They are not copied, so they disappear
            // from the rewritten archive. Example: "MyPack/heropack.json" gives i = 6, mainDir
            // "MyPack" and the new name "heropack.json".
            int i = e.getName().indexOf('/');
            
            if (i > -1)
            {
                String s = e.getName().substring(0, i);
                
                if (mainDir == null)
                {
                    mainDir = s;
                }
                else if (!s.equals(mainDir))
                {
                    // A second top-level folder name aborts before anything is written, so the
                    // file on disk is left as it was.
                    HeroPackEngine.warnWithPath2(fileLocation.getName(), "HeroPack '{}' is missing a heropack.json!", fileLocation.getName());
                    return false;
                }
                
                out.putNextEntry(new ZipEntry(e.getName().substring(i + 1)));
                IOUtils.copy(zip.getInputStream(e), out);
                out.closeEntry();
            }
        }
        
        // No entry contained a slash, so there is no folder to strip and the archive is not
        // rewritten.
        if (mainDir == null)
        {
            return false;
        }
        
        out.close();
        
        // Replaces the original archive with the flattened bytes; discoverFromFile then reopens it
        // from disk.
        FileOutputStream fout = new FileOutputStream(fileLocation);
        IOUtils.copy(new ByteArrayInputStream(bout.toByteArray()), fout);
        fout.close();
        return true;
    }
    
    /**
     * Returns false after logging when the archive is empty or lacks heropack.json. Otherwise it
     * reads properties, runs the hook and reads the icon while the zip is open; try-with-resources
     * closes it on every path.
     */
    private boolean discoverFromFile(ReloadContainer reload) throws Exception
    {
        try (ZipFile zip = new ZipFile(fileLocation))
        {
            ZipEntry pack = zip.getEntry(rootPath + "heropack.json");
            
            if (pack == null)
            {
                if (zip.size() == 0)
                {
                    HeroPackEngine.warnWithPath2(fileLocation.getName(), "HeroPack '{}' appears to be empty!", fileLocation.getName());
                }
                else if (zip.getEntry("assets") == null && flattenZip(zip))
                {
                    HeroPackEngine.LOGGER.warn("Flattened contents from {} during pack discovery. The pack's author used the wrong zip layout and Jordan is mad >:(", fileLocation.getName());
                    // Re-reads the rewritten file from disk by recursion, with the same reload
                    // container.
                    return discoverFromFile(reload);
                }
                else
                {
                    HeroPackEngine.warnWithPath2(fileLocation.getName(), "HeroPack '{}' is missing a heropack.json!", fileLocation.getName());
                }
                return false;
            }
            
            // Properties are loaded before the hook, so a subclass hook can rely on domain and
            // name being set.
            loadProperties(new InputStreamReader(zip.getInputStream(pack)));
            onDiscoverFromFile(zip, reload);
            
            if (loadIcon)
            {
                ZipEntry icon = zip.getEntry(rootPath + "heropack.png");
                
                if (icon != null)
                {
                    InputStream in = zip.getInputStream(icon);
                    packIcon = HashedBufferedImage.read(in);
                }
            }
        }
        
        return true;
    }
    
    private void discoverFromDirectory(ReloadContainer reload) throws Exception
    {
        // Subclass hooks get the assets folder under rootPath, not the pack folder itself.
        final File root = new File(fileLocation, rootPath + "assets/");
        
        loadProperties(new FileReader(new File(fileLocation, rootPath + "heropack.json")));
        onDiscoverFromDirectory(root, reload);
        
        if (loadIcon)
        {
            File icon = new File(fileLocation, rootPath + "heropack.png");
            
            if (icon.exists())
            {
                InputStream in = new FileInputStream(icon);
                packIcon = HashedBufferedImage.read(in);
            }
        }
    }
    
    /**
     * The reader is closed in finally on every path. Version and minimum-version exceptions are
     * rethrown unchanged so callers can catch them by type. Every other failure, including the
     * IllegalStateExceptions raised here, is wrapped in a HeroPackException.
     */
    private void loadProperties(Reader reader) throws HeroPackException
    {
        try
        {
            @SuppressWarnings("unchecked")
            Map<String, Object> properties = HeroPack.GSON.fromJson(reader, Map.class);
            
            domain = String.valueOf(properties.get("domain"));
            // Loading fails when StringUtils.func_151246_b is true for the domain text; the same
            // test guards name below.
            if (StringUtils.func_151246_b(domain))
            {
                throw new IllegalStateException("heropack.json file is missing required field 'domain'!");
            }
            name = String.valueOf(properties.get("name"));
            if (StringUtils.func_151246_b(name))
            {
                throw new IllegalStateException("heropack.json file is missing required field 'name'!");
            }
            
            if (properties.containsKey("description"))
            {
                description = String.valueOf(properties.get("description"));
            }
            
            if (properties.containsKey("packFormat"))
            {
                Object obj = properties.get("packFormat");
                // A JSON number such as 3 can come back from Gson's Map parsing as 3.0. intValue
                // turns it into 3 so that parseInt accepts it, while a string value such as "3" is
                // parsed as it is.
                String s = String.valueOf(obj instanceof Number ? (((Number) obj).intValue()) : obj);
                
                try
                {
                    version = Integer.parseInt(s);
                }
                catch (NumberFormatException e)
                {
                    throw new IllegalStateException(String.format("heropack.json file failed to parse required field 'version': '%s' is not an integer", s));
                }
            }
            
            // Runs even when packFormat is absent, using whatever version already holds, which is
            // 0 on a fresh object.
            VersionFormat.CURRENT.validate(name, version);
            
            if (properties.containsKey("minVersion"))
            {
                // minVersion is assigned inside the call, so the field is set even when validation
                // then throws.
                Version.CURRENT.validate(name, minVersion = String.valueOf(properties.get("minVersion")));
            }
            
            onLoadProperties(properties);
        }
        catch (HeroPackVersionException | HeroPackMinVersionException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new HeroPackException("Reading heropack.json failed!", e);
        }
        finally
        {
            IOUtils.closeQuietly(reader);
        }
    }
}
