/*
 * Base for side-specific handlers that install and uninstall packs in a LocalMarketplace;
 * subclasses choose threading and what uninstall does with the file. tryInstall streams the pack's
 * latest file into the marketplace directory, staging it in .pending/ when a license answer is
 * needed, then records it in the marketplace map and the tracker. tryUninstall lets a consumer
 * dispose of the file, then drops the record and its disabled entry. File work holds
 * HeroPackLoader.FILE_LOCK and map changes hold the marketplace's own monitor.
 */
package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.marketplace.curse.schemas.CFFileIndex;
import com.selvivo.heroes.marketplace.curse.schemas.CFMod;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.FileHelper;
import com.selvivo.heroes.util.function.HandledConsumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.command.ICommandSender;

import org.apache.commons.io.IOUtils;

public abstract class MarketplaceHandler
{
    public final MarketplaceTracker tracker;
    
    public MarketplaceHandler(MarketplaceTracker tracker)
    {
        this.tracker = tracker;
    }
    
    protected abstract boolean isServer();
    
    public abstract Future<InstallationResult> install(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack);
    
    public abstract Future<InstallationResult> uninstall(ICommandSender sender, LocalMarketplace marketplace, String domain);
    
    public abstract Future<InstallationResult> update(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack);
    
    /**
     * prev is the installation being replaced, or null for a fresh install; a null licenseCallback
     * means no license answer is waited for.
     */
    protected InstallationResult tryInstall(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack, MarketplaceInstallation prev, Consumer<MarketplaceLicense.LicenseCallback> licenseCallback) throws MarketplaceException
    {
        CFMod mod = pack.getMod();
        CFFileIndex index = mod.latestFile();
        CFFile file = index.getFile();
        
        if (file == null && !index.isLoading())
        {
            // Queried only when nothing is cached and no load is running; if it still returns
            // null, the next check gives BUSY.
            file = index.query();
        }
        
        // A file index that is still loading, or an ongoing download of the same file, returns BUSY
        // instead of starting a second stream.
        if (file == null || file.downloadManager.isInProgress())
        {
            return InstallationResult.BUSY;
        }
        synchronized(HeroPackLoader.FILE_LOCK)
        {
            MarketplaceInstallation installation = new MarketplaceInstallation(pack.domain, file);

            // The previous installation's license, when it is the same, stays as agreed as it was.
            if (installation.matchesLicense(prev))
            {
                installation.license = prev.license;
            }

            // Resolved before any write, so a name that leaves the directory throws instead of
            // writing outside it.
            File target = resolve(marketplace.getDirectory(), file.fileName);
            File f = target;
            File pendingDir = null;
            
            // Staging needs a server, a callback and a license that differs from prev's; client
            // calls pass a null callback and an unchanged license was already carried over, so
            // both download straight to target.
            if (isServer() && licenseCallback != null && installation.license != null && !installation.matchesLicense(prev))
            {
                pendingDir = new File(marketplace.getDirectory(), ".pending/");
                pendingDir.mkdirs();
                f = resolve(pendingDir, file.fileName);
            }
            
            InputStream in = file.downloadManager.start();
            
            try(FileOutputStream out = new FileOutputStream(f))
            {
                // The stream is closed in finally whether the copy succeeds or fails.
                IOUtils.copy(in, out);
            }
            catch(Exception e)
            {
                throw new MarketplaceException("Could not install file: " + e, e);
            }
            finally
            {
                IOUtils.closeQuietly(in);
            }
            
            if (pendingDir != null && f.exists())
            {
                try
                {
                    AtomicInteger keepAlive = new AtomicInteger();
                    // respond sets keepAlive to 1 for agreement or -1 for refusal; zero means no
                    // answer yet.
                    licenseCallback.accept(installation.license.makeCallback(f, bool -> keepAlive.set(bool ? 1 : -1)));
                    
                    // Wait until callback has been responded to
                    while(keepAlive.get() == 0) {}

                    if (keepAlive.get() < 0)
                    {
                        f.delete();
                        return InstallationResult.LICENSE_DENIED;
                    }
                    // Set only after a positive answer and before the move, so the stored record
                    // shows the agreement.
                    installation.license.agreed = true;
                }
                catch(Exception e)
                {
                    // Any failure reading the license, such as a zip without LICENSE.txt, deletes
                    // the staged file.
                    f.delete();
                    throw new MarketplaceException("Could not read license: " + e, e);
                }
                
                try
                {
                    FileHelper.move(f, target);
                }
                catch(Exception e)
                {
                    throw new MarketplaceException("Could not move installed file: " + e, e);
                }
            }
            
            synchronized(marketplace)
            {
                // Replaces any record for the domain; the put and the tracker notice happen
                // together under the marketplace monitor.
                marketplace.installations.put(pack.domain, installation);
                tracker.install(pack.domain);
                return InstallationResult.SUCCESS;
            }
        }
    }
    
    protected InstallationResult tryInstall(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack, Consumer<MarketplaceLicense.LicenseCallback> licenseCallback) throws MarketplaceException
    {
        return tryInstall(sender, marketplace, pack, null, licenseCallback);
    }
    
    /**
     * NOT_FOUND covers both a domain with no record and a record whose file is already gone; in
     * the second case the record stays in the map.
     */
    protected InstallationResult tryUninstall(ICommandSender sender, LocalMarketplace marketplace, String domain, HandledConsumer<File, Exception> uninstall) throws MarketplaceException
    {
        MarketplaceInstallation installation;
        
        synchronized(marketplace)
        {
            installation = marketplace.installations.get(domain);
        }
        File file;
        
        if (installation != null && (file = resolve(marketplace.getDirectory(), installation.fileName)).exists())
        {
            synchronized(HeroPackLoader.FILE_LOCK)
            {
                try
                {
                    // The consumer decides the file's fate; any exception it throws ends the call
                    // before the record is removed.
                    uninstall.accept(file);
                }
                catch(Exception e)
                {
                    throw new MarketplaceException("Could not uninstall file: " + e, e);
                }
            }
            synchronized(marketplace)
            {
                marketplace.installations.remove(domain);
                // disabled is keyed by file name, so the removed file's entry goes with it.
                marketplace.disabled.remove(installation.fileName);
                tracker.uninstall(domain);
                return InstallationResult.SUCCESS;
            }
        }
        return InstallationResult.NOT_FOUND;
    }
    
    /**
     * Canonical paths resolve "..", so a name like "../x.zip" lands outside base and fails, as
     * does "." which is base itself. Path.startsWith compares whole name elements, so with base
     * "/a/m" the path "/a/mx/f" is not inside.
     */
    private static File resolve(File dir, String name) throws MarketplaceException
    {
        File file = new File(dir, name);
        
        try
        {
            File base = dir.getCanonicalFile();
            File canonical = file.getCanonicalFile();
            
            if (canonical.equals(base) || !canonical.toPath().startsWith(base.toPath()))
            {
                throw new MarketplaceException("Invalid file name: " + name);
            }
        }
        catch(IOException e)
        {
            throw new MarketplaceException("Could not resolve file: " + e, e);
        }
        return file;
    }
    
    public static enum InstallationResult
    {
        BUSY, AWAITING_LICENSE, LICENSE_DENIED, SUCCESS, NOT_FOUND;
    }
}
