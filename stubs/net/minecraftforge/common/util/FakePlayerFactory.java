// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.WorldServer;

/**
 * One FakePlayer per profile, built on first request.
 */
public class FakePlayerFactory
{
    private static final GameProfile MINECRAFT = new GameProfile(UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77"), "[Minecraft]");
    private static final Map<GameProfile, FakePlayer> fakePlayers = new HashMap<>();

    public static FakePlayer getMinecraft(WorldServer world)
    {
        return get(world, MINECRAFT);
    }

    public static FakePlayer get(WorldServer world, GameProfile username)
    {
        return fakePlayers.computeIfAbsent(username, profile -> new FakePlayer(world, profile));
    }

    public static void unloadWorld(WorldServer world)
    {
        fakePlayers.values().removeIf(player -> player.field_70170_p == world);
    }
}
