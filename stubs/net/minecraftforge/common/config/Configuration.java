// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Forge's .cfg file: categories (names lower-cased) of typed properties, written as
 *
 * <pre>
 * # Configuration file
 *
 * general {
 *     # comment
 *     I:name=5
 *     S:list &lt;
 *         a
 *      &gt;
 * }
 * </pre>
 *
 * A get() returns the property read from the file, or adds it with its default (the
 * configuration then hasChanged until the next save).
 */
public class Configuration
{
    public static final String CATEGORY_SPLITTER = ".";
    public static final String NEW_LINE = System.getProperty("line.separator");
    private static final String ALLOWED_CHARS = "._-";

    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<>();
    private boolean changed = false;

    /**
     * Only stores the file here, while Forge's Configuration(File) loads the file itself in its
     * constructor. Callers of this stub must call load() before any get(), or every get() adds its
     * default.
     */
    public Configuration(File file)
    {
        this.file = file;
    }

    public ConfigCategory getCategory(String category)
    {
        ConfigCategory ret = categories.get(category);

        if (ret == null)
        {
            if (category.contains(CATEGORY_SPLITTER))
            {
                String[] hierarchy = category.split("\\" + CATEGORY_SPLITTER);
                ConfigCategory parent = categories.get(hierarchy[0]);

                if (parent == null)
                {
                    parent = new ConfigCategory(hierarchy[0]);
                    categories.put(parent.getQualifiedName(), parent);
                    changed = true;
                }

                for (int i = 1; i < hierarchy.length; i++)
                {
                    String name = ConfigCategory.getQualifiedName(hierarchy[i], parent);
                    ConfigCategory child = categories.get(name);

                    if (child == null)
                    {
                        child = new ConfigCategory(hierarchy[i], parent);
                        categories.put(name, child);
                        changed = true;
                    }

                    ret = child;
                    parent = child;
                }
            }
            else
            {
                ret = new ConfigCategory(category);
                categories.put(category, ret);
                changed = true;
            }
        }

        return ret;
    }

    public Property get(String category, String key, boolean defaultValue)
    {
        return get(category, key, defaultValue, null);
    }

    public Property get(String category, String key, boolean defaultValue, String comment)
    {
        Property prop = get(category, key, Boolean.toString(defaultValue), comment, Property.Type.BOOLEAN);

        if (!prop.isBooleanValue())
        {
            prop.set(defaultValue);
        }

        return prop;
    }

    public Property get(String category, String key, int defaultValue)
    {
        return get(category, key, defaultValue, null);
    }

    public Property get(String category, String key, int defaultValue, String comment)
    {
        Property prop = get(category, key, Integer.toString(defaultValue), comment, Property.Type.INTEGER);

        if (!prop.isIntValue())
        {
            prop.set(defaultValue);
        }

        return prop;
    }

    public Property get(String category, String key, double defaultValue)
    {
        return get(category, key, defaultValue, null);
    }

    public Property get(String category, String key, double defaultValue, String comment)
    {
        Property prop = get(category, key, Double.toString(defaultValue), comment, Property.Type.DOUBLE);

        if (!prop.isDoubleValue())
        {
            prop.set(defaultValue);
        }

        return prop;
    }

    public Property get(String category, String key, String defaultValue)
    {
        return get(category, key, defaultValue, null);
    }

    public Property get(String category, String key, String defaultValue, String comment)
    {
        return get(category, key, defaultValue, comment, Property.Type.STRING);
    }

    public Property get(String category, String key, String[] defaultValues)
    {
        return get(category, key, defaultValues, null);
    }

    public Property get(String category, String key, String[] defaultValues, String comment)
    {
        return get(category, key, defaultValues, comment, Property.Type.STRING);
    }

