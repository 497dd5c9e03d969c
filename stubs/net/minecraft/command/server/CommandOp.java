// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command.server;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;

public class CommandOp extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "op";
    }

    @Override
    public int func_82362_a()
    {
        return 3;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.op.usage";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        if (args.length == 1 && args[0].length() > 0)
        {
            MinecraftServer server = MinecraftServer.func_71276_C();
            GameProfile profile = server.func_152358_ax().func_152655_a(args[0]);

            if (profile == null)
            {
                throw new CommandException("commands.op.failed", args[0]);
            }

            server.func_71203_ab().func_152605_a(profile);
            func_152373_a(sender, this, "commands.op.success", args[0]);
        }
        else
        {
            throw new WrongUsageException("commands.op.usage");
        }
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        if (args.length == 1)
        {
            List<String> names = new ArrayList<>();

            for (String name : MinecraftServer.func_71276_C().func_71213_z())
            {
                if (!MinecraftServer.func_71276_C().func_71203_ab().func_152596_g(MinecraftServer.func_71276_C().func_152358_ax().func_152655_a(name)))
                {
                    names.add(name);
                }
            }

            return func_71531_a(args, names);
        }

        return null;
    }
}
