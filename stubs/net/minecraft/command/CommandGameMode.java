// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.world.WorldSettings;

public class CommandGameMode extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "gamemode";
    }

    @Override
    public int func_82362_a()
    {
        return 2;
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.gamemode.usage";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        if (args.length <= 0)
        {
            throw new WrongUsageException("commands.gamemode.usage");
        }

        WorldSettings.GameType type = getGameModeFromCommand(sender, args[0]);
        EntityPlayerMP player = args.length >= 2 ? func_82359_c(sender, args[1]) : func_71521_c(sender);
        player.func_71033_a(type);
        player.field_70143_R = 0.0F;
        ChatComponentTranslation mode = new ChatComponentTranslation("gameMode." + type.func_77149_b());

        if (player != sender)
        {
            func_152374_a(sender, this, 1, "commands.gamemode.success.other", player.func_70005_c_(), mode);
        }
        else
        {
            func_152374_a(sender, this, 1, "commands.gamemode.success.self", mode);
        }
    }

    protected WorldSettings.GameType getGameModeFromCommand(ICommandSender sender, String s)
    {
        if (s.equalsIgnoreCase(WorldSettings.GameType.SURVIVAL.func_77149_b()) || s.equalsIgnoreCase("s"))
        {
            return WorldSettings.GameType.SURVIVAL;
        }

        if (s.equalsIgnoreCase(WorldSettings.GameType.CREATIVE.func_77149_b()) || s.equalsIgnoreCase("c"))
        {
            return WorldSettings.GameType.CREATIVE;
        }

        if (s.equalsIgnoreCase(WorldSettings.GameType.ADVENTURE.func_77149_b()) || s.equalsIgnoreCase("a"))
        {
            return WorldSettings.GameType.ADVENTURE;
        }

        return WorldSettings.func_77161_a(func_71532_a(sender, s, 0, WorldSettings.GameType.values().length - 2));
    }

    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        return args.length == 1 ? func_71530_a(args, "survival", "creative", "adventure") : args.length == 2 ? func_71530_a(args, MinecraftServer.func_71276_C().func_71213_z()) : null;
    }

    @Override
    public boolean func_82358_a(String[] args, int index)
    {
        return index == 1;
    }
}
