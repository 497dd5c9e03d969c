/*
 * Coordinates full reloads of hero packs through a single enum instance. A reload first resets the
 * pack map, the sound map and every registry, then reloads native heroes. Packs then come either
 * from a local folder followed by its marketplace folder, or from a serializer. finalize publishes
 * the collected ReloadContainer into pack references, registries, sounds and queued post-init
 * callbacks. Any exception instead calls restore on the same maps and registries and rethrows. The
 * reloading flag is true from reset until finalize or restore.
 */
package com.selvivo.heroes.pack;

import com.selvivo.fisktag.RegistryReference;
import com.selvivo.fisktag.common.configuration.FiskTagConfigRegistry;
import com.selvivo.fisktag.common.weapon.FiskTagWeaponRegistry;
import com.selvivo.heroes.CreativeTabFiskHeroes;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.BackupMap;
import com.selvivo.heroes.common.damage.type.DamageTypeRegistry;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.PowerRegistry;
import com.selvivo.heroes.marketplace.ApiKeys;
import com.selvivo.heroes.marketplace.LocalMarketplace;
import com.selvivo.heroes.marketplace.MarketplaceException;
import com.selvivo.heroes.marketplace.MarketplaceInstallation;
import com.selvivo.heroes.marketplace.RemoteMarketplace;
import com.selvivo.heroes.pack.exception.HeroPackDuplicateException;
import com.selvivo.heroes.pack.exception.HeroPackException;
import com.selvivo.heroes.pack.exception.HeroPackLicenseException;
import com.selvivo.heroes.pack.exception.HeroPackMarketplaceException;
import com.selvivo.heroes.pack.exception.HeroPackVersionException;
import com.selvivo.heroes.util.function.HandledPredicate;

