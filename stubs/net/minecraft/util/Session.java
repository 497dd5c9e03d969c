// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class Session
{
    private final String username;
    private final String playerID;

    /**
     * Token and type are dropped here; Minecraft's Session keeps them.
     */
    public Session(String username, String playerID, String token, String type)
    {
        this.username = username;
        this.playerID = playerID;
    }

    public GameProfile func_148256_e()
    {
        UUID id;

        try
        {
            id = UUID.fromString(playerID.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
        }
        catch (IllegalArgumentException e)
        {
            id = null;
        }

        return new GameProfile(id, username);
    }
}
