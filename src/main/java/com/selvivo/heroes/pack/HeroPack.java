/*
 * Holds one hero pack while it loads: its heropack.json properties and the maps of heroes,
 * augments, powers, fabricator nodes and recipes, and FiskTag weapons and configs, which the
 * IHeroPack getters expose. reload sets the serializer for the span of the inherited discover. The
 * two discover callbacks gather the pack's file names from a zip or a directory and pass them,
 * with ways to open each file, to the path-based load. That method runs each loader over every
 * path, then registers matching files as resources. reloadFrom instead replays recorded entries.
 * Both end in load(LoadTask), which keeps the navigator, the damage types and the serializer
 * record in step with success or failure.
 */
package com.selvivo.heroes.pack;

import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.common.damage.type.DamageTypeRegistry;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.power.Power;
import com.selvivo.heroes.pack.exception.HeroPackException;
import com.selvivo.heroes.util.function.HandledSupplier;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.util.ResourceLocation;

/**
 * A pack being loaded: discovery reads heropack.json, then every file under assets/ is handed to
 * the loader whose pattern it matches, loader by loader in index order. The other asset files
 * are served to the client's resources.
 */
public class HeroPack extends HeroPackInfo implements IHeroPack
{
    /**
     * Shared parser for the recorded heropack.json text in reloadFrom.
     */
    public static final Gson GSON = new Gson();

    /**
     * For example, "assets/foo/models/bar.json" gives domain "foo" and path "models/bar.json". A
     * file directly under assets/ does not match, because a slash must follow the domain.
     */
    private static final Pattern ASSET_PATTERN = Pattern.compile("^assets/([^/]+)/(.+)$");

    /**
     * Decides which domains the pack may load files for; every domain by default.
     */
    protected Predicate<String> domainFilter = t -> true;

    /**
     * Set once here and only read back through isMarketplace.
     */
    private final boolean marketplace;

    /**
     * Heroes keep the order they were put in; the other maps are hash maps with no order.
     */
    private final Map<ResourceLocation, Hero> heroes = new LinkedHashMap<>();
    private final Map<ResourceLocation, AugmentSet> augments = new HashMap<>();
    private final Map<ResourceLocation, Power> powers = new HashMap<>();
    private final Map<ResourceLocation, FabricatorNode> fabricatorNodes = new HashMap<>();
    private final Map<ResourceLocation, FabricatorRecipe> fabricatorRecipes = new HashMap<>();
    private final Map<ResourceLocation, FiskTagWeapon> fisktagWeapons = new HashMap<>();
    private final Map<ResourceLocation, FiskTagConfig> fisktagConfigs = new HashMap<>();

    /**
     * Stays empty until onLoadProperties runs. The fields below stay null until then, and also
     * when their key is absent or holds no map.
     */
    private Map<?, ?> properties = Collections.emptyMap();
    private PackSounds sounds;
    private Map<?, ?> alts;
    private Map<?, ?> remaps;
    private Map<?, ?> dataVars;
    private Map<?, ?> damageTypes;
    private String watermark;

    /**
     * Non-null only while reload runs, so loads through reloadFrom outside reload write no record.
     */
    private AbstractHeroPackSerializer serializer;

    public HeroPack(File file, boolean marketplace)
    {
        super(file, false);
        this.marketplace = marketplace;
    }

    /**
     * Discovers the pack and loads its files into this pack, recording them in the serializer
     * when there is one. False when the file is no pack.
     */
    public boolean reload(AbstractHeroPackSerializer serializer, ReloadContainer reload) throws Exception
    {
        this.serializer = serializer;

        try
        {
            return discover(reload);
        }
        finally
        {
            // Cleared even when discovery throws, so a later load cannot write to an old
            // serializer.
            this.serializer = null;
        }
    }

