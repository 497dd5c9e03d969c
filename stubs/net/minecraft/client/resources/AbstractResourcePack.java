// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public abstract class AbstractResourcePack implements IResourcePack
{
    protected final File field_110597_b;

    public AbstractResourcePack(File file)
    {
        field_110597_b = file;
    }

    private static String func_110592_c(ResourceLocation location)
    {
        return String.format("%s/%s/%s", "assets", location.func_110624_b(), location.func_110623_a());
    }

    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException
    {
        return func_110591_a(func_110592_c(location));
    }

    @Override
    public boolean func_110589_b(ResourceLocation location)
    {
        return func_110593_b(func_110592_c(location));
    }

    protected abstract InputStream func_110591_a(String name) throws IOException;

    protected abstract boolean func_110593_b(String name);
}
