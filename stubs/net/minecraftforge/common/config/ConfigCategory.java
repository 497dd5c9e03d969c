// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common.config;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A named block of properties (sorted by name) with optional child categories.
 */
public class ConfigCategory
{
    static final String COMMENT_SEPARATOR = "##########################################################################################################";
    static final CharMatcher ALLOWED_CHARS = CharMatcher.JAVA_LETTER_OR_DIGIT.or(CharMatcher.anyOf("._-"));

    private final String name;
    private String comment;
    private final List<ConfigCategory> children = new ArrayList<>();
    private final Map<String, Property> properties = new TreeMap<>();
    public final ConfigCategory parent;
    private boolean changed = false;

    public ConfigCategory(String name)
    {
        this(name, null);
    }

    public ConfigCategory(String name, ConfigCategory parent)
    {
        this.name = name;
        this.parent = parent;

        if (parent != null)
        {
            parent.children.add(this);
        }
    }

    public String getQualifiedName()
    {
        return getQualifiedName(name, parent);
    }

    public static String getQualifiedName(String name, ConfigCategory parent)
    {
        return parent == null ? name : parent.getQualifiedName() + Configuration.CATEGORY_SPLITTER + name;
    }

    public boolean isChild()
    {
        return parent != null;
    }

    public boolean containsKey(String key)
    {
        return properties.containsKey(key);
    }

    public Property get(String key)
    {
        return properties.get(key);
    }

    public Property put(String key, Property value)
    {
        changed = true;
        return properties.put(key, value);
    }

    public boolean hasChanged()
    {
        if (changed)
        {
            return true;
        }

        for (Property prop : properties.values())
        {
            if (prop.hasChanged())
            {
                return true;
            }
        }

        return false;
    }

    void resetChangedState()
    {
        changed = false;

        for (Property prop : properties.values())
        {
            prop.resetChangedState();
        }
    }

    public void write(BufferedWriter out, int indent) throws IOException
    {
        String pad0 = getIndent(indent);
        String pad1 = getIndent(indent + 1);
        String pad2 = getIndent(indent + 2);
        Splitter splitter = Splitter.onPattern("\r?\n");

        if (comment != null && !comment.isEmpty())
        {
            write(out, pad0, COMMENT_SEPARATOR);
            write(out, pad0, "# ", name);
            write(out, pad0, "#--------------------------------------------------------------------------------------------------------#");

            for (String line : splitter.split(comment))
            {
                write(out, pad0, "# ", line);
            }

            write(out, pad0, COMMENT_SEPARATOR, Configuration.NEW_LINE);
        }

        write(out, pad0, quote(name), " {");
        Property[] props = properties.values().toArray(new Property[0]);

        for (int x = 0; x < props.length; x++)
        {
            Property prop = props[x];

            if (prop.comment != null && !prop.comment.isEmpty())
            {
                if (x != 0)
                {
                    out.newLine();
                }

                for (String commentLine : splitter.split(prop.comment))
                {
                    write(out, pad1, "# ", commentLine);
                }
            }

            String propName = quote(prop.getName());

            if (prop.isList())
            {
                write(out, pad1, String.valueOf(prop.getType().getID()), ":", propName, " <");

                for (String line : prop.getStringList())
                {
                    write(out, pad2, line);
                }

                write(out, pad1, " >");
            }
            else if (prop.getType() == null)
            {
                write(out, pad1, propName, "=", prop.getString());
            }
            else
            {
                write(out, pad1, String.valueOf(prop.getType().getID()), ":", propName, "=", prop.getString());
            }
        }

        if (!children.isEmpty())
        {
            out.newLine();
        }

        for (ConfigCategory child : children)
        {
            child.write(out, indent + 1);
        }

        write(out, pad0, "}", Configuration.NEW_LINE);
    }

    private static String quote(String name)
    {
        return ALLOWED_CHARS.matchesAllOf(name) ? name : '"' + name + '"';
    }

    private static void write(BufferedWriter out, String... data) throws IOException
    {
        for (String part : data)
        {
            out.write(part);
        }

        out.write(Configuration.NEW_LINE);
    }

    private static String getIndent(int indent)
    {
        StringBuilder buf = new StringBuilder();

        for (int x = 0; x < indent; x++)
        {
            buf.append("    ");
        }

        return buf.toString();
    }
}
