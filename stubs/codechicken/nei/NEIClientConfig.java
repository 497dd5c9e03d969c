// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei;

import codechicken.nei.api.IConfigureNEI;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.world.World;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * NEI's start on the client: when the first world loads, every NEI config on the class path (a
 * class named NEI...Config that implements IConfigureNEI) is loaded, then the item list is made.
 */
public class NEIClientConfig
{
    private static final Logger logger = LogManager.getLogger("NEI");
    private static boolean configLoaded;

    public static void bootNEI(World world)
    {
        if (!configLoaded)
        {
            configLoaded = true;

            // The configs are loaded and run here on the calling thread, one after another, before
            // the item list is made; NEI itself loads them on a separate plugin loader thread, so
            // here a slow or failing config holds up this call.
            for (String name : findConfigClasses())
            {
                try
                {
                    Class<?> type = Class.forName(name);

                    if (IConfigureNEI.class.isAssignableFrom(type))
                    {
                        IConfigureNEI config = (IConfigureNEI) type.newInstance();
                        config.loadConfig();
                        logger.info("Loaded " + type.getName());
                    }
                }
                catch (Exception e)
                {
                    logger.error("Failed to load " + name, e);
                }
            }
        }

        ItemList.loadItems();
    }

    private static List<String> findConfigClasses()
    {
        List<String> names = new ArrayList<String>();

        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            File file = new File(entry);

            try
            {
                if (file.isDirectory())
                {
                    try (Stream<Path> paths = Files.walk(file.toPath()))
                    {
                        paths.forEach(path -> addConfigClass(names, file.toPath().relativize(path).toString().replace(File.separatorChar, '/')));
                    }
                }
                else if (file.isFile() && file.getName().endsWith(".jar"))
                {
                    try (ZipFile zip = new ZipFile(file))
                    {
                        for (ZipEntry zipEntry : Collections.list(zip.entries()))
                        {
                            addConfigClass(names, zipEntry.getName());
                        }
                    }
                }
            }
            catch (IOException e)
            {
                logger.error("Could not search " + entry + " for NEI configs", e);
            }
        }

        return names;
    }

    private static void addConfigClass(List<String> names, String path)
    {
        String fileName = path.substring(path.lastIndexOf('/') + 1);

        if (fileName.startsWith("NEI") && fileName.endsWith("Config.class"))
        {
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }
}
