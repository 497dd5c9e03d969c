// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;

/**
 * /clear [player] [item] [data]: empties a player's inventory and armour, or only the stacks of
 * an item (and damage value).
 */
public class CommandClearInventory extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "clear";
    }

    @Override
    public int func_82362_a()
    {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.clear.usage";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        EntityPlayerMP player = args.length == 0 ? func_71521_c(sender) : func_82359_c(sender, args[0]);
        Item item = args.length >= 2 ? func_147179_f(sender, args[1]) : null;
        int damage = args.length >= 3 ? func_71528_a(sender, args[2], 0) : -1;
        // After clearing, Minecraft also resends a non-creative player's held cursor item; this
        // stub does not.
        int count = player.field_71071_by.func_146027_a(item, damage);
        player.field_71069_bz.func_75142_b();

        if (count == 0)
        {
            throw new CommandException("commands.clear.failure", player.func_70005_c_());
        }

        func_152373_a(sender, this, "commands.clear.success", player.func_70005_c_(), count);
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        return args.length == 1 ? func_71530_a(args, MinecraftServer.func_71276_C().func_71213_z()) : null;
    }

    @Override
    public boolean func_82358_a(String[] args, int index)
    {
        return index == 0;
    }
}
