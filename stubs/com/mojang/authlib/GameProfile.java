// Stand-in for authlib (not the real class): only what the mods use, written from their callers.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile
{
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name)
    {
        if (id == null && (name == null || name.isEmpty()))
        {
            throw new IllegalArgumentException("Name and ID cannot both be blank");
        }

        this.id = id;
        this.name = name;
    }

    public UUID getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof GameProfile))
        {
            return false;
        }

        GameProfile that = (GameProfile) o;
        return (id != null ? id.equals(that.id) : that.id == null) && (name != null ? name.equals(that.name) : that.name == null);
    }

    @Override
    public int hashCode()
    {
        return 31 * (id != null ? id.hashCode() : 0) + (name != null ? name.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        // Authlib's toString also lists the properties and the legacy flag, in another layout;
        // this one gives only id and name.
        return "GameProfile{id=" + id + ", name=" + name + "}";
    }
}