    /**
     * Loads the pack from what a serializer recorded of it: its heropack.json properties and its
     * files, each given to the loader with the recorded index.
     */
    boolean reloadFrom(String json, List<HeroPackSerializer.Entry> entries, ReloadContainer reload) throws Exception
    {
        Map<?, ?> map = GSON.fromJson(json, Map.class);

        domain = String.valueOf(map.get("domain"));
        name = String.valueOf(map.get("name"));

        // Without the key, description keeps its previous value.
        if (map.containsKey("description"))
        {
            description = String.valueOf(map.get("description"));
        }

        // Must come after domain is set, because PackSounds is built with the domain.
        onLoadProperties(map);
        load(() ->
        {
            for (HeroPackSerializer.Entry e : entries)
            {
                // The index comes from the record; null means no loader is registered at that
                // index.
                IHeroPackObjectLoader loader = HeroPackEngine.INSTANCE.getLoader(e.index);

                if (loader == null)
                {
                    // Thrown outside the inner try, so it is not wrapped again; the outer load
                    // still reverts the damage types.
                    throw new HeroPackException(String.format("Unknown loader index %s for '%s'", e.index, e.id));
                }

                try
                {
                    // Pushes the file id below the pack name for error messages. The back in
                    // finally keeps the navigator balanced even when the loader throws.
                    HeroPackEngine.getNavigator().push(e.id.toString());
                    loader.load(this, reload, e.id, e.data);
                }
                catch (Exception ex)
                {
                    throw new HeroPackException(String.format("%s '%s' failed to load", loader.name(), e.id), ex);
                }
                finally
                {
                    HeroPackEngine.getNavigator().back();
                }
            }
        });

        // Always true; every failure is thrown instead.
        return true;
    }

    @Override
    protected void onLoadProperties(Map map) throws Exception
    {
        properties = map;
        // Built with the domain set just before this call.
        sounds = map.get("sounds") instanceof Map ? new PackSounds(domain, (Map) map.get("sounds")) : null;
        alts = asMap(map.get("alts"));
        remaps = asMap(map.get("remaps"));
        dataVars = asMap(map.get("dataVars"));
        damageTypes = asMap(map.get("damageTypes"));
        // String.valueOf turns a number into its text, while an absent key gives null rather than
        // "null".
        watermark = map.get("watermark") != null ? String.valueOf(map.get("watermark")) : null;
    }

    private static Map<?, ?> asMap(Object obj)
    {
        // Any value that is not a map, including null, becomes null.
        return obj instanceof Map ? (Map<?, ?>) obj : null;
    }

    @Override
    protected void onDiscoverFromFile(ZipFile zip, ReloadContainer reload) throws Exception
    {
        // Without a reload container, discovery only reads the pack's info and loads nothing.
        if (reload == null)
        {
            return;
        }

        // Names relative to the root path, sorted so files load in the same order everywhere.
        Map<String, ZipEntry> files = new TreeMap<>();

        for (ZipEntry e : Collections.list(zip.entries()))
        {
            // Directories and entries outside rootPath are ignored.
            if (!e.isDirectory() && e.getName().startsWith(rootPath))
            {
                files.put(e.getName().substring(rootPath.length()), e);
            }
        }

        File file = fileLocation;

        // Loader input is read from the zip that is open now, during loading. Assets get a
        // supplier that opens the file again when read.
        load(files.keySet(), path -> () -> zip.getInputStream(files.get(path)), path -> () ->
        {
            // Assets are read long after discovery has closed the zip, so each read opens it again
            // and closes it with the stream.
            ZipFile assetZip = new ZipFile(file);
            // Putting rootPath back in front of the path rebuilds the full entry name that was cut
            // off above.
            ZipEntry entry = assetZip.getEntry(rootPath + path);

            if (entry == null)
            {
                // Closed before throwing, so the zip opened just above does not stay open.
                assetZip.close();
                throw new FileNotFoundException(path);
            }

            return new FilterInputStream(assetZip.getInputStream(entry))
            {
                @Override
                public void close() throws IOException
                {
                    try
                    {
                        super.close();
                    }
                    finally
                    {
                        // Runs even if closing the stream throws, so the zip opened for this read
                        // is always closed.
                        assetZip.close();
                    }
                }
            };
        }, reload);
    }

    @Override
    protected void onDiscoverFromDirectory(File root, ReloadContainer reload) throws Exception
    {
        if (reload == null)
        {
            return;
        }

        Map<String, File> files = new TreeMap<>();
        // Names are "assets/" plus the path below root, so root/foo/bar.json becomes
        // "assets/foo/bar.json", the same form as the zip names. The TreeMap sorts them in the
        // same way.
        collectFiles(root, "assets/", files);

        // Both suppliers open the file anew on every read.
        load(files.keySet(), path -> () -> new FileInputStream(files.get(path)), path -> () -> new FileInputStream(files.get(path)), reload);
    }

    private static void collectFiles(File dir, String path, Map<String, File> files)
    {
        // listFiles gives null when dir cannot be listed; that directory then adds nothing.
        File[] list = dir.listFiles();

        if (list != null)
        {
            for (File file : list)
            {
                if (file.isDirectory())
                {
                    collectFiles(file, path + file.getName() + "/", files);
                }
                else
                {
                    files.put(path + file.getName(), file);
                }
            }
        }
    }

