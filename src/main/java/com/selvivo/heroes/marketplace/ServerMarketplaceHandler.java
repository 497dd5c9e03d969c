/*
 * Runs pack install, uninstall and update on the calling thread and wraps each result in an
 * already completed Future. A busy flag lets only one install proceed at a time. When a pack needs
 * a license, its callback is stored and the text is shown, and respond later delivers the answer.
 * update stages the old files so the recorded undo can put them back if the new install fails.
 */
package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.common.network.MessageMarketplaceLicense;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.FileHelper;
import com.selvivo.heroes.util.function.HandledRunnable;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

public class ServerMarketplaceHandler extends MarketplaceHandler
{
    private final AtomicReference<MarketplaceLicense.LicenseCallback> licenseReference = new AtomicReference<>();
    private final AtomicBoolean busy = new AtomicBoolean();

    public ServerMarketplaceHandler()
    {
        super(new MarketplaceTracker.ServerImpl());
    }

    public void respond(boolean response)
    {
        // getAndUpdate clears the pending callback as it reads it, so each answer goes to the
        // stored callback and is then dropped. With nothing pending, respond does nothing.
        licenseReference.getAndUpdate(callback ->
        {
            if (callback != null)
            {
                callback.respond(response);
            }

            return null;
        });
    }

    @Override
    protected boolean isServer()
    {
        return true;
    }

    @Override
    public Future<InstallationResult> install(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack)
    {
        return startTask(() -> tryInstall(sender, marketplace, pack, null));
    }

    @Override
    public Future<InstallationResult> uninstall(ICommandSender sender, LocalMarketplace marketplace, String domain)
    {
        return startTask(() -> tryUninstall(sender, marketplace, domain, File::delete));
    }

    @Override
    public Future<InstallationResult> update(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack)
    {
        return startTask(() ->
        {
            AtomicReference<HandledRunnable<Exception>> undo = new AtomicReference<>();
            MarketplaceInstallation prev = marketplace.getInstallation(pack.domain);

            InstallationResult res = tryUninstall(sender, marketplace, pack.domain, file ->
            {
                // Each removed file is moved into this staging directory instead of being deleted,
                // and undo is set to move it back and remove the directory.
                File dir = new File(marketplace.getDirectory(), ".uninstalled/");
                dir.mkdirs();

                File dest = new File(dir, file.getName());
                FileHelper.move(file, dest);

                undo.set(() ->
                {
                    FileHelper.move(dest, file);
                    // File.delete removes only an empty directory, so the staging directory stays
                    // if anything else remains in it.
                    dir.delete();
                });
            });

            if (res != InstallationResult.SUCCESS)
            {
                return res;
            }

            try
            {
                res = tryInstall(sender, marketplace, pack, prev, null);
            }
            catch (Exception e)
            {
                // Runs undo before rethrowing, so a failed install does not leave the staged files
                // stranded.
                undo.get().run();
                throw e;
            }

            if (res != InstallationResult.SUCCESS)
            {
                undo.get().run();
            }
            else
            {
                FileHelper.deleteDirectory(new File(marketplace.getDirectory(), ".uninstalled/"), null);
            }

            return res;
        });
    }

    private Future<InstallationResult> startTask(Callable<InstallationResult> callable)
    {
        // The task runs at once on this thread, so the Future is already done, and an exception
        // from the callable surfaces from get as an ExecutionException.
        FutureTask<InstallationResult> task = new FutureTask<>(callable);
        task.run();
        return task;
    }

    @Override
    protected InstallationResult tryInstall(ICommandSender sender, LocalMarketplace marketplace, MarketplacePack pack,
            MarketplaceInstallation prev, Consumer<MarketplaceLicense.LicenseCallback> licenseCallback) throws MarketplaceException
    {
        // The plain get skips the atomic swap when busy is clearly set; compareAndSet then lets
        // only one of several racing callers in.
        if (!busy.get() && busy.compareAndSet(false, true))
        {
            try
            {
                return super.tryInstall(sender, marketplace, pack, prev, callback ->
                {
                    // Stored so that a later respond can pass the sender's answer to this license.
                    licenseReference.set(callback);

                    if (sender instanceof EntityPlayerMP)
                    {
                        // Only player senders receive the license query message, while the text is
                        // also printed through the server whenever one exists.
                        SHNetworkManager.wrapper.sendTo(new MessageMarketplaceLicense.Query(callback.fileName, callback.text), (EntityPlayerMP) sender);
                    }

                    MinecraftServer server = MinecraftServer.func_71276_C();

                    if (server != null)
                    {
                        server.func_145747_a(new ChatComponentText("To install " + callback.fileName + ", you must first agree to its license as follows:"));
                        server.func_145747_a(new ChatComponentText(""));

                        for (String line : callback.text.split("\n"))
                        {
                            server.func_145747_a(new ChatComponentText("    " + line));
                        }

                        server.func_145747_a(new ChatComponentText(""));
                        server.func_145747_a(new ChatComponentText("To agree to or deny these terms, please use:"));
                        server.func_145747_a(new ChatComponentText("/heropacks license <agree|deny>"));
                    }
                });
            }
            finally
            {
                // Released even when the install throws, so one failure does not block later
                // installs.
                busy.set(false);
            }
        }

        // Reached only while another install holds busy: a stored callback means that install is
        // waiting on a license answer, otherwise it is still working.
        return licenseReference.get() != null ? InstallationResult.AWAITING_LICENSE : InstallationResult.BUSY;
    }
}