    public Property get(String category, String key, String defaultValue, String comment, Property.Type type)
    {
        ConfigCategory cat = getCategory(category.toLowerCase(Locale.ENGLISH));

        if (cat.containsKey(key))
        {
            Property prop = cat.get(key);

            if (prop.getType() == null)
            {
                prop = new Property(prop.getName(), prop.getString(), type);
                cat.put(key, prop);
            }

            prop.setDefaultValue(defaultValue);
            prop.comment = comment;
            return prop;
        }

        // A missing key with a null default is stored here as a property whose value is null,
        // unlike Forge, which returns null without adding anything.
        Property prop = new Property(key, defaultValue, type);
        prop.set(defaultValue);
        cat.put(key, prop);
        prop.comment = comment;
        return prop;
    }

    public Property get(String category, String key, String[] defaultValues, String comment, Property.Type type)
    {
        ConfigCategory cat = getCategory(category.toLowerCase(Locale.ENGLISH));

        if (cat.containsKey(key))
        {
            Property prop = cat.get(key);

            if (prop.getType() == null)
            {
                prop = new Property(prop.getName(), prop.getStringList(), type);
                cat.put(key, prop);
            }

            prop.setDefaultValues(defaultValues);
            prop.comment = comment;
            return prop;
        }

        Property prop = new Property(key, defaultValues, type);
        prop.comment = comment;
        cat.put(key, prop);
        return prop;
    }

