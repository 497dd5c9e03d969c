// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;

/**
 * Runs commands by name with the sender's permission checked. A failing command tells the
 * sender why in red, translated as the game shows it.
 */
public class CommandHandler implements ICommandManager
{
    private final Map<String, ICommand> commandMap = new HashMap<>();
    private final Set<ICommand> commandSet = new HashSet<>();

    @Override
    public int func_71556_a(ICommandSender sender, String command)
    {
        command = command.trim();

        if (command.startsWith("/"))
        {
            command = command.substring(1);
        }

        String[] args = command.split(" ");
        String name = args[0];
        args = dropFirstString(args);
        ICommand icommand = commandMap.get(name);
        int usernameIndex = getUsernameIndex(icommand, args);
        int done = 0;

        try
        {
            if (icommand == null)
            {
                throw new CommandNotFoundException();
            }

            // No Forge CommandEvent is posted before the command runs, so event handlers can
            // neither see nor cancel it here; Forge's patched handler posts one and, when it is
            // cancelled, throws the event's exception or returns 1 without running the command.
            if (icommand.func_71519_b(sender))
            {
                if (usernameIndex > -1)
                {
                    EntityPlayerMP[] players = PlayerSelector.func_82380_c(sender, args[usernameIndex]);
                    String token = args[usernameIndex];

                    for (EntityPlayerMP player : players)
                    {
                        args[usernameIndex] = player.func_70005_c_();

                        try
                        {
                            icommand.func_71515_b(sender, args);
                            ++done;
                        }
                        catch (CommandException e)
                        {
                            sendError(sender, new ChatComponentTranslation(e.getMessage(), e.func_74844_a()));
                        }
                    }

                    args[usernameIndex] = token;
                }
                else
                {
                    icommand.func_71515_b(sender, args);
                    ++done;
                }
            }
            else
            {
                sendError(sender, new ChatComponentTranslation("commands.generic.permission"));
            }
        }
        catch (WrongUsageException e)
        {
            sendError(sender, new ChatComponentTranslation("commands.generic.usage", new ChatComponentTranslation(e.getMessage(), e.func_74844_a())));
        }
        catch (CommandException e)
        {
            sendError(sender, new ChatComponentTranslation(e.getMessage(), e.func_74844_a()));
        }
        catch (Throwable t)
        {
            sendError(sender, new ChatComponentTranslation("commands.generic.exception"));
            System.err.println("Couldn't process command: '" + command + "'");
            t.printStackTrace();
        }

        return done;
    }

    private static void sendError(ICommandSender sender, ChatComponentTranslation message)
    {
        message.func_150256_b().func_150238_a(EnumChatFormatting.RED);
        sender.func_145747_a(message);
    }

    public ICommand func_71560_a(ICommand command)
    {
        List aliases = command.func_71514_a();
        commandMap.put(command.func_71517_b(), command);
        commandSet.add(command);

        if (aliases != null)
        {
            for (Object alias : aliases)
            {
                ICommand existing = commandMap.get(alias);

                if (existing == null || !existing.func_71517_b().equals(alias))
                {
                    commandMap.put((String) alias, command);
                }
            }
        }

        return command;
    }

    private static String[] dropFirstString(String[] args)
    {
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, args.length - 1);
        return rest;
    }

    @Override
    public Map func_71555_a()
    {
        return commandMap;
    }

    private int getUsernameIndex(ICommand command, String[] args)
    {
        if (command == null)
        {
            return -1;
        }

        for (int i = 0; i < args.length; ++i)
        {
            if (command.func_82358_a(args, i) && PlayerSelector.func_82377_a(args[i]))
            {
                return i;
            }
        }

        return -1;
    }
}
