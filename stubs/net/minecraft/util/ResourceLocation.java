// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public class ResourceLocation
{
    private final String resourceDomain;
    private final String resourcePath;

    public ResourceLocation(String domain, String path)
    {
        if (path == null)
        {
            throw new NullPointerException();
        }

        resourceDomain = domain != null && domain.length() != 0 ? domain : "minecraft";
        resourcePath = path;
    }

    public ResourceLocation(String location)
    {
        String domain = "minecraft";
        String path = location;
        int i = location.indexOf(':');

        if (i >= 0)
        {
            path = location.substring(i + 1, location.length());

            if (i > 1)
            {
                domain = location.substring(0, i);
            }
        }

        resourceDomain = domain.toLowerCase();
        resourcePath = path;
    }

    public String func_110623_a()
    {
        return resourcePath;
    }

    public String func_110624_b()
    {
        return resourceDomain;
    }

    @Override
    public String toString()
    {
        return resourceDomain + ":" + resourcePath;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (!(obj instanceof ResourceLocation))
        {
            return false;
        }

        ResourceLocation location = (ResourceLocation) obj;
        return resourceDomain.equals(location.resourceDomain) && resourcePath.equals(location.resourcePath);
    }

    @Override
    public int hashCode()
    {
        return 31 * resourceDomain.hashCode() + resourcePath.hashCode();
    }
}