    /**
     * Reads the file (creating it empty when missing).
     */
    public void load()
    {
        try
        {
            if (file.getParentFile() != null)
            {
                file.getParentFile().mkdirs();
            }

            if (!file.exists() && !file.createNewFile())
            {
                return;
            }

            // The file is always read as plain UTF-8 in this stub, unlike Forge, which reads it
            // through its UnicodeInputStreamReader and drops a leading byte-order mark. Here such
            // a mark is not a letter, digit or whitespace, so parse throws the unknown-character
            // error on the first line.
            try (BufferedReader buffer = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)))
            {
                parse(buffer);
            }
        }
        catch (IOException e)
        {
            // A read failure, and any corrupt-file exception that parse throws, leaves load() as a
            // RuntimeException here. Forge prints the IOException instead, and its constructor
            // renames a file it cannot parse and then loads again.
            throw new RuntimeException("Could not read the configuration " + file, e);
        }

        resetChangedState();
    }

    private void parse(BufferedReader buffer) throws IOException
    {
        String fileName = file.getName();
        ConfigCategory currentCat = null;
        Property.Type type = null;
        List<String> tmpList = null;
        int lineNum = 0;
        String name = null;
        String line;

        while ((line = buffer.readLine()) != null)
        {
            lineNum++;
            int nameStart = -1;
            int nameEnd = -1;
            boolean skip = false;
            boolean quoted = false;
            boolean isFirstNonWhitespaceCharOnLine = true;

            for (int i = 0; i < line.length() && !skip; i++)
            {
                char c = line.charAt(i);

                if (Character.isLetterOrDigit(c) || ALLOWED_CHARS.indexOf(c) != -1 || (quoted && c != '"'))
                {
                    if (nameStart == -1)
                    {
                        nameStart = i;
                    }

                    nameEnd = i;
                    isFirstNonWhitespaceCharOnLine = false;
                }
                else if (!Character.isWhitespace(c))
                {
                    switch (c)
                    {
                        case '#':
                            if (tmpList != null)
                            {
                                break;
                            }

                            skip = true;
                            continue;

                        case '"':
                            if (tmpList != null)
                            {
                                break;
                            }

                            if (quoted)
                            {
                                quoted = false;
                            }

                            if (!quoted && nameStart == -1)
                            {
                                quoted = true;
                            }

                            break;

                        case '{':
                            if (tmpList != null)
                            {
                                break;
                            }

                            name = line.substring(nameStart, nameEnd + 1);
                            String qualifiedName = ConfigCategory.getQualifiedName(name, currentCat);
                            ConfigCategory cat = categories.get(qualifiedName);

                            if (cat == null)
                            {
                                currentCat = new ConfigCategory(name, currentCat);
                                categories.put(qualifiedName, currentCat);
                            }
                            else
                            {
                                currentCat = cat;
                            }

                            name = null;
                            break;

                        case '}':
                            if (tmpList != null)
                            {
                                break;
                            }

                            if (currentCat == null)
                            {
                                throw new RuntimeException(String.format("Config file corrupt, attepted to close to many categories '%s:%d'", fileName, lineNum));
                            }

                            currentCat = currentCat.parent;
                            break;

                        case '=':
                            if (tmpList != null)
                            {
                                break;
                            }

                            name = line.substring(nameStart, nameEnd + 1);

                            if (currentCat == null)
                            {
                                throw new RuntimeException(String.format("'%s' has no scope in '%s:%d'", name, fileName, lineNum));
                            }

                            currentCat.put(name, new Property(name, line.substring(i + 1), type));
                            i = line.length();
                            break;

                        case ':':
                            if (tmpList != null)
                            {
                                break;
                            }

                            type = Property.Type.tryParse(line.substring(nameStart, nameEnd + 1).charAt(0));
                            nameStart = nameEnd = -1;
                            break;

                        case '<':
                            if ((tmpList != null && i + 1 == line.length()) || (tmpList == null && i + 1 != line.length()))
                            {
                                throw new RuntimeException(String.format("Malformed list property \"%s:%d\"", fileName, lineNum));
                            }
                            else if (i + 1 == line.length())
                            {
                                name = line.substring(nameStart, nameEnd + 1);

                                if (currentCat == null)
                                {
                                    throw new RuntimeException(String.format("'%s' has no scope in '%s:%d'", name, fileName, lineNum));
                                }

                                tmpList = new ArrayList<>();
                                skip = true;
                            }

                            break;

                        case '>':
                            if (tmpList == null)
                            {
                                throw new RuntimeException(String.format("Malformed list property \"%s:%d\"", fileName, lineNum));
                            }

                            if (isFirstNonWhitespaceCharOnLine)
                            {
                                currentCat.put(name, new Property(name, tmpList.toArray(new String[0]), type));
                                name = null;
                                tmpList = null;
                                type = null;
                            }

                            break;

                        default:
                            if (tmpList != null)
                            {
                                break;
                            }

                            throw new RuntimeException(String.format("Unknown character '%s' in '%s:%d'", c, fileName, lineNum));
                    }

                    isFirstNonWhitespaceCharOnLine = false;
                }
            }

            if (quoted)
            {
                throw new RuntimeException(String.format("Unmatched quote in '%s:%d'", fileName, lineNum));
            }
            else if (tmpList != null && !skip)
            {
                tmpList.add(line.trim());
            }
        }
    }

    public void save()
    {
        try
        {
            if (file.getParentFile() != null)
            {
                file.getParentFile().mkdirs();
            }

            try (BufferedWriter buffer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)))
            {
                buffer.write("# Configuration file" + NEW_LINE + NEW_LINE);

                for (ConfigCategory cat : categories.values())
                {
                    if (!cat.isChild())
                    {
                        cat.write(buffer, 0);
                        buffer.newLine();
                    }
                }
            }
        }
        catch (IOException e)
        {
            // A write failure is thrown here as a RuntimeException, unlike Forge, which prints the
            // IOException and goes on.
            throw new RuntimeException("Could not write the configuration " + file, e);
        }

        resetChangedState();
    }

    public boolean hasChanged()
    {
        if (changed)
        {
            return true;
        }

        for (ConfigCategory cat : categories.values())
        {
            if (cat.hasChanged())
            {
                return true;
            }
        }

        return false;
    }

    private void resetChangedState()
    {
        changed = false;

        for (ConfigCategory cat : categories.values())
        {
            cat.resetChangedState();
        }
    }
}
