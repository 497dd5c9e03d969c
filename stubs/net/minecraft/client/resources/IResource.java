// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import java.io.InputStream;

import net.minecraft.client.resources.data.IMetadataSection;

public interface IResource
{
    InputStream func_110527_b();

    boolean func_110528_c();

    IMetadataSection func_110526_a(String sectionName);
}
