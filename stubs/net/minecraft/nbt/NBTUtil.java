// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

public final class NBTUtil
{
    /**
     * Any Properties compound is neither read here nor written by the method below, unlike
     * Minecraft, where both also carry the profile's properties.
     */
    public static GameProfile func_152459_a(NBTTagCompound tag)
    {
        String name = null;
        String id = null;

        if (tag.func_150297_b("Name", 8))
        {
            name = tag.func_74779_i("Name");
        }

        if (tag.func_150297_b("Id", 8))
        {
            id = tag.func_74779_i("Id");
        }

        if (name == null && id == null)
        {
            return null;
        }

        UUID uuid;

        try
        {
            uuid = UUID.fromString(id);
        }
        catch (Throwable t)
        {
            uuid = null;
        }

        return new GameProfile(uuid, name);
    }

    public static NBTTagCompound func_152460_a(NBTTagCompound tag, GameProfile profile)
    {
        if (profile.getName() != null && !profile.getName().isEmpty())
        {
            tag.func_74778_a("Name", profile.getName());
        }

        if (profile.getId() != null)
        {
            tag.func_74778_a("Id", profile.getId().toString());
        }

        return tag;
    }
}
