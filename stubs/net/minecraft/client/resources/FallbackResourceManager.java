// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/**
 * The packs of one domain, the last added first; the .mcmeta beside a resource comes from the
 * first pack that has one.
 */
public class FallbackResourceManager implements IResourceManager
{
    protected final List<IResourcePack> field_110540_a = new ArrayList<IResourcePack>();

    public void func_110538_a(IResourcePack pack)
    {
        field_110540_a.add(pack);
    }

    @Override
    public Set func_135055_a()
    {
        return null;
    }

    @Override
    public IResource func_110536_a(ResourceLocation location) throws IOException
    {
        IResourcePack metadataPack = null;
        ResourceLocation metadata = func_110537_b(location);

        for (int i = field_110540_a.size() - 1; i >= 0; --i)
        {
            IResourcePack pack = field_110540_a.get(i);

            if (metadataPack == null && pack.func_110589_b(metadata))
            {
                metadataPack = pack;
            }

            if (pack.func_110589_b(location))
            {
                InputStream metadataStream = null;

                if (metadataPack != null)
                {
                    metadataStream = metadataPack.func_110590_a(metadata);
                }

                return new SimpleResource(location, pack.func_110590_a(location), metadataStream);
            }
        }

        throw new FileNotFoundException(location.toString());
    }

    @Override
    public List func_135056_b(ResourceLocation location) throws IOException
    {
        List<IResource> list = new ArrayList<IResource>();
        ResourceLocation metadata = func_110537_b(location);

        for (IResourcePack pack : field_110540_a)
        {
            if (pack.func_110589_b(location))
            {
                InputStream metadataStream = pack.func_110589_b(metadata) ? pack.func_110590_a(metadata) : null;
                list.add(new SimpleResource(location, pack.func_110590_a(location), metadataStream));
            }
        }

        if (list.isEmpty())
        {
            throw new FileNotFoundException(location.toString());
        }

        return list;
    }

    static ResourceLocation func_110537_b(ResourceLocation location)
    {
        return new ResourceLocation(location.func_110624_b(), location.func_110623_a() + ".mcmeta");
    }
}
