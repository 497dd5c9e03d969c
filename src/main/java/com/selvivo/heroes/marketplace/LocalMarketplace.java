/*
 * Keeps the persisted record of installed marketplace packs: a map from pack domain to
 * installation and a set of disabled file names, written to and read from index.json with the
 * shared Gson. load or init reads the index, or starts empty, and setup then attaches the
 * directory, error handler and toggle listener, which Gson skips because they are transient.
 * Install, uninstall and update go to the proxy's handler, which edits the map while holding this
 * object's monitor; exit ends a client session by reverting or keeping file changes and saving.
 */
package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.gui.heropacks.GuiScreenHeroPacks;
import com.selvivo.heroes.common.SetListener;
import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.FileHelper;
import com.selvivo.heroes.util.function.HandledConsumer;
import com.selvivo.heroes.util.function.HandledSupplier;
import com.google.gson.JsonParseException;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import net.minecraft.command.ICommandSender;

public class LocalMarketplace
{
    public static final String DIRECTORY = ".marketplace/";
    public static final String INDEX_FILE = "index.json";
    
    /**
     * Package-private so the handler can edit it under synchronized(marketplace); keyed by pack
     * domain.
     */
    final Map<String, MarketplaceInstallation> installations = new HashMap<>();
    /**
     * Holds file names, not domains; toggle flips an entry and uninstall drops the removed file's
     * name.
     */
    final Set<String> disabled = new HashSet<>();
    
    private transient File directory;
    private transient Consumer<MarketplaceException> exceptionHandler;

    /**
     * Gson creates instances through the private no-argument constructor, so this initializer runs
     * for loaded indexes too, and setup starts it on the loaded set.
     */
    private final transient SetListener<String> toggleListener = new SetListener<>();
    
    private LocalMarketplace() {}
    
    private LocalMarketplace setup(File dir, Consumer<MarketplaceException> error)
    {
        directory = dir;
        exceptionHandler = error;
        
        toggleListener.startWatching(disabled);
        return this;
    }
    
    public File getDirectory()
    {
        return directory;
    }
    
    /**
     * On a MarketplaceException the trace is printed, the error handler is told and null is
     * returned, so null means either a failure or a supplier that returned null.
     */
    public <T> T get(HandledSupplier<T, MarketplaceException> r)
    {
        try
        {
            return r.get();
        }
        catch(MarketplaceException e)
        {
            e.printStackTrace();
            exceptionHandler.accept(e);
        }
        return null;
    }
    
    <T> Future<T> submit(HandledSupplier<T, MarketplaceException> s)
    {
        // Because get handles the failure on the executor thread, the future completes with null
        // instead of throwing from Future.get.
        return RemoteMarketplace.EXECUTOR.submit(() -> get(s));
    }
    
