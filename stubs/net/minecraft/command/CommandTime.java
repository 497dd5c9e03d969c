// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

public class CommandTime extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "time";
    }

    @Override
    public int func_82362_a()
    {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.time.usage";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        if (args.length > 1)
        {
            if (args[0].equals("set"))
            {
                int time;

                if (args[1].equals("day"))
                {
                    time = 1000;
                }
                else if (args[1].equals("night"))
                {
                    time = 13000;
                }
                else
                {
                    time = func_71528_a(sender, args[1], 0);
                }

                for (WorldServer world : MinecraftServer.func_71276_C().field_71305_c)
                {
                    world.func_72877_b(time);
                }

                func_152373_a(sender, this, "commands.time.set", time);
                return;
            }

            if (args[0].equals("add"))
            {
                int time = func_71528_a(sender, args[1], 0);

                for (WorldServer world : MinecraftServer.func_71276_C().field_71305_c)
                {
                    world.func_72877_b(world.func_72820_D() + time);
                }

                func_152373_a(sender, this, "commands.time.added", time);
                return;
            }
        }

        throw new WrongUsageException("commands.time.usage");
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        return args.length == 1 ? func_71530_a(args, "set", "add") : args.length == 2 && args[0].equals("set") ? func_71530_a(args, "day", "night") : null;
    }
}
