// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.MinecraftServer;

/**
 * Only "teams join" and "teams leave", as vanilla: the way a server puts players on the teams
 * that the mods' scoreboard teams are.
 */
public class CommandScoreboard extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "scoreboard";
    }

    @Override
    public int func_82362_a()
    {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.scoreboard.usage";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        if (args.length >= 2 && args[0].equals("teams"))
        {
            Scoreboard scoreboard = MinecraftServer.func_71276_C().func_71218_a(0).func_96441_U();

            if (args[1].equals("join"))
            {
                if (args.length < 3)
                {
                    throw new WrongUsageException("commands.scoreboard.teams.join.usage");
                }

                if (scoreboard.func_96508_e(args[2]) == null)
                {
                    throw new CommandException("commands.scoreboard.teamNotFound", args[2]);
                }

                List<String> joined = new ArrayList<>();
                List<String> failed = new ArrayList<>();

                for (String name : players(sender, args, 3))
                {
                    (scoreboard.func_151392_a(name, args[2]) ? joined : failed).add(name);
                }

                if (!joined.isEmpty())
                {
                    func_152373_a(sender, this, "commands.scoreboard.teams.join.success", joined.size(), args[2], String.join(", ", joined));
                }

                if (!failed.isEmpty())
                {
                    throw new CommandException("commands.scoreboard.teams.join.failure", failed.size(), args[2], String.join(", ", failed));
                }

                return;
            }

            if (args[1].equals("leave"))
            {
                List<String> left = new ArrayList<>();
                List<String> failed = new ArrayList<>();

                for (String name : players(sender, args, 2))
                {
                    (scoreboard.func_96524_g(name) ? left : failed).add(name);
                }

                if (!left.isEmpty())
                {
                    func_152373_a(sender, this, "commands.scoreboard.teams.leave.success", left.size(), String.join(", ", left));
                }

                if (!failed.isEmpty())
                {
                    throw new CommandException("commands.scoreboard.teams.leave.failure", failed.size(), String.join(", ", failed));
                }

                return;
            }
        }

        throw new WrongUsageException("commands.scoreboard.usage");
    }

    private List<String> players(ICommandSender sender, String[] args, int start)
    {
        List<String> names = new ArrayList<>();

        if (args.length <= start)
        {
            names.add(func_71521_c(sender).func_70005_c_());
        }

        for (int i = start; i < args.length; ++i)
        {
            // Each name must resolve to an online player here, or PlayerNotFoundException is
            // thrown; in 1.7.10 a name that is not a selector is used as given, so offline names
            // can join or leave teams.
            names.add(func_82359_c(sender, args[i]).func_70005_c_());
        }

        return names;
    }

    @Override
    public boolean func_82358_a(String[] args, int index)
    {
        return args.length > 1 && args[0].equals("teams") && index >= (args[1].equals("join") ? 3 : 2);
    }
}
