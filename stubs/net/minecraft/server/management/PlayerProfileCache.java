// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server.management;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * Profiles by name. The server plays offline: a player not online gets the offline UUID of
 * the name.
 */
public class PlayerProfileCache
{
    private final MinecraftServer server;

    public PlayerProfileCache(MinecraftServer server)
    {
        this.server = server;
    }

    public GameProfile func_152655_a(String name)
    {
        EntityPlayerMP player = server.func_71203_ab().func_152612_a(name);

        if (player != null)
        {
            return player.func_146103_bH();
        }

        // The game's cache asks Mojang's profile service before falling back to this.
        return new GameProfile(offlineUUID(name), name);
    }

    public static UUID offlineUUID(String name)
    {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
