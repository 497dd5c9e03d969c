/*
 * Client-side handler that runs each install, uninstall and update as a task on the marketplace's
 * executor and passes a null license callback, so no agreement is asked for. Uninstalled files are
 * moved into an .uninstalled/ folder inside the marketplace directory rather than deleted, where
 * LocalMarketplace.exit can later return or purge them.
 */
package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.util.FileHelper;
import com.selvivo.heroes.util.function.HandledConsumer;

import java.io.File;
import java.util.concurrent.Future;

import net.minecraft.command.ICommandSender;

public class ClientMarketplaceHandler extends MarketplaceHandler
{
    public ClientMarketplaceHandler()
    {
        super(MarketplaceTracker.NULL);
    }
    
    @Override
    protected boolean isServer()
    {
        return false;
    }
    
    @Override
    public Future<InstallationResult> install(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack)
    {
        return marketplace.submit(() -> tryInstall(sender, marketplace, pack, null));
    }
    
    @Override
    public Future<InstallationResult> uninstall(ICommandSender sender, LocalMarketplace marketplace, String domain)
    {
        return marketplace.submit(() -> tryUninstall(sender, marketplace, domain, null));
    }
    
    @Override
    public Future<InstallationResult> update(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack)
    {
        return marketplace.submit(() ->
        {
            // Read before uninstalling removes the record, so tryInstall can keep its agreed
            // license when the fingerprint is unchanged.
            MarketplaceInstallation prev = marketplace.getInstallation(pack.domain);
            // Any non-SUCCESS result, such as NOT_FOUND for a domain never installed, ends the
            // update without installing.
            InstallationResult res = tryUninstall(sender, marketplace, pack.domain, null);
            
            if (res != InstallationResult.SUCCESS)
            {
                return res;
            }
            return tryInstall(sender, marketplace, pack, prev, null);
        });
    }
    
    @Override
    protected InstallationResult tryUninstall(ICommandSender sender, LocalMarketplace marketplace, String domain, HandledConsumer<File, Exception> uninstall) throws MarketplaceException
    {
        // The passed consumer is replaced by one that moves the file into .uninstalled/ under its
        // own name.
        return super.tryUninstall(sender, marketplace, domain, file ->
        {
            File dir = new File(marketplace.getDirectory(), ".uninstalled/");
            dir.mkdirs();
            FileHelper.move(file, new File(dir, file.getName()));
        });
    }
}
