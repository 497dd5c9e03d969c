// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.minecraft.util.ResourceLocation;

/**
 * The classpath's assets: every assets/<domain>/ folder found on the classpath (folders and jars)
 * is served, minecraft always.
 */
public class DefaultResourcePack implements IResourcePack
{
    private final Set<String> domains = new HashSet<String>();

    /**
     * Vanilla's default pack reports only the minecraft domain and also reads files from the
     * downloaded asset index. This one serves every domain found under assets on the classpath,
     * and reads from the classpath alone.
     */
    public DefaultResourcePack()
    {
        domains.add("minecraft");

        try
        {
            Enumeration<URL> urls = DefaultResourcePack.class.getClassLoader().getResources("assets");

            while (urls.hasMoreElements())
            {
                URL url = urls.nextElement();

                if ("file".equals(url.getProtocol()))
                {
                    File[] dirs = new File(url.toURI()).listFiles();

                    if (dirs != null)
                    {
                        for (File dir : dirs)
                        {
                            if (dir.isDirectory())
                            {
                                domains.add(dir.getName());
                            }
                        }
                    }
                }
                else
                {
                    URLConnection connection = url.openConnection();

                    if (connection instanceof JarURLConnection)
                    {
                        JarFile jar = ((JarURLConnection) connection).getJarFile();
                        Enumeration<JarEntry> entries = jar.entries();

                        while (entries.hasMoreElements())
                        {
                            String[] parts = entries.nextElement().getName().split("/");

                            if (parts.length >= 3 && parts[0].equals("assets"))
                            {
                                domains.add(parts[1]);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException("Could not list the classpath assets", e);
        }
    }

    private static String getPath(ResourceLocation location)
    {
        return "/assets/" + location.func_110624_b() + "/" + location.func_110623_a();
    }

    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException
    {
        InputStream stream = DefaultResourcePack.class.getResourceAsStream(getPath(location));

        if (stream == null)
        {
            throw new FileNotFoundException(location.func_110623_a());
        }

        return stream;
    }

    @Override
    public boolean func_110589_b(ResourceLocation location)
    {
        return DefaultResourcePack.class.getResource(getPath(location)) != null;
    }

    @Override
    public Set func_110587_b()
    {
        return domains;
    }
}
