// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A resource pack in a zip file.
 */
public class FileResourcePack extends AbstractResourcePack
{
    private ZipFile field_110600_d;

    public FileResourcePack(File file)
    {
        super(file);
    }

    private ZipFile func_110599_c() throws IOException
    {
        if (field_110600_d == null)
        {
            field_110600_d = new ZipFile(field_110597_b);
        }

        return field_110600_d;
    }

    @Override
    protected InputStream func_110591_a(String name) throws IOException
    {
        ZipFile zipfile = func_110599_c();
        ZipEntry entry = zipfile.getEntry(name);

        if (entry == null)
        {
            throw new FileNotFoundException(String.format("'%s' in ResourcePack '%s'", name, field_110597_b));
        }

        return zipfile.getInputStream(entry);
    }

    @Override
    public boolean func_110593_b(String name)
    {
        try
        {
            return func_110599_c().getEntry(name) != null;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    @Override
    public Set func_110587_b()
    {
        Set<String> domains = new HashSet<String>();

        try
        {
            Enumeration<? extends ZipEntry> entries = func_110599_c().entries();

            while (entries.hasMoreElements())
            {
                String name = entries.nextElement().getName();

                if (name.startsWith("assets/"))
                {
                    String[] parts = name.split("/");

                    // A domain whose name has capitals is skipped silently here, while Minecraft
                    // logs a warning naming the ignored namespace and the pack.
                    if (parts.length >= 3 && parts[1].equals(parts[1].toLowerCase()))
                    {
                        domains.add(parts[1]);
                    }
                }
            }
        }
        catch (IOException e)
        {
        }

        return domains;
    }
}
