/*
 * Implements the "fisktag" server command, which dispatches on its first argument to configure the
 * world, run single games and tournaments, open the team screen and manage imported maps, all
 * stored in the world's FTMapData. While that data is disabled, only "setup status" is accepted,
 * and the usage key, permission check and tab completion switch to that narrower form. Most
 * subcommands that change the setup refuse while a game or tournament is running. Configuration
 * imports run on a background thread so the command returns at once.
 */
package com.selvivo.fisktag.common.command;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.configuration.FTConfigException;
import com.selvivo.fisktag.common.configuration.FTConfigManager;
import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.configuration.FiskTagConfigRegistry;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.FiskTagSession;
import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageOpenGui;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.common.command.CommandSH;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class CommandFiskTag extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "fisktag";
    }

    @Override
    public int func_82362_a()
    {
        return 3;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender)
    {
        // When enabled, the base class decides. When disabled, the sender must pass its own level
        // 4 check for this command name.
        return FTMapData.get(sender.func_130014_f_()).isEnabled() ? super.func_71519_b(sender) : sender.func_70003_b(4, func_71517_b());
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        // Also used as the final fallback exception in func_71515_b, so unmatched input shows the
        // usage that fits the enabled state.
        return FTMapData.get(sender.func_130014_f_()).isEnabled() ? "commands.fisktag.usage" : "commands.fisktag.setup.status.usage";
    }

    /**
     * Throws when either a single game or a tournament is in progress. Callers place it before any
     * change to the map data.
     */
    private void checkNotMidGame(World world)
    {
        if (FTHelper.isGameInProgress(world) || FTHelper.isTournamentInProgress(world))
        {
            throw new CommandException("commands.fisktag.failure.midGame");
        }
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        World world = sender.func_130014_f_();

        // No arguments, or any path below that does not return or throw, ends in the usage
        // exception at the bottom.
        if (args.length >= 1)
        {
            FTMapData data = FTMapData.get(sender.func_130014_f_());
            String subcommand = args[0];

            // Handled before the enabled check, so this is the only subcommand that works while
            // disabled and the only way to enable the data.
            if (subcommand.equals("setup") && args.length > 1 && args[1].equals("status"))
            {
                // The mid-game check applies only while enabled. When disabled, status can be
                // queried or changed without it.
                if (data.isEnabled())
                {
                    checkNotMidGame(world);
                }

                if (args.length == 2)
                {
                    // The enabled or disabled word is coloured green or red and nested inside a
                    // gold status message.
                    IChatComponent result = new ChatComponentTranslation("commands.fisktag.setup.status.query." + (data.isEnabled() ? "enabled" : "disabled")).func_150255_a(new ChatStyle().func_150238_a(data.isEnabled() ? EnumChatFormatting.GREEN : EnumChatFormatting.RED));
                    IChatComponent message = new ChatComponentTranslation("commands.fisktag.setup.status.query", new Object[] {result}).func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.GOLD));

                    sender.func_145747_a(message);
                    return;
                }
                else if (args.length == 3 && (args[2].equals("enable") || args[2].equals("disable")))
                {
                    // Only "enable" and "disable" reach here. Any other third word, or extra
                    // words, fall through to the status usage.
                    data.setEnabled(args[2].equals("enable"));

                    func_152373_a(sender, this, "commands.fisktag.setup.status.success." + (data.isEnabled() ? "enable" : "disable"), new Object[0]);
                    return;
                }

                throw new WrongUsageException("commands.fisktag.setup.status.usage");
            }

            if (data.isEnabled())
            {
                if (subcommand.equals("setup"))
                {
                    checkNotMidGame(world);

                    if (args.length > 1 && args[1].equals("location"))
                    {
                        // Two arguments take the sender's own position. Five take explicit x, y
                        // and z, and a non-numeric coordinate throws from the integer parse.
                        if (args.length == 2 || args.length == 5)
                        {
                            ChunkCoordinates coords;

                            if (args.length == 2)
                            {
                                coords = sender.func_82114_b();
                            }
                            else
                            {
                                int x = func_71526_a(sender, args[2]);
                                int y = func_71526_a(sender, args[3]);
                                int z = func_71526_a(sender, args[4]);

                                coords = new ChunkCoordinates(x, y, z);
                            }

                            data.mapCoords = coords;
                            data.func_76185_a();
                            func_152373_a(sender, this, "commands.fisktag.setup.location.success", new Object[] {coords.field_71574_a, coords.field_71572_b, coords.field_71573_c});
                            return;
                        }

                        throw new WrongUsageException("commands.fisktag.setup.location.usage");
                    }
                    else if (args.length > 1 && args[1].equals("configuration"))
                    {
                        if (args.length == 3)
                        {
                            FiskTagConfig config = FiskTagConfigRegistry.get(args[2]);

                            if (config == null)
                            {
                                throw new CommandException("commands.fisktag.failure.unknownConfig");
                            }
                            CommandSH.feedback(sender, "commands.fisktag.setup.configuration.start", config.getName());

                            // importMaps runs off the server thread, and its feedback or error is
                            // sent from that thread. A false result is reported as an import
                            // already started. Marking the thread as a daemon keeps it from
                            // holding the JVM open.
                            Thread t = new Thread(() -> {
                                try
                                {
                                    if (!FTConfigManager.importMaps(world, config))
                                    {
                                        CommandSH.error(sender, "commands.fisktag.setup.configuration.alreadyStarted");
                                        return;
                                    }
                                    CommandSH.feedbackAll(sender, this, "commands.fisktag.setup.configuration.success", config.getName());
                                }
                                catch (FTConfigException e)
                                {
                                    e.printStackTrace();
                                    CommandSH.handleException(sender, e);
                                }
                            }, "FiskTag Configuration Importer");
                            t.setDaemon(true);
                            t.start();
                            return;
                        }

                        throw new WrongUsageException("commands.fisktag.setup.configuration.usage");
                    }

                    throw new WrongUsageException("commands.fisktag.setup.usage");
                }
                else if (subcommand.equals("start"))
                {
                    // Expects config name, map name, time and an optional game type, which
                    // defaults to DEATHMATCH.
                    if (args.length == 4 || args.length == 5)
                    {
                        // The tournament is checked first, so a running tournament reports its own
                        // message rather than the plain game one.
                        if (FTHelper.isTournamentInProgress(world))
                        {
                            throw new CommandException("commands.fisktag.start.failure.alreadyStarted.tournament");
                        }
                        else if (FTHelper.isGameInProgress(world))
                        {
                            throw new CommandException("commands.fisktag.start.failure.alreadyStarted");
                        }

                        FiskTagConfig config = FiskTagConfigRegistry.get(args[1]);

                        if (config == null)
                        {
                            throw new CommandException("commands.fisktag.start.failure.unknownConfig", args[1]);
                        }

                        // The config must already be imported into this world's data before any of
                        // its maps can be looked up.
                        if (!config.isImported(data))
                        {
                            throw new CommandException("commands.fisktag.start.failure.notImported", args[1]);
                        }

                        FTMap map;

                        if ((map = data.getMap(config, args[2])) == null)
                        {
                            throw new CommandException("commands.fisktag.start.failure.unknownMap", args[2], args[1]);
                        }

                        FTGameType gameType = FTGameType.DEATHMATCH;
                        double time;

                        // Time is given in seconds, or in minutes with an "m" suffix
                        if (args[3].endsWith("m"))
                        {
                            time = 60 * func_110664_a(sender, args[3].substring(0, args[3].length() - 1), 1 / 60.0D);
                        }
                        else
                        {
                            time = func_110664_a(sender, args[3], 1.0D);
                        }

                        if (args.length == 5)
                        {
                            try
                            {
                                // Locale.ROOT keeps the upper-casing independent of the server
                                // locale. An unknown name throws unknownGameType with the text as
                                // typed.
                                gameType = FTGameType.valueOf(args[4].toUpperCase(Locale.ROOT));
                            }
                            catch (IllegalArgumentException e)
                            {
                                throw new CommandException("commands.fisktag.start.failure.unknownGameType", args[4]);
                            }
                        }

                        for (FTScoreTeam team : FTScoreTeam.values())
                        {
                            // Each team must have at least one spawn on the chosen map. Only when
                            // func_71262_S() is true must each team also have players.
                            if (MinecraftServer.func_71276_C().func_71262_S() && team.isEmpty(world))
                            {
                                throw new CommandException("commands.fisktag.start.failure.notEnoughPlayers");
                            }
                            if (map.getSpawns(team).isEmpty())
                            {
                                throw new CommandException("commands.fisktag.start.failure.notEnoughSpawns");
                            }
                        }

                        // The config is stored before the session starts, once every check above
                        // has passed.
                        data.setConfig(config);
                        data.func_76185_a();
                        // Seconds become ticks at 20 per second and are truncated to int, so "5m"
                        // gives 6000 and 1.99 seconds gives 39.
                        FiskTagSession.start(world, map, gameType, (int) (time * 20));
                        return;
                    }

                    throw new WrongUsageException("commands.fisktag.start.usage");
                }
                else if (subcommand.equals("stop"))
                {
                    // Stops only a single game. A tournament is stopped through "tournament stop".
                    if (FTHelper.isGameInProgress(world))
                    {
                        FTHelper.stopGame(world);
                        return;
                    }

                    throw new CommandException("commands.fisktag.stop.failure");
                }
                else if (subcommand.equals("tournament"))
                {
                    if (args.length >= 2)
                    {
                        // Needs exactly "start", config name and round count. "stop" needs no
                        // further words, and anything else falls to the tournament usage.
                        if (args[1].equals("start") && args.length == 4)
                        {
                            if (FTHelper.isTournamentInProgress(world))
                            {
                                throw new CommandException("commands.fisktag.tournament.start.failure.alreadyStarted");
                            }

                            // When func_71262_S() is true, fewer than two entries in
                            // world.field_73010_i refuses the start.
                            if (MinecraftServer.func_71276_C().func_71262_S() && world.field_73010_i.size() < 2)
                            {
                                throw new CommandException("commands.fisktag.tournament.start.failure.notEnoughPlayers");
                            }

                            FiskTagConfig config = FiskTagConfigRegistry.get(args[2]);

                            if (config == null)
                            {
                                throw new CommandException("commands.fisktag.tournament.start.failure.unknownConfig", args[2]);
                            }

                            if (!config.isImported(data))
                            {
                                throw new CommandException("commands.fisktag.tournament.start.failure.notImported", args[2]);
                            }

                            // Every map of the config is checked for a spawn for every team before
                            // any data changes, so one bad map refuses the whole tournament and
                            // names that map.
                            for (FTMap map : config.getMaps(data))
                            {
                                for (FTScoreTeam team : FTScoreTeam.values())
                                {
                                    if (map.getSpawns(team).isEmpty())
                                    {
                                        throw new CommandException("commands.fisktag.tournament.start.failure.notEnoughSpawns", map.identifier);
                                    }
                                }
                            }

                            // The round count must parse as an integer of at least 1.
                            int rounds = func_71528_a(sender, args[3], 1);

                            data.setConfig(config);
                            data.func_76185_a();
                            FiskTagSession.start(world, rounds);
                            func_152373_a(sender, this, "commands.fisktag.tournament.start.success", rounds);
                            return;
                        }
                        else if (args[1].equals("stop") && args.length == 2)
                        {
                            if (FTHelper.isTournamentInProgress(world))
                            {
                                FTHelper.stopTournament(world);
                                return;
                            }

                            throw new CommandException("commands.fisktag.tournament.stop.failure");
                        }
                    }

                    throw new WrongUsageException("commands.fisktag.tournament.usage");
                }
                else if (subcommand.equals("teams"))
                {
                    // With a player name, the screen opens for that player. With no name it opens
                    // for the sender, which works only when the sender is a player, so the console
                    // must give a name.
                    if (args.length == 2 || (args.length == 1 && sender instanceof EntityPlayerMP))
                    {
                        if (FTHelper.isTournamentInProgress(world))
                        {
                            throw new CommandException("commands.fisktag.teams.failure.tournament");
                        }

                        if (FTHelper.isGameInProgress(world))
                        {
                            throw new CommandException("commands.fisktag.teams.failure");
                        }
                        // A name that resolves to no online player throws from the lookup instead
                        // of sending.
                        FTNetworkManager.wrapper.sendTo(new MessageOpenGui(), args.length == 2 ? func_82359_c(sender, args[1]) : (EntityPlayerMP) sender);
                        return;
                    }

                    throw new WrongUsageException("commands.fisktag.teams.usage");
                }
                else if (subcommand.equals("maps"))
                {
                    if (args.length >= 2)
                    {
                        if (args[1].equals("import"))
                        {
                            checkNotMidGame(world);

                            if (args.length == 3)
                            {
                                // The zip is looked up by the relative path built from the map
                                // name. The ".../fiskutils/" prefix is added only to the path
                                // shown in chat, so "arena" is shown as
                                // ".../fiskutils/fisktag/arena.zip".
                                String path = "fisktag/" + args[2] + ".zip";
                                boolean flag = FTHelper.importMap(world, args[2], path);
                                path = ".../fiskutils/" + path;

                                if (flag)
                                {
                                    func_152373_a(sender, this, "commands.fisktag.maps.import.success", path, args[2]);
                                }
                                else
                                {
                                    throw new CommandException("commands.fisktag.maps.import.failure", path);
                                }
                                return;
                            }
                            throw new WrongUsageException("commands.fisktag.maps.import.usage");
                        }
                        else if (args[1].equals("remove"))
                        {
                            if (args.length == 3)
                            {
                                // removeMap returning false is reported as an unknown map name.
                                if (FTMapData.get(world).removeMap(args[2]))
                                {
                                    func_152373_a(sender, this, "commands.fisktag.maps.remove.success", args[2]);
                                }
                                else
                                {
                                    throw new CommandException("commands.fisktag.maps.unknownMap", args[2]);
                                }
                                return;
                            }
                            throw new WrongUsageException("commands.fisktag.maps.remove.usage");
                        }
                        else if (args[1].equals("preview"))
                        {
                            checkNotMidGame(world);
                            // With no third word, null is passed to projectMap and also appears in
                            // the resulting message.
                            String s = args.length == 3 ? args[2] : null;

                            if (FTMapData.get(world).projectMap(s))
                            {
                                func_152373_a(sender, this, "commands.fisktag.maps.preview.success", s);
                            }
                            else
                            {
                                throw new CommandException("commands.fisktag.maps.unknownMap", s);
                            }
                            return;
                        }
                        else if (args[1].equals("list"))
                        {
                            // Locks data.maps, as getMaps does, so the count and the listed
                            // entries come from one state. An empty collection releases the lock
                            // and then throws list.empty.
                            synchronized (data.maps)
                            {
                                if (data.maps.size() > 0)
                                {
                                    ChatComponentTranslation message = new ChatComponentTranslation("commands.fisktag.maps.list.count", data.maps.size());
                                    message.func_150256_b().func_150238_a(EnumChatFormatting.DARK_GREEN);
                                    sender.func_145747_a(message);

                                    for (Map.Entry<String, FTMap> e : data.maps.entrySet())
                                    {
                                        sender.func_145747_a(new ChatComponentTranslation("commands.fisktag.maps.list.entry", e.getKey()));
                                    }
                                    return;
                                }
                            }
                            throw new CommandException("commands.fisktag.maps.list.empty");
                        }
                    }
                    // Reached when the action word is missing or unknown, or after a non-returning
                    // branch above.
                    throw new WrongUsageException("commands.fisktag.maps.usage");
                }
            }
        }

        // Also reached for every subcommand other than "setup status" while the data is disabled.
        throw new WrongUsageException(func_71518_a(sender));
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        World world = sender.func_130014_f_();

        // While disabled, completion offers only the setup status path by position, without
        // looking at the earlier words.
        if (!FTMapData.get(world).isEnabled())
        {
            switch (args.length)
            {
                case 1:
                    return func_71530_a(args, "setup");
                case 2:
                    return func_71530_a(args, "status");
                case 3:
                    return func_71530_a(args, "enable", "disable");
                default:
                    return null;
            }
        }

        if (args.length > 0)
        {
            if (args.length == 1)
            {
                return func_71530_a(args, "setup", "start", "stop", "teams", "maps", "tournament");
            }
            else if (args.length == 2)
            {
                switch (args[0])
                {
                    case "setup":
                        return func_71530_a(args, "status", "location", "configuration");
                    case "start":
                        // Config names are offered from the registry whether or not they are
                        // imported into this world.
                        return func_71531_a(args, FiskTagConfigRegistry.keys());
                    case "teams":
                        return func_71530_a(args, MinecraftServer.func_71276_C().func_71213_z());
                    case "maps":
                        return func_71530_a(args, "import", "remove", "preview", "list");
                    case "tournament":
                        return func_71530_a(args, "start", "stop");
                }
            }
            else if (args.length == 3 && args[0].equals("setup"))
            {
                switch (args[1])
                {
                    case "status":
                        return func_71530_a(args, "enable", "disable");
                    case "configuration":
                        return func_71531_a(args, FiskTagConfigRegistry.keys());
                }
            }
            else if (args.length == 3 && args[0].equals("start"))
            {
                FiskTagConfig config = FiskTagConfigRegistry.get(args[1]);

                if (config != null)
                {
                    // Offers the config's own map names, taken from the config rather than the
                    // imported world data, and only when the typed config name is known.
                    return func_71531_a(args, config.getMaps().keySet());
                }
            }
            else if (args.length == 3 && args[0].equals("tournament") && args[1].equals("start"))
            {
                return func_71531_a(args, FiskTagConfigRegistry.keys());
            }
            else if (args.length == 3 && args[0].equals("maps"))
            {
                switch (args[1])
                {
                    case "remove":
                    case "preview":
                        // Remove and preview complete from the maps imported into this world,
                        // while import completes from the zip names available for the world.
                        return getMaps(world, args);
                    case "import":
                        return func_71531_a(args, FTHelper.getMapZipNames(world));
                }
            }
            else if (args.length == 5 && args[0].equals("start"))
            {
                // The fifth word of "start" is the optional game type from FTGameType.NAMES.
                return func_71530_a(args, FTGameType.NAMES);
            }
        }

        return null;
    }

    /**
     * Reads the map names under the same data.maps lock as the list subcommand, then filters them
     * by the last typed word.
     */
    private List<String> getMaps(World world, String[] args)
    {
        FTMapData data = FTMapData.get(world);

        synchronized (data.maps)
        {
            return func_71531_a(args, data.maps.keySet());
        }
    }

    @Override
    public boolean func_82358_a(String[] args, int index)
    {
        // Index 1 of a two-word "teams" command is the player name that func_71515_b resolves.
        return index == 1 && args.length == 2 && args[0].equals("teams");
    }
}
