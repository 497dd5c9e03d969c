// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import net.minecraft.command.server.CommandOp;
import net.minecraft.command.server.CommandScoreboard;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;

/**
 * The server's commands: the vanilla ones the runs use, and those the mods register. What a
 * command reports goes to the server's console and to the operators in grey.
 */
public class ServerCommandManager extends CommandHandler implements IAdminCommand
{
    public ServerCommandManager()
    {
        func_71560_a(new CommandTime());
        func_71560_a(new CommandGameMode());
        func_71560_a(new CommandGive());
        func_71560_a(new CommandServerTp());
        func_71560_a(new CommandSummon());
        func_71560_a(new CommandClearInventory());
        func_71560_a(new CommandEffect());
        func_71560_a(new CommandOp());
        func_71560_a(new CommandScoreboard());
        CommandBase.func_71529_a(this);
    }

    @Override
    public void func_152372_a(ICommandSender sender, ICommand command, int flags, String key, Object... args)
    {
        MinecraftServer server = MinecraftServer.func_71276_C();
        ChatComponentTranslation message = new ChatComponentTranslation("chat.type.admin", sender.func_70005_c_(), new ChatComponentTranslation(key, args));
        message.func_150256_b().func_150238_a(EnumChatFormatting.GRAY);
        message.func_150256_b().func_150217_b(true);

        // Vanilla skips this broadcast for a command block when the commandBlockOutput rule is
        // off. This stub always sends it.
        for (Object obj : server.func_71203_ab().field_72404_b)
        {
            EntityPlayerMP player = (EntityPlayerMP) obj;

            if (player != sender && server.func_71203_ab().func_152596_g(player.func_146103_bH()) && command.func_71519_b(player))
            {
                player.func_145747_a(message);
            }
        }

        if (sender != server)
        {
            server.func_145747_a(message);
        }

        if ((flags & 1) != 1)
        {
            sender.func_145747_a(new ChatComponentTranslation(key, args));
        }
    }
}
