// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class Session
{
    private final String username;
    private final String playerID;
    private final String token;
    private final Session.Type sessionType;

    public Session(String username, String playerID, String token, String type)
    {
        this.username = username;
        this.playerID = playerID;
        this.token = token;
        sessionType = Session.Type.setSessionType(type);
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

    public static enum Type
    {
        LEGACY("legacy"),
        MOJANG("mojang");

        private final String sessionType;

        private Type(String type)
        {
            sessionType = type;
        }

        public static Session.Type setSessionType(String type)
        {
            for (Session.Type t : values())
            {
                if (t.sessionType.equals(type))
                {
                    return t;
                }
            }

            return null;
        }
    }
}
