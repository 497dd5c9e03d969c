// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

public class UserListOpsEntry
{
    private final GameProfile profile;
    private final int field_152645_a;

    public UserListOpsEntry(GameProfile profile, int permissionLevel)
    {
        this.profile = profile;
        field_152645_a = permissionLevel;
    }

    public GameProfile getProfile()
    {
        return profile;
    }

    public int func_152644_a()
    {
        return field_152645_a;
    }
}
