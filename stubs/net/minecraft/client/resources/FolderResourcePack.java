// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * A resource pack in a folder.
 */
public class FolderResourcePack extends AbstractResourcePack
{
    public FolderResourcePack(File folder)
    {
        super(folder);
    }

    @Override
    protected InputStream func_110591_a(String name) throws IOException
    {
        return new BufferedInputStream(new FileInputStream(new File(field_110597_b, name)));
    }

    @Override
    protected boolean func_110593_b(String name)
    {
        return new File(field_110597_b, name).isFile();
    }

    @Override
    public Set func_110587_b()
    {
        Set<String> domains = new HashSet<String>();
        File[] dirs = new File(field_110597_b, "assets").listFiles();

        if (dirs != null)
        {
            for (File dir : dirs)
            {
                String name = dir.getName();

                // A domain name with capitals is dropped silently here, while Minecraft logs a
                // warning for each one.
                if (dir.isDirectory() && name.equals(name.toLowerCase()))
                {
                    domains.add(name);
                }
            }
        }

        return domains;
    }
}