    private void load(Iterable<String> paths, FileSource input, FileSource asset, ReloadContainer reload) throws Exception
    {
        load(() ->
        {
            // Loaders form the outer loop, so one loader handles all of its matching files before
            // the next loader starts.
            for (IHeroPackObjectLoader loader : HeroPackEngine.INSTANCE.getLoaders())
            {
                for (String path : paths)
                {
                    Matcher m = loader.getPattern().matcher(path);

                    // Loader patterns must capture the domain as group 1 and the path as group 2;
                    // the domain filter sees group 1.
                    if (m.matches() && domainFilter.test(m.group(1)))
                    {
                        ResourceLocation id = new ResourceLocation(m.group(1), m.group(2));

                        try
                        {
                            // The stream is passed as a supplier, so the loader decides when to
                            // open it.
                            loader.load(this, reload, id, input.get(path)::get, serializer);
                        }
                        catch (Exception e)
                        {
                            // The message names the loader and the file, and the cause is kept.
                            throw new HeroPackException(String.format("%s '%s' failed to load", loader.name(), id), e);
                        }
                    }
                }
            }

            // Assets are registered only when the engine is collecting resources, and only after
            // every loader has finished.
            HeroPackEngine.PackResources resources = HeroPackEngine.INSTANCE.loadingResources;

            if (resources != null)
            {
                for (String path : paths)
                {
                    Matcher m = ASSET_PATTERN.matcher(path);

                    if (m.matches() && domainFilter.test(m.group(1)))
                    {
                        // Only the supplier is stored; the file is not opened here.
                        resources.put(new ResourceLocation(m.group(1), m.group(2)), asset.get(path));
                    }
                }
            }
        });
    }

    /**
     * Runs the loading with the pack's file name on the navigator and its damage types in place;
     * when it fails, the damage types and the serializer's record of the pack are taken back.
     */
    private void load(LoadTask task) throws Exception
    {
        // Stays false unless the task returns normally, which decides whether finally takes the
        // changes back.
        boolean success = false;

        // Paired with the back in finally.
        HeroPackEngine.getNavigator().push(fileLocation.getName());
        DamageTypeRegistry.INSTANCE.process(damageTypes);

        try
        {
            if (serializer != null)
            {
                // Starts the record before the task runs, so the putData calls made by loaders
                // belong to this pack.
                serializer.putPack(this);
            }

            task.run();
            success = true;
        }
        finally
        {
            if (!success)
            {
                // Undoes the process call made above.
                DamageTypeRegistry.INSTANCE.revert();

                if (serializer != null)
                {
                    serializer.removePack(this);
                }
            }

            // Runs on success and on failure alike.
            HeroPackEngine.getNavigator().back();
        }
    }

    /**
     * The heropack.json properties as read, for the serializer.
     */
    public Map<?, ?> getProperties()
    {
        return properties;
    }

    public PackSounds getSounds()
    {
        return sounds;
    }

    public Map<?, ?> getAlts()
    {
        return alts;
    }

    /**
     * Raw, as ReloadContainer.inject puts it into its map of remaps.
     */
    public Map getRemaps()
    {
        return remaps;
    }

    public Map<?, ?> getDataVars()
    {
        return dataVars;
    }

    public String getWatermark()
    {
        return watermark;
    }

    public boolean isMarketplace()
    {
        return marketplace;
    }

    public boolean isHidden()
    {
        // Always false here.
        return false;
    }

    @Override
    public Map<ResourceLocation, Hero> getHeroes()
    {
        return heroes;
    }

    @Override
    public Map<ResourceLocation, AugmentSet> getAugments()
    {
        return augments;
    }

    @Override
    public Map<ResourceLocation, Power> getPowers()
    {
        return powers;
    }

    @Override
    public Map<ResourceLocation, FabricatorNode> getFabricatorNodes()
    {
        return fabricatorNodes;
    }

    @Override
    public Map<ResourceLocation, FabricatorRecipe> getFabricatorRecipes()
    {
        return fabricatorRecipes;
    }

    @Override
    public Map<ResourceLocation, FiskTagWeapon> getFTWeapons()
    {
        return fisktagWeapons;
    }

    @Override
    public Map<ResourceLocation, FiskTagConfig> getFTConfigs()
    {
        return fisktagConfigs;
    }

    private interface FileSource
    {
        /**
         * Gives, for a path, a supplier that opens that file's stream and may throw IOException.
         */
        HandledSupplier<InputStream, IOException> get(String path);
    }

    private interface LoadTask
    {
        /**
         * Like Runnable, but may throw checked exceptions, which load(LoadTask) passes on after
         * cleaning up.
         */
        void run() throws Exception;
    }
}
