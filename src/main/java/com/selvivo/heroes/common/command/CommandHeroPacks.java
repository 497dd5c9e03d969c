/*
 * Accepts only two-argument forms. license hands agree or deny to the server's
 * ServerMarketplaceHandler. install, update and uninstall first make sure the pack directory
 * exists and announce the start. uninstall is queued straight on RemoteMarketplace.EXECUTOR, while
 * install and update first search the remote marketplace for the domain and continue from its
 * callback. run loads the local index, applies the action, waits on its Future and reports success
 * or failure, sending every exception through handleException.
 */
package com.selvivo.heroes.common.command;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.marketplace.LocalMarketplace;
import com.selvivo.heroes.marketplace.MarketplaceException;
import com.selvivo.heroes.marketplace.MarketplaceHandler;
import com.selvivo.heroes.marketplace.MarketplaceTracker;
import com.selvivo.heroes.marketplace.RemoteMarketplace;
import com.selvivo.heroes.marketplace.ServerMarketplaceHandler;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.util.function.HandledFunction;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.util.EnumChatFormatting;

/**
 * /heropacks install|update|uninstall &lt;domain&gt; and /heropacks license &lt;agree|deny&gt;. The
 * marketplace work runs on the marketplace threads, so the server keeps running while an install
 * waits for its license to be answered with this same command. Changes apply at the next pack
 * reload.
 */
public class CommandHeroPacks extends CommandSH
{
    public CommandHeroPacks()
    {
        super("heropacks", PERM_OPPLAYER);
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        // Any other argument count, or an unknown subcommand, falls through to the usage error at
        // the end.
        if (args.length == 2)
        {
            String subcommand = args[0];
            String arg = args[1];

            if (subcommand.equals("license") && (arg.equals("agree") || arg.equals("deny")))
            {
                MarketplaceHandler handler = FiskHeroes.proxy.getMarketplaceHandler();

                // Only a server-side handler can take a license answer; with any other handler the
                // command fails.
                if (!(handler instanceof ServerMarketplaceHandler))
                {
                    throw new CommandException("commands.heropacks.license.failure");
                }

                ((ServerMarketplaceHandler) handler).respond(arg.equals("agree"));
                feedback(sender, "commands.heropacks.license." + arg);
                return;
            }
            else if (subcommand.equals("install") || subcommand.equals("update") || subcommand.equals("uninstall"))
            {
                // A null directory stops the command before anything is announced or queued.
                File dir = LocalMarketplace.setupDirectory(HeroPackEngine.INSTANCE.getPackDir());

                if (dir == null)
                {
                    throw new CommandException("commands.heropacks.failure.directory");
                }

                // The start message goes out here, before the asynchronous work, so it comes
                // before any result.
                feedback(sender, "commands.heropacks." + subcommand + ".start", arg);
                Consumer<MarketplaceException> error = e -> handleException(sender, e);

                if (subcommand.equals("uninstall"))
                {
                    // Uninstalling needs no remote lookup, so the action runs on the executor with
                    // just the domain.
                    RemoteMarketplace.EXECUTOR.submit(() -> run(sender, dir, subcommand, arg, t -> t.uninstall(sender, arg), error));
                }
                else
                {
                    // Only the pack asked for is looked up on the marketplace.
                    RemoteMarketplace.initAndSearch(arg, pack ->
                    {
                        if (pack == null)
                        {
                            error(sender, "commands.heropacks.failure.unknown", arg);
                        }
                        else
                        {
                            run(sender, dir, subcommand, arg, t ->
                            {
                                // Installing a pack that is already present reports an error and
                                // returns null, which run treats as already reported; update has
                                // no such check.
                                if (subcommand.equals("install") && t.isInstalled(pack))
                                {
                                    error(sender, "commands.heropacks.install.failure.installed", arg);
                                    return null;
                                }

                                return subcommand.equals("install") ? t.install(sender, pack) : t.update(sender, pack);
                            }, error);
                        }
                    }, error);
                }

                return;
            }
        }

        throw new WrongUsageException(usage);
    }

    /**
     * Loads the marketplace index, runs the action and waits for its result; a success is saved to
     * the index and told to every operator.
     */
    private void run(ICommandSender sender, File dir, String subcommand, String domain, HandledFunction<LocalMarketplace, Future<MarketplaceHandler.InstallationResult>, Exception> action, Consumer<MarketplaceException> error)
    {
        try
        {
            // The same error consumer is passed to the loader, so its failures reach the sender
            // too.
            LocalMarketplace marketplace = LocalMarketplace.load(dir, error);
            Future<MarketplaceHandler.InstallationResult> future = action.apply(marketplace);
            MarketplaceHandler.InstallationResult result;

            // A null result was already reported through the error handler.
            if (future == null || (result = future.get()) == null)
            {
                return;
            }

            if (result == MarketplaceHandler.InstallationResult.SUCCESS)
            {
                // The index is saved only on SUCCESS; any other result leaves it unsaved.
                marketplace.save();

                MarketplaceTracker tracker = FiskHeroes.proxy.getMarketplaceHandler().tracker;
                // The count adds the tracker's additions and removals: 2 packs added and 1 removed
                // report 3.
                int changes = tracker.additions().size() + tracker.removals().size();

                feedbackAll(sender, t -> t.func_150238_a(EnumChatFormatting.GREEN), "commands.heropacks." + subcommand + ".success", domain, changes);
            }
            else
            {
                // Other results build the message key from their lowercased name, using the ROOT
                // locale so the key does not vary with the system language.
                error(sender, "commands.heropacks.failure." + result.name().toLowerCase(Locale.ROOT), domain);
            }
        }
        catch (ExecutionException e)
        {
            e.printStackTrace();
            // The cause of an ExecutionException is reported when it is an Exception; otherwise,
            // as with an Error cause, the wrapper itself is reported.
            handleException(sender, e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            handleException(sender, e);
        }
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        // Only the subcommand and the license answer are completed; domains get no suggestions.
        if (args.length == 1)
        {
            return func_71530_a(args, "install", "update", "uninstall", "license");
        }
        else if (args.length == 2 && args[0].equals("license"))
        {
            return func_71530_a(args, "agree", "deny");
        }

        return null;
    }
}
