package com.selvivo.heroes.common.command;

import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.exception.HeroPackException;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;

/**
 * /fiskheroes reload [sounds] [debug]: reloads the hero packs from the packs folder and sends them
 * to every player. "sounds" downloads the packs' sounds anew, "debug" lists every warning with the
 * file it is about. A broken pack fails the reload and the packs loaded before stay.
 */
public class CommandFiskHeroes extends CommandSH
{
    public CommandFiskHeroes()
    {
        super("fiskheroes", PERM_OPPLAYER);
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        if (args.length >= 1 && args[0].equals("reload"))
        {
            // Options may come in any order and may repeat; any other word falls through to the
            // usage error.
            List<String> options = Arrays.asList(args).subList(1, args.length);

            // An empty option list passes too, so a bare reload works.
            if (options.stream().allMatch(t -> t.equals("sounds") || t.equals("debug")))
            {
                boolean flushSoundCache = options.contains("sounds");
                boolean debug = options.contains("debug");

                try
                {
                    // Sync runs only after a reload that did not throw, so a failed reload sends
                    // nothing to players.
                    int packCount = HeroPackEngine.INSTANCE.reload(true, flushSoundCache);
                    HeroPackEngine.INSTANCE.syncAll(HeroPackEngine.ResourceReloadScope.ALL, flushSoundCache);

                    if (HeroPackEngine.getWarnings().isEmpty())
                    {
                        feedbackAll(sender, "commands.fiskheroes.reload.success", packCount);
                    }
                    else
                    {
                        // Warnings do not fail the reload. Their count goes to everyone, their
                        // details only to the sender.
                        feedbackAll(sender, "commands.fiskheroes.reload.success.error", packCount, HeroPackEngine.getWarnings().size());
                        HeroPackEngine.logWarnings(sender::func_145747_a, debug, debug);
                    }
                }
                catch (HeroPackException e)
                {
                    // The error goes to the sender's chat and the stack trace to the log.
                    e.logError(sender::func_145747_a);
                    e.printStackTrace();
                }

                return;
            }
        }

        throw new WrongUsageException(usage);
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        // Completes "reload" first, then its options in any later position.
        return args.length == 1 ? func_71530_a(args, "reload") : args.length > 1 && args[0].equals("reload") ? func_71530_a(args, "sounds", "debug") : null;
    }
}
