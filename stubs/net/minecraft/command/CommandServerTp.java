// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class CommandServerTp extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "tp";
    }

    @Override
    public int func_82362_a()
    {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.tp.usage";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        if (args.length < 1)
        {
            throw new WrongUsageException("commands.tp.usage");
        }

        EntityPlayerMP player = args.length != 2 && args.length != 4 ? func_71521_c(sender) : func_82359_c(sender, args[0]);

        if (args.length != 3 && args.length != 4)
        {
            if (args.length == 1 || args.length == 2)
            {
                EntityPlayerMP target = func_82359_c(sender, args[args.length - 1]);

                if (target.field_70170_p != player.field_70170_p)
                {
                    func_152373_a(sender, this, "commands.tp.notSameDimension");
                    return;
                }

                player.func_70078_a(null);
                player.field_71135_a.func_147364_a(target.field_70165_t, target.field_70163_u, target.field_70161_v, target.field_70177_z, target.field_70125_A);
                func_152373_a(sender, this, "commands.tp.success", player.func_70005_c_(), target.func_70005_c_());
            }
        }
        else if (player.field_70170_p != null)
        {
            int i = args.length - 3;
            double x = func_110666_a(sender, player.field_70165_t, args[i++]);
            double y = func_110665_a(sender, player.field_70163_u, args[i++], 0, 0);
            double z = func_110666_a(sender, player.field_70161_v, args[i]);
            player.func_70078_a(null);
            player.func_70634_a(x, y, z);
            func_152373_a(sender, this, "commands.tp.success.coordinates", player.func_70005_c_(), x, y, z);
        }
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        return args.length != 1 && args.length != 2 ? null : func_71530_a(args, MinecraftServer.func_71276_C().func_71213_z());
    }

    @Override
    public boolean func_82358_a(String[] args, int index)
    {
        return index == 0;
    }
}
