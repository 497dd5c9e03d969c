// Stand-in for Java 8's application class loader (not the real class): only what the mods use, written from their callers.
package host;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Since Java 9 the class path is loaded by a class loader that is no URLClassLoader, and Guava 17's
 * ClassPath.from(ClassLoader.getSystemClassLoader()) then finds no class at all. Made the system
 * class loader with -Djava.system.class.loader=host.ClassPathLoader, this one lists the entries of
 * java.class.path as its URLs, as Java 8's did, and leaves all loading to its parent, the JDK's own.
 */
public class ClassPathLoader extends URLClassLoader
{
    public ClassPathLoader(ClassLoader parent)
    {
        super(urls(), parent);
    }

    private static URL[] urls()
    {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];

        for (int i = 0; i < paths.length; ++i)
        {
            try
            {
                urls[i] = new File(paths[i]).toURI().toURL();
            }
            catch (MalformedURLException e)
            {
                throw new IllegalArgumentException(paths[i], e);
            }
        }

        return urls;
    }
}
