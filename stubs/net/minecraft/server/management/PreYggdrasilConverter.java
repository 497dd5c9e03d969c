// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.StringUtils;

public class PreYggdrasilConverter
{
    /**
     * An owner saved by name before UUIDs becomes that player's UUID string; anything longer
     * than a name (already a UUID) is kept.
     */
    public static String func_152719_a(String name)
    {
        if (!StringUtils.func_151246_b(name) && name.length() <= 16)
        {
            MinecraftServer server = MinecraftServer.func_71276_C();
            GameProfile profile = server != null ? server.func_152358_ax().func_152655_a(name) : null;

            if (profile != null && profile.getId() != null)
            {
                return profile.getId().toString();
            }

            // Always offline here; the game's class looks names up when online.
            return PlayerProfileCache.offlineUUID(name).toString();
        }

        return name;
    }
}