    public void save() throws IOException
    {
        // The class lock is shared with load and setupDirectory, so index.json is not read and
        // written at once; the inner lock covers only serializing, giving a consistent snapshot
        // while the write itself runs without it.
        synchronized(LocalMarketplace.class)
        {
            directory.mkdirs();
            
            try(OutputStream out = new FileOutputStream(new File(directory, INDEX_FILE)))
            {
                String json;
                
                synchronized(this)
                {
                    json = RemoteMarketplace.GSON.toJson(this);
                }
                out.write(json.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }
    
    public boolean isInstalled(String domain)
    {
        synchronized(this)
        {
            return installations.containsKey(domain);
        }
    }
    
    public boolean isInstalled(MarketplacePack pack)
    {
        return isInstalled(pack.domain);
    }
    
    public MarketplaceInstallation getInstallation(String domain)
    {
        synchronized(this)
        {
            return installations.get(domain);
        }
    }
    
    public boolean isInstalled(String domain, CFFile file)
    {
        synchronized(this)
        {
            // Monitors are reentrant, so the nested lock in getInstallation does not block, and
            // lookup and match see the same entry.
            MarketplaceInstallation installation = getInstallation(domain);
            return installation != null && installation.matches(file);
        }
    }
    
    public boolean isInstalled(MarketplacePack pack, CFFile file)
    {
        return isInstalled(pack.domain, file);
    }
    
    public Future<MarketplaceHandler.InstallationResult> install(ICommandSender sender, MarketplacePack pack)
    {
        return FiskHeroes.proxy.getMarketplaceHandler().install(sender, this, pack);
    }
    
    public Future<MarketplaceHandler.InstallationResult> uninstall(ICommandSender sender, String domain)
    {
        return FiskHeroes.proxy.getMarketplaceHandler().uninstall(sender, this, domain);
    }
    
    public Future<MarketplaceHandler.InstallationResult> update(ICommandSender sender, MarketplacePack pack)
    {
        return FiskHeroes.proxy.getMarketplaceHandler().update(sender, this, pack);
    }
    
    @SideOnly(Side.CLIENT)
    public void exit(GuiScreenHeroPacks.ExitState exitState, SetListener<File> listener) throws IOException
    {
        File uninstalled = new File(directory, ".uninstalled/");
        
        // On EXIT, under the pack loader's file lock, files the listener saw added are deleted and
        // each removed one is passed to FileHelper.returnFiles with the .uninstalled/ folder and
        // this directory.
        if (exitState == GuiScreenHeroPacks.ExitState.EXIT)
        {
            synchronized(HeroPackLoader.FILE_LOCK)
            {
                listener.additions().forEach(File::delete);
                listener.removals().forEach(t ->
                {
                    try
                    {
                        FileHelper.returnFiles(t, uninstalled, directory);
                    }
                    catch(IOException e)
                    {
                        // A failure on one file is only printed, so the remaining files are still
                        // processed.
                        e.printStackTrace();
                    }
                });
            }
        }
        
        // RETURNING keeps the folder so moved files can still be handled at a later exit; every
        // other state deletes it.
        if (exitState != GuiScreenHeroPacks.ExitState.RETURNING && uninstalled.exists())
        {
            FileHelper.deleteDirectory(uninstalled, null);
        }
        
        // Only DONE writes index.json, so after EXIT the file keeps its earlier contents.
        if (exitState == GuiScreenHeroPacks.ExitState.DONE)
        {
            save();
        }
    }
    
    public boolean isDisabled(String fileName)
    {
        synchronized(this)
        {
            return disabled.contains(fileName);
        }
    }
    
    public void toggle(String fileName)
    {
        synchronized(this)
        {
            // remove returns false when the name was absent, so one call flips it: absent becomes
            // disabled, present becomes enabled.
            if (!disabled.remove(fileName))
            {
                disabled.add(fileName);
            }
        }
    }
    
    public boolean hasToggleChanged()
    {
        synchronized(this)
        {
            return toggleListener.hasChanged();
        }
    }
    
    /**
     * Creates the .marketplace/ folder under dir and hides it with the DOS hidden attribute on
     * Windows or chflags on macOS; elsewhere it is only created. Any exception is logged and gives
     * null, which callers must handle.
     */
    public static synchronized File setupDirectory(File dir)
    {
        try
        {
            dir = new File(dir, DIRECTORY);
            dir.mkdirs();
            
            String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
            
            if (os.contains("win"))
            {
                Files.setAttribute(dir.toPath(), "dos:hidden", true);
            }
            else if (os.contains("mac"))
            {
                Runtime.getRuntime().exec(new String[] {"chflags", "hidden", dir.getAbsolutePath()});
            }
            return dir;
        }
        catch(Exception e)
        {
            HeroPackEngine.LOGGER.warn("Failed to create heropack marketplace directory!", e);
            return null;
        }
    }
    
    /**
     * Reads dir/index.json, so dir must be the marketplace folder itself, where save writes; a
     * missing file yields a new empty marketplace.
     */
    public static LocalMarketplace load(File dir, Consumer<MarketplaceException> error) throws MarketplaceException
    {
        synchronized(LocalMarketplace.class)
        {
            File file = new File(dir, INDEX_FILE);
            
            if (file.exists())
            {
                try(Reader reader = new FileReader(file))
                {
                    LocalMarketplace marketplace = RemoteMarketplace.GSON.fromJson(reader, LocalMarketplace.class);
                    
                    // An empty index.json parses to null and is reported as a failure rather than
                    // treated as an empty index.
                    if (marketplace == null)
                    {
                        throw new MarketplaceException("Could not load marketplace index: null");
                    }
                    return marketplace.setup(dir, error);
                }
                catch(JsonParseException e)
                {
                    throw new MarketplaceException("Could not parse marketplace index JSON: " + e, e);
                }
                catch(IOException e)
                {
                    throw new MarketplaceException("Could not read marketplace index: " + e, e);
                }
            }
            return new LocalMarketplace().setup(dir, error);
        }
    }
    
    /**
     * success and fail run on the executor thread; a MarketplaceException from load or from
     * success goes to fail, while error is kept for later failures in get and submit.
     */
    public static Future<?> init(File dir, HandledConsumer<LocalMarketplace, MarketplaceException> success, Consumer<MarketplaceException> fail, Consumer<MarketplaceException> error)
    {
        return RemoteMarketplace.EXECUTOR.submit(() ->
        {
            try
            {
                success.accept(load(dir, error));
            }
            catch(MarketplaceException e)
            {
                e.printStackTrace();
                fail.accept(e);
            }
        });
    }
}