import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public enum HeroPackLoader
{
    INSTANCE;
    
    public static final Object FILE_LOCK = new Object();
    
    /**
     * Keyed by domain and filled only by injectPackRefs at the end of a successful reload.
     */
    private final BackupMap<String, PackReference> packs = new BackupMap<>();
    private final BackupMap<String, PackSounds> packSounds = new BackupMap<>();
    /**
     * Callbacks run once, at the end of the next successful finalize, and are then cleared; a
     * failed reload leaves them queued.
     */
    private final List<Runnable> postInit = new ArrayList<>();
    /**
     * The order added here is the order in which reset, inject and restore reach each registry.
     */
    private final List<IRestorableRegistry> registries = new LinkedList<>();
    private boolean reloading;
    
    HeroPackLoader()
    {
        registries.add(DamageTypeRegistry.INSTANCE);
        registries.add(PowerRegistry.INSTANCE);
        registries.add(Hero.REGISTRY);
        registries.add(DataVar.REGISTRY);
        registries.add(FabricatorRegistry.INSTANCE);
        registries.add(FiskTagWeaponRegistry.INSTANCE);
        registries.add(FiskTagConfigRegistry.INSTANCE);
    }
    
    public static boolean isReloading()
    {
        return INSTANCE.reloading;
    }
    
    public Collection<PackReference> getPacks()
    {
        return packs.values();
    }
    
    public int getVisiblePacks()
    {
        return (int) packs.values().stream().filter(t -> !t.hidden).count();
    }
    
    public PackReference getPack(String domain)
    {
        return packs.get(domain);
    }
    
    /**
     * Linear scan for the index assigned in injectPackRefs; returns null when no pack has that
     * index.
     */
    public PackReference getPack(int index)
    {
        return packs.values().stream().filter(t -> t.index == index).findAny().orElse(null);
    }
    
    public Collection<PackSounds> getSounds()
    {
        return packSounds.values();
    }
    
    public PackSounds getSounds(String domain)
    {
        return packSounds.get(domain);
    }
    
    public void postInit(Runnable r)
    {
        postInit.add(r);
    }
    
    /**
     * Lists the folder, sorts the files by path and handles each in turn. It reads metadata
     * without an icon, applies the optional predicate, rejects a domain already in reload.packs,
     * then fully loads a HeroPack. With sensitive set, a failing pack aborts the call; otherwise
     * it is logged and skipped. Returns how many packs reported a successful reload.
     */
    private int reloadFromFiles(File packs, boolean sensitive, boolean marketplace, HandledPredicate<HeroPackInfo, HeroPackException> pred, AbstractHeroPackSerializer serializer, ReloadContainer reload) throws HeroPackException
    {
        int packCount = 0;
        
        // A missing folder is created. A null argument, or a folder that can be neither found nor
        // created, raises HeroPackException.
        if (packs != null && (packs.isDirectory() || packs.mkdirs()))
        {
            File[] files = packs.listFiles(HeroPackInfo.PACK_FILTER);
            
            if (files != null)
            {
                List<File> list = new LinkedList<>(Arrays.asList(files));
                list.sort(Comparator.naturalOrder());
                
                for (File file : list)
                {
                    try
                    {
                        HeroPackInfo info = new HeroPackInfo(file, false);
                        
                        // Used only for logging; discover runs the same check again.
                        if (info.isValid())
                        {
                            HeroPackEngine.LOGGER.info("Discovered {}", file.getName());
                        }
                        
                        // The predicate runs after discover, so it can read domain and the file
                        // name; a null predicate accepts every discovered pack.
                        if (info.discover(null) && (pred == null || pred.test(info)))
                        {
                            if (reload.packs.containsKey(info.getDomain()))
                            {
                                // Looks up the file name of the earlier pack with the same domain
                                // so both files appear in the error; it is null if none matches.
                                String other = reload.packs.values().stream().filter(t -> t.domain.equals(info.domain)).map(t -> t.fileName).findAny().orElse(null);
                                throw new HeroPackDuplicateException("Duplicate heropack domain: " + info.domain + " - " + info.fileLocation.getName() + ", " + other, info.domain, info.fileLocation.getName(), other);
                            }
                            
                            HeroPack pack = new HeroPack(file, marketplace);
                            
                            HeroPackEngine.LOGGER.info("Loading {}...", file.getName());
                            
                            // A pack counts toward the total only when its reload returns true,
                            // and only then is it injected into the container.
                            if (pack.reload(serializer, reload))
                            {
                                if (pack.getHeroes() != null)
                                {
                                    reload.heroes.putAll(pack.getHeroes());
                                }
                                
                                reload.inject(pack);
                                HeroPackEngine.LOGGER.info("Loaded HeroPack {} ({})", pack.getName(), file.getName());
                                ++packCount;
                            }
                        }
                    }
                    catch (HeroPackMarketplaceException e)
                    {
                        // Thrown by the marketplace predicate. The pack is recorded in the
                        // missing-pack list and loading continues, even when sensitive is set.
                        HeroPackEngine.LOGGER.info("Skipping loading of marketplace installation {}, as it no longer exists on the marketplace", file.getName());
                        HeroPackEngine.getMissingMarketplacePacks().add(e.getInfo());
                    }
                    catch (HeroPackVersionException | HeroPackDuplicateException | HeroPackLicenseException e)
                    {
                        // && binds tighter than ||, so this reads as sensitive || (server &&
                        // license). A license failure on a server always aborts; version and
                        // duplicate failures abort only when sensitive.
                        if (sensitive || FMLCommonHandler.instance().getSide().isServer() && e instanceof HeroPackLicenseException)
                        {
                            throw e;
                        }
                        
                        if (FMLCommonHandler.instance().getSide().isClient())
                        {
                            e.logError(ClientEventHandler.INSTANCE::addMessage);
                        }
                        
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        if (sensitive)
                        {
                            throw new HeroPackException(String.format("HeroPack %s failed to read properly", file.getName()), e);
                        }
                        
                        HeroPackEngine.warnWithPath2(file.getName(), "HeroPack {} failed to read properly, it will be ignored", file.getName());
                        e.printStackTrace();
                    }
                }
            }
        }
        else
        {
            throw new HeroPackException("Failed to create HeroPack directory: " + packs);
        }
        
        return packCount;
    }
    
    /**
     * Returns 0 when setupDirectory gives no folder. It loads the local marketplace index, then
     * starts API key and remote marketplace loading on RemoteMarketplace.EXECUTOR so the network
     * work overlaps with file scanning. Marketplace packs always load with sensitive off and the
     * marketplace flag on.
     */
    private int reloadFromMarketplace(File packs, AbstractHeroPackSerializer serializer, ReloadContainer reload) throws HeroPackException
    {
        HeroPackEngine.LOGGER.info("Indexing marketplace files...");
        File dir = LocalMarketplace.setupDirectory(packs);
        
        if (dir == null)
        {
            return 0;
        }
        
        try
        {
            LocalMarketplace marketplace = LocalMarketplace.load(dir, cause ->
            {
                // Index load errors become RuntimeExceptions, which the catch below turns into a
                // logged failure and a result of 0.
                throw new RuntimeException(cause);
            });
            
            // Three states: 0 means the remote check has not been awaited, 1 means it loaded, and
            // -1 means it failed and validation is skipped. Only the first pack to reach the check
            // blocks on validator.
            AtomicInteger validate = new AtomicInteger();
            Future<Void> validator = RemoteMarketplace.EXECUTOR.submit(() ->
            {
                ApiKeys.load();
                RemoteMarketplace.load();
                return null;
            });
            
            HeroPackEngine.LOGGER.info("Searching marketplace installations...");
            return reloadFromFiles(dir, false, true, t ->
            {
                // Disabled packs and packs without an installation record are skipped without an
                // error, because the predicate returns false.
                if (marketplace.isDisabled(t.fileLocation.getName()))
                {
                    return false;
                }
                
                MarketplaceInstallation installation = marketplace.getInstallation(t.domain);
                
                if (installation == null)
                {
                    return false;
                }
                
                if (validate.get() == 0)
                {
                    try
                    {
                        validator.get();
                        validate.set(1);
                    }
                    catch (InterruptedException | ExecutionException ex)
                    {
                        HeroPackEngine.LOGGER.warn("Connecting to marketplace failed, skipping validation step", ex);
                        validate.set(-1);
                    }
                }
                
                // Only when the remote list loaded; a domain missing from the cached list raises
                // the exception that reloadFromFiles records as a missing marketplace pack.
                if (validate.get() > 0 && !RemoteMarketplace.getCachedPacks().stream().anyMatch(pack -> t.domain.equals(pack.domain)))
                {
                    throw new HeroPackMarketplaceException(installation, RemoteMarketplace.getRemovalReason(t.domain));
                }
                
                // An unagreed license is rejected only off the client side.
                if (installation.license != null && !installation.license.agreed && !FMLCommonHandler.instance().getSide().isClient())
                {
                    throw new HeroPackLicenseException("License has not been approved by user: " + t.domain + ", " + t.fileLocation.getName(), t.domain, t.fileLocation.getName());
                }
                return true;
            }, serializer, reload);
        }
        catch (MarketplaceException | RuntimeException e)
        {
            // Returns 0 for this step only; local packs already injected into the container stay.
            HeroPackEngine.LOGGER.error("Loading marketplace HeroPacks FAILED!", e);
            return 0;
        }
    }
    
    /**
     * Loads native heroes, then the local folder, then the marketplace folder, all into one
     * ReloadContainer. The creative tab filter is cleared before any work. On any exception, the
     * state from before reset is restored and the exception is rethrown.
     */
    public int reload(File packs, boolean sensitive, AbstractHeroPackSerializer serializer) throws HeroPackException
    {
        HeroPackEngine.LOGGER.info("Reloading HeroPacks...");
        CreativeTabFiskHeroes.filter = null;
        
        try
        {
            ReloadContainer reload = new ReloadContainer();
            reset();
            
            int packCount = Hero.REGISTRY.reloadNatives(reload);
            
            HeroPackEngine.LOGGER.info("Searching local files...");
            packCount += reloadFromFiles(packs, sensitive, false, null, serializer, reload);
            packCount += reloadFromMarketplace(packs, serializer, reload);
            
            finalize(reload);
            
            HeroPackEngine.LOGGER.info("Successfully loaded {} HeroPack(s)! ({} heroes and {} powers)", packCount, Hero.REGISTRY.size(), PowerRegistry.size());
            return packCount;
        }
        catch (Exception e)
        {
            restore();
            HeroPackEngine.LOGGER.error("Loading HeroPacks FAILED!");
            throw e;
        }
    }
    
    public int reloadFrom(AbstractHeroPackSerializer serializer) throws HeroPackException
    {
        if (serializer == null)
        {
            // Rejected before reset, so a null serializer leaves all current state untouched.
            throw new HeroPackException("serializer must not be null!", new NullPointerException());
        }
        
        HeroPackEngine.LOGGER.info("Reloading HeroPacks...");
        CreativeTabFiskHeroes.filter = null;
        
        try
        {
            ReloadContainer reload = new ReloadContainer();
            reset();
            
            int packCount = Hero.REGISTRY.reloadNatives(reload);
            // Pack content comes entirely from the serializer; no folder is scanned.
            packCount += serializer.reload(reload);
            
            finalize(reload);
            
            HeroPackEngine.LOGGER.info("Successfully loaded {} HeroPack(s)! ({} heroes and {} powers)", packCount, Hero.REGISTRY.size(), PowerRegistry.size());
            return packCount;
        }
        catch (Exception e)
        {
            restore();
            HeroPackEngine.LOGGER.error("Loading HeroPacks FAILED!");
            throw e;
        }
    }
    
    /**
     * reloading is cleared before the post-init callbacks run, so they see isReloading() as false.
     * Sounds are stored in packSounds before the engine receives them.
     */
    private void finalize(ReloadContainer reload)
    {
        injectPackRefs(reload.packs.values());
        registries.forEach(t -> t.inject(reload));
        reloading = false;
        
        packSounds.putAll(reload.sounds);
        postInit.forEach(Runnable::run);
        postInit.clear();
        
        HeroPackEngine.INSTANCE.injectSounds(reload.sounds);
        System.gc();
    }
    
    private void injectPackRefs(Collection<PackReference> collection)
    {
        // false sorts before true, so the "fiskheroes" domain comes first and the rest follow by
        // name.
        Comparator<PackReference> c = Comparator.comparing(t -> !"fiskheroes".equals(t.domain));
        PackReference[] refs = collection.stream().sorted(c.thenComparing(Comparator.comparing(t -> t.name))).toArray(PackReference[]::new);
        
        // index counts every pack from 0, while pageNum counts only visible packs from 1. Example:
        // fiskheroes, then "Alpha", hidden "Beta" and "Gamma" get indexes 0, 1, 2, 3 and pages 1,
        // 2, none, 3.
        int i = -1;
        int n = 0;
        
        for (PackReference ref : refs)
        {
            // The first reference for a domain in sorted order wins, and later ones with the same
            // domain are dropped.
            if (!packs.containsKey(ref.domain))
            {
                if (!ref.hidden)
                {
                    ref.pageNum = (++n);
                }
                
                ref.index = (++i);
                packs.put(ref.domain, ref);
            }
        }
        
        FiskHeroes.proxy.getMarketplaceHandler().tracker.reload();
    }
    
    private void reset()
    {
        reloading = true;
        packs.reset();
        packSounds.reset();
        registries.forEach(IRestorableRegistry::reset);
        // Runs after every registry has been reset.
        RegistryReference.refreshAll();
    }
    
    private void restore()
    {
        packs.restore();
        packSounds.restore();
        registries.forEach(IRestorableRegistry::restore);
        reloading = false;
    }
}
