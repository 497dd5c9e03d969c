// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import com.google.common.primitives.Doubles;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand
{
    private static IAdminCommand theAdmin;

    public int func_82362_a()
    {
        return 4;
    }

    @Override
    public List func_71514_a()
    {
        return null;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender)
    {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        return null;
    }

    @Override
    public boolean func_82358_a(String[] args, int index)
    {
        return false;
    }

    public static int func_71526_a(ICommandSender sender, String s)
    {
        try
        {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            throw new NumberInvalidException("commands.generic.num.invalid", s);
        }
    }

    public static int func_71528_a(ICommandSender sender, String s, int min)
    {
        return func_71532_a(sender, s, min, Integer.MAX_VALUE);
    }

    public static int func_71532_a(ICommandSender sender, String s, int min, int max)
    {
        int i = func_71526_a(sender, s);

        if (i < min)
        {
            throw new NumberInvalidException("commands.generic.num.tooSmall", i, min);
        }

        if (i > max)
        {
            throw new NumberInvalidException("commands.generic.num.tooBig", i, max);
        }

        return i;
    }

    public static double func_82363_b(ICommandSender sender, String s)
    {
        try
        {
            double d = Double.parseDouble(s);

            if (!Doubles.isFinite(d))
            {
                throw new NumberInvalidException("commands.generic.num.invalid", s);
            }

            return d;
        }
        catch (NumberFormatException e)
        {
            throw new NumberInvalidException("commands.generic.num.invalid", s);
        }
    }

    public static double func_110664_a(ICommandSender sender, String s, double min)
    {
        return func_110661_a(sender, s, min, Double.MAX_VALUE);
    }

    public static double func_110661_a(ICommandSender sender, String s, double min, double max)
    {
        double d = func_82363_b(sender, s);

        if (d < min)
        {
            throw new NumberInvalidException("commands.generic.double.tooSmall", d, min);
        }

        if (d > max)
        {
            throw new NumberInvalidException("commands.generic.double.tooBig", d, max);
        }

        return d;
    }

    /**
     * A coordinate, "~" meaning relative to the base; a whole number names the block's centre.
     */
    public static double func_110666_a(ICommandSender sender, double base, String s)
    {
        return func_110665_a(sender, base, s, -30000000, 30000000);
    }

    public static double func_110665_a(ICommandSender sender, double base, String s, int min, int max)
    {
        boolean relative = s.startsWith("~");

        if (relative && Double.isNaN(base))
        {
            throw new NumberInvalidException("commands.generic.num.invalid", base);
        }

        double d = relative ? base : 0.0D;

        if (!relative || s.length() > 1)
        {
            boolean decimal = s.contains(".");

            if (relative)
            {
                s = s.substring(1);
            }

            d += func_82363_b(sender, s);

            if (!decimal && !relative)
            {
                d += 0.5D;
            }
        }

        if (min != 0 || max != 0)
        {
            if (d < min)
            {
                throw new NumberInvalidException("commands.generic.double.tooSmall", d, min);
            }

            if (d > max)
            {
                throw new NumberInvalidException("commands.generic.double.tooBig", d, max);
            }
        }

        return d;
    }

    public static EntityPlayerMP func_71521_c(ICommandSender sender)
    {
        if (sender instanceof EntityPlayerMP)
        {
            return (EntityPlayerMP) sender;
        }

        throw new PlayerNotFoundException("You must specify which player you wish to perform this action on.");
    }

    public static EntityPlayerMP func_82359_c(ICommandSender sender, String name)
    {
        EntityPlayerMP player = PlayerSelector.func_82386_a(sender, name);

        if (player == null)
        {
            player = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
        }

        if (player == null)
        {
            throw new PlayerNotFoundException();
        }

        return player;
    }

    /**
     * The item named by registry name ("minecraft:stick", or without the domain) or by number.
     */
    public static Item func_147179_f(ICommandSender sender, String name)
    {
        Item item = (Item) Item.field_150901_e.func_82594_a(name);

        if (item == null)
        {
            try
            {
                // A numeric id is accepted silently here, while Minecraft also sends the sender a
                // commands.generic.deprecatedId notice when an item is found by number.
                item = Item.func_150899_d(Integer.parseInt(name));
            }
            catch (NumberFormatException e)
            {
            }
        }

        if (item == null)
        {
            throw new NumberInvalidException("commands.give.notFound", name);
        }

        return item;
    }

    public static String func_82360_a(ICommandSender sender, String[] args, int start)
    {
        StringBuilder builder = new StringBuilder();

        for (int i = start; i < args.length; ++i)
        {
            if (i > start)
            {
                builder.append(" ");
            }

            builder.append(args[i]);
        }

        return builder.toString();
    }

    public static boolean func_71523_a(String prefix, String s)
    {
        return s.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static List func_71530_a(String[] args, String... options)
    {
        String last = args[args.length - 1];
        List list = new ArrayList();

        for (String option : options)
        {
            if (func_71523_a(last, option))
            {
                list.add(option);
            }
        }

        return list;
    }

    public static List func_71531_a(String[] args, Iterable options)
    {
        String last = args[args.length - 1];
        List list = new ArrayList();

        for (Object obj : options)
        {
            String option = obj.toString();

            if (func_71523_a(last, option))
            {
                list.add(option);
            }
        }

        return list;
    }

    public static void func_152373_a(ICommandSender sender, ICommand command, String key, Object... args)
    {
        func_152374_a(sender, command, 0, key, args);
    }

    public static void func_152374_a(ICommandSender sender, ICommand command, int flags, String key, Object... args)
    {
        if (theAdmin != null)
        {
            theAdmin.func_152372_a(sender, command, flags, key, args);
        }
    }

    public static void func_71529_a(IAdminCommand admin)
    {
        theAdmin = admin;
    }

    @Override
    public int compareTo(ICommand command)
    {
        return func_71517_b().compareTo(command.func_71517_b());
    }
}
