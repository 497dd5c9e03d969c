// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;

/**
 * Reads every assets/&lt;domain&gt;/lang/en_US.lang found on the classpath (folders and jars).
 */
public class StringTranslate
{
    private static final Pattern numericVariablePattern = Pattern.compile("%(\\d+\\$)?[\\d\\.]*[df]");
    private static final Splitter equalSignSplitter = Splitter.on('=').limit(2);
    private static StringTranslate instance = new StringTranslate();
    private final Map<String, String> languageList = new HashMap<String, String>();

    /**
     * Unlike the real class, which reads only assets/minecraft/lang/en_US.lang next to itself and
     * receives every other string through inject, the stub loads the en_US.lang of each domain it
     * finds on the classpath, in the order findLangFiles returns them. A key in a later file
     * therefore replaces the same key from an earlier one, and a file that fails to open or read
     * is skipped silently.
     */
    public StringTranslate()
    {
        for (String location : findLangFiles())
        {
            try
            {
                InputStream stream = new URL(location).openStream();

                try
                {
                    func_135063_a(stream);
                }
                finally
                {
                    stream.close();
                }
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * The real class has no match for this method. It gathers roots from java.class.path, from the
     * manifest Class-Path of any jar listed there, and from each folder or jar that the class
     * loader reports as holding assets. From a folder it keeps each
     * assets/<domain>/lang/en_US.lang. From a jar it keeps only entries that split into exactly
     * four parts, such as assets/mymod/lang/en_US.lang. It returns them as file: or jar: URLs.
     */
    private static Set<String> findLangFiles()
    {
        Set<String> found = new LinkedHashSet<String>();
        Set<File> roots = new LinkedHashSet<File>();

        for (String path : System.getProperty("java.class.path", "").split(File.pathSeparator))
        {
            if (!path.isEmpty())
            {
                File root = new File(path).getAbsoluteFile();
                roots.add(root);
                addManifestClassPath(root, roots);
            }
        }

        try
        {
            Enumeration<URL> urls = StringTranslate.class.getClassLoader().getResources("assets");

            while (urls.hasMoreElements())
            {
                URL url = urls.nextElement();

                if ("file".equals(url.getProtocol()))
                {
                    roots.add(new File(url.toURI()).getParentFile());
                }
                else if ("jar".equals(url.getProtocol()))
                {
                    String s = url.getPath();
                    roots.add(new File(new URL(s.substring(0, s.indexOf("!/"))).toURI()));
                }
            }
        }
        catch (Exception e)
        {
        }

        for (File root : roots)
        {
            try
            {
                if (root.isDirectory())
                {
                    File[] domains = new File(root, "assets").listFiles();

                    if (domains != null)
                    {
                        for (File domain : domains)
                        {
                            File lang = new File(domain, "lang/en_US.lang");

                            if (lang.isFile())
                            {
                                found.add(lang.toURI().toURL().toString());
                            }
                        }
                    }
                }
                else if (root.isFile())
                {
                    ZipFile zip = new ZipFile(root);

                    try
                    {
                        Enumeration<? extends ZipEntry> entries = zip.entries();

                        while (entries.hasMoreElements())
                        {
                            String name = entries.nextElement().getName();

                            if (name.startsWith("assets/") && name.endsWith("/lang/en_US.lang") && name.split("/").length == 4)
                            {
                                found.add("jar:" + root.toURI().toURL() + "!/" + name);
                            }
                        }
                    }
                    finally
                    {
                        zip.close();
                    }
                }
            }
            catch (IOException e)
            {
            }
        }

        return found;
    }

    private static void addManifestClassPath(File jar, Set<File> roots)
    {
        if (!jar.isFile())
        {
            return;
        }

        try
        {
            JarFile file = new JarFile(jar);

            try
            {
                Manifest manifest = file.getManifest();
                String classPath = manifest == null ? null : manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);

                if (classPath != null)
                {
                    for (String entry : classPath.trim().split("\\s+"))
                    {
                        if (!entry.isEmpty())
                        {
                            roots.add(new File(new URL(jar.toURI().toURL(), entry).toURI()).getAbsoluteFile());
                        }
                    }
                }
            }
            finally
            {
                file.close();
            }
        }
        catch (Exception e)
        {
        }
    }

    public void func_135063_a(InputStream stream) throws IOException
    {
        List<String> lines = IOUtils.readLines(stream, Charsets.UTF_8);

        for (String line : lines)
        {
            if (!line.isEmpty() && line.charAt(0) != '#')
            {
                String[] parts = Iterables.toArray(equalSignSplitter.split(line), String.class);

                if (parts != null && parts.length == 2)
                {
                    String key = parts[0];
                    String value = numericVariablePattern.matcher(parts[1]).replaceAll("%$1s");
                    languageList.put(key, value);
                }
            }
        }
    }

    public static void inject(InputStream stream)
    {
        try
        {
            instance.func_135063_a(stream);
        }
        catch (IOException e)
        {
        }
    }

    static StringTranslate func_74808_a()
    {
        return instance;
    }

    public synchronized String func_74805_b(String key)
    {
        return func_135064_c(key);
    }

    public synchronized String func_74803_a(String key, Object... args)
    {
        String s = func_135064_c(key);

        try
        {
            return String.format(s, args);
        }
        catch (IllegalFormatException e)
        {
            return "Format error: " + s;
        }
    }

    private String func_135064_c(String key)
    {
        String s = languageList.get(key);
        return s == null ? key : s;
    }

    public synchronized boolean func_94520_b(String key)
    {
        return languageList.containsKey(key);
    }
}
