/*
 * Base class for server commands that stores a name, permission level and usage key, and supplies
 * static helpers for styled chat replies, error messages and tab completion. Subclasses pass their
 * name and a permission constant to the constructor. The instance feedbackAll overloads forward to
 * the static ones with this command as the source.
 */
package com.selvivo.heroes.common.command;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public abstract class CommandSH extends CommandBase
{
    /**
     * Permission levels a subclass passes to the constructor; the getter returns the chosen one
     * unchanged.
     */
    public static final int PERM_NONE = 0;
    public static final int PERM_LTD = 1;
    public static final int PERM_OPANY = 2;
    public static final int PERM_OPPLAYER = 3;
    public static final int PERM_CONSOLE = 4;

    protected final String commandName;
    protected final int permissionLevel;

    /**
     * Left non-final so a subclass can replace the default key. For example, the name "hero" gives
     * "commands.hero.usage".
     */
    protected String usage;

    protected CommandSH(String name, int permission)
    {
        commandName = name;
        permissionLevel = permission;
        usage = "commands." + name + ".usage";
    }

    @Override
    public String func_71517_b()
    {
        return commandName;
    }

    @Override
    public int func_82362_a()
    {
        return permissionLevel;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return usage;
    }

    /**
     * Online usernames as reported by the running server instance, for subclasses building
     * completion lists.
     */
    protected String[] getAllUsernames()
    {
        return MinecraftServer.func_71276_C().func_71213_z();
    }

    public void feedbackAll(ICommandSender sender, String translationKey, Object... arguments)
    {
        feedbackAll(sender, this, translationKey, arguments);
    }

    public void feedbackAll(ICommandSender sender, Consumer<ChatStyle> style, String translationKey, Object... arguments)
    {
        feedbackAll(sender, this, style, translationKey, arguments);
    }

    /**
     * Reads the last argument, so args must have at least one element or indexing at length minus
     * one throws. Keys are sorted before filtering, so suggestions come out in order. Each key is
     * tested against the typed text both as-is and with "fiskheroes:" in front, so typing "x" also
     * checks "fiskheroes:x" and namespaced keys can be completed without typing the namespace.
     */
    public static List getDomainOptionalListOfStringsMatchingLastWord(String[] args, Collection<String> c)
    {
        String s = args[args.length - 1];

        return c.stream().sorted().filter(key -> func_71523_a(s, key) || func_71523_a("fiskheroes:" + s, key)).collect(Collectors.toList());
    }

    // Returns null for the wildcard "*", otherwise the looked-up value or throws if none is found
    public static <T> T getOrAll(String s, Function<String, T> func, String exception)
    {
        T t = null;

        // For "*", the lookup is never run. Callers must treat the null result as meaning every
        // entry.
        if (!"*".equals(s) && (t = func.apply(s)) == null)
        {
            throw new CommandException(exception, new Object[]
                    {
                            s
                    });
        }

        return t;
    }

    /**
     * Changes the component's own style in place and returns that same object, so it can be
     * chained inside a send call.
     */
    public static IChatComponent style(IChatComponent c, Consumer<ChatStyle> style)
    {
        style.accept(c.func_150256_b());
        return c;
    }

    public static IChatComponent style(String text, Consumer<ChatStyle> style)
    {
        return style(new ChatComponentText(text), style);
    }

    public static IChatComponent style(String text, EnumChatFormatting color)
    {
        return style(new ChatComponentText(text), t -> t.func_150238_a(color));
    }

    /**
     * Colours the given component red in place before sending it to the sender only.
     */
    public static void error(ICommandSender sender, IChatComponent c)
    {
        sender.func_145747_a(style(c, t -> t.func_150238_a(EnumChatFormatting.RED)));
    }

    public static void error(ICommandSender sender, String translationKey, Object... arguments)
    {
        error(sender, new ChatComponentTranslation(translationKey, arguments));
    }

    public static void feedback(ICommandSender sender, String translationKey, Object... arguments)
    {
        sender.func_145747_a(new ChatComponentTranslation(translationKey, arguments));
    }

    public static void feedbackAll(ICommandSender sender, ICommand command, String translationKey, Object... arguments)
    {
        // Uses level zero, while the styled overload below uses level one.
        func_152374_a(sender, command, PERM_NONE, translationKey, arguments);
    }

    // Notifies admins without echoing to the sender, then sends the sender a styled copy
    public static void feedbackAll(ICommandSender sender, ICommand command, Consumer<ChatStyle> style, String translationKey, Object... arguments)
    {
        func_152374_a(sender, command, PERM_LTD, translationKey, arguments);
        sender.func_145747_a(style(new ChatComponentTranslation(translationKey, arguments), style));
    }

    public static void handleException(ICommandSender sender, Exception e)
    {
        // Only the exception message is shown, in red. The exception itself is not rethrown or
        // logged here.
        sender.func_145747_a(style(e.getMessage(), EnumChatFormatting.RED));
    }
}
