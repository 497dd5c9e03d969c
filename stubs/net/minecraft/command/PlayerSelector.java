// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChunkCoordinates;

/**
 * The selectors @p (the player nearest the sender), @r (a random player) and @a (every player).
 */
public class PlayerSelector
{
    private static final Random rand = new Random();

    public static EntityPlayerMP func_82386_a(ICommandSender sender, String token)
    {
        EntityPlayerMP[] players = func_82380_c(sender, token);
        return players != null && players.length == 1 ? players[0] : null;
    }

    public static EntityPlayerMP[] func_82380_c(ICommandSender sender, String token)
    {
        if (!func_82378_b(token))
        {
            return null;
        }

        List<EntityPlayerMP> online = new ArrayList<>(MinecraftServer.func_71276_C().func_71203_ab().field_72404_b);

        if (online.isEmpty())
        {
            return new EntityPlayerMP[0];
        }

        if (token.equals("@a"))
        {
            return online.toArray(new EntityPlayerMP[0]);
        }

        if (token.equals("@r"))
        {
            return new EntityPlayerMP[] {online.get(rand.nextInt(online.size()))};
        }

        ChunkCoordinates coords = sender.func_82114_b();
        EntityPlayerMP nearest = null;
        double nearestDistance = -1.0D;

        for (EntityPlayerMP player : online)
        {
            if (sender.func_130014_f_() != null && player.field_70170_p != sender.func_130014_f_())
            {
                continue;
            }

            double d = player.func_70092_e(coords.field_71574_a, coords.field_71572_b, coords.field_71573_c);

            if (nearestDistance < 0.0D || d < nearestDistance)
            {
                nearest = player;
                nearestDistance = d;
            }
        }

        return nearest != null ? new EntityPlayerMP[] {nearest} : new EntityPlayerMP[0];
    }

    public static boolean func_82378_b(String token)
    {
        // Only the bare tokens count here, so a selector with arguments, such as "@a[r=5]", gives
        // false and is read as a player name; the 1.7.10 class accepts bracketed arguments.
        return token.equals("@p") || token.equals("@r") || token.equals("@a");
    }

    public static boolean func_82377_a(String token)
    {
        return token.equals("@a");
    }
}
