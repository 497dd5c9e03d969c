// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import java.io.InputStream;

import net.minecraft.client.resources.data.IMetadataSection;
import net.minecraft.util.ResourceLocation;

/**
 * A resource read from a pack. Metadata sections (.mcmeta) are only reported as present; no
 * section is parsed.
 */
public class SimpleResource implements IResource
{
    private final ResourceLocation location;
    private final InputStream stream;
    private final InputStream metadataStream;

    public SimpleResource(ResourceLocation location, InputStream stream, InputStream metadataStream)
    {
        this.location = location;
        this.stream = stream;
        this.metadataStream = metadataStream;
    }

    @Override
    public InputStream func_110527_b()
    {
        return stream;
    }

    @Override
    public boolean func_110528_c()
    {
        return metadataStream != null;
    }

    @Override
    public IMetadataSection func_110526_a(String sectionName)
    {
        // Always null in this stub, where Minecraft parses the .mcmeta JSON and gives the named
        // section.
        return null;
    }

    @Override
    public String toString()
    {
        return location.toString();
    }
}
