// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Pattern;

public class JsonToNBT
{
    private static final Pattern field_150317_b = Pattern.compile("\\[[-\\d|,\\s]+\\]");

    public static NBTBase func_150315_a(String text) throws NBTException
    {
        text = text.trim();
        int count = func_150310_b(text);

        if (count != 1)
        {
            throw new NBTException("Encountered multiple top tags, only one expected");
        }

        JsonToNBT.Any any;

        if (text.startsWith("{"))
        {
            any = func_150316_a("tag", text);
        }
        else
        {
            any = func_150316_a(func_150313_b(text, false), func_150311_c(text, false));
        }

        return any.func_150489_a();
    }

    static int func_150310_b(String text) throws NBTException
    {
        int count = 0;
        boolean quoted = false;
        Stack<Character> stack = new Stack<Character>();

        for (int i = 0; i < text.length(); ++i)
        {
            char c = text.charAt(i);

            if (c == '"')
            {
                if (i > 0 && text.charAt(i - 1) == '\\')
                {
                    if (!quoted)
                    {
                        throw new NBTException("Illegal use of \\\": " + text);
                    }
                }
                else
                {
                    quoted = !quoted;
                }
            }
            else if (!quoted)
            {
                if (c != '{' && c != '[')
                {
                    if (c == '}' && (stack.isEmpty() || stack.pop().charValue() != '{'))
                    {
                        throw new NBTException("Unbalanced curly brackets {}: " + text);
                    }

                    if (c == ']' && (stack.isEmpty() || stack.pop().charValue() != '['))
                    {
                        throw new NBTException("Unbalanced square brackets []: " + text);
                    }
                }
                else
                {
                    if (stack.isEmpty())
                    {
                        ++count;
                    }

                    stack.push(Character.valueOf(c));
                }
            }
        }

        if (quoted)
        {
            throw new NBTException("Unbalanced quotation: " + text);
        }
        else if (!stack.isEmpty())
        {
            throw new NBTException("Unbalanced brackets: " + text);
        }

        return count == 0 && !text.isEmpty() ? 1 : count;
    }

    static JsonToNBT.Any func_150316_a(String name, String value) throws NBTException
    {
        value = value.trim();
        func_150310_b(value);

        if (value.startsWith("{"))
        {
            if (!value.endsWith("}"))
            {
                throw new NBTException("Unable to locate ending bracket for: " + value);
            }

            JsonToNBT.Compound compound = new JsonToNBT.Compound(name);
            readElements(value.substring(1, value.length() - 1), false, compound.field_150491_b);
            return compound;
        }
        else if (value.startsWith("[") && !field_150317_b.matcher(value).matches())
        {
            if (!value.endsWith("]"))
            {
                throw new NBTException("Unable to locate ending bracket for: " + value);
            }

            JsonToNBT.List list = new JsonToNBT.List(name);
            readElements(value.substring(1, value.length() - 1), true, list.field_150492_b);
            return list;
        }

        return new JsonToNBT.Primitive(name, value);
    }

    /** The host's own: reads the elements of a compound's (isList false) or a list's body, one after another. */
    private static void readElements(String value, boolean isList, java.util.List<JsonToNBT.Any> elements) throws NBTException
    {
        while (value.length() > 0)
        {
            String element = func_150314_a(value, isList);

            if (element.length() > 0)
            {
                elements.add(func_150316_a(func_150313_b(element, isList), func_150311_c(element, isList)));

                if (value.length() < element.length() + 1)
                {
                    break;
                }

                char next = value.charAt(element.length());

                if (next != ',' && next != '{' && next != '}' && next != '[' && next != ']')
                {
                    throw new NBTException("Unexpected token '" + next + "' at: " + value.substring(element.length()));
                }

                value = value.substring(element.length() + 1);
            }
            else
            {
                // An empty element ends the body here, so everything after it is dropped. The
                // vanilla loop instead skips one character and keeps reading. For "{a:[,{b:1}]}",
                // the leading comma gives an empty element: vanilla yields a list holding one
                // compound, but this stub yields an empty list.
                break;
            }
        }
    }

    private static String func_150314_a(String text, boolean isList) throws NBTException
    {
        int separator = func_150312_a(text, ':');

        if (separator < 0 && !isList)
        {
            throw new NBTException("Unable to locate name/value separator for string: " + text);
        }

        int comma = func_150312_a(text, ',');

        if (comma >= 0 && comma < separator && !isList)
        {
            throw new NBTException("Name error at: " + text);
        }

        if (isList && (separator < 0 || separator > comma))
        {
            separator = -1;
        }

        Stack<Character> stack = new Stack<Character>();
        int i = separator + 1;
        boolean quoted = false;
        boolean quotedValue = false;
        boolean started = false;
        int quoteEnd = 0;

        for (; i < text.length(); ++i)
        {
            char c = text.charAt(i);

            if (c == '"')
            {
                if (i > 0 && text.charAt(i - 1) == '\\')
                {
                    if (!quoted)
                    {
                        throw new NBTException("Illegal use of \\\": " + text);
                    }
                }
                else
                {
                    quoted = !quoted;

                    if (quoted && !started)
                    {
                        quotedValue = true;
                    }

                    if (!quoted)
                    {
                        quoteEnd = i;
                    }
                }
            }
            else if (!quoted)
            {
                if (c != '{' && c != '[')
                {
                    if (c == '}' && (stack.isEmpty() || stack.pop().charValue() != '{'))
                    {
                        throw new NBTException("Unbalanced curly brackets {}: " + text);
                    }

                    if (c == ']' && (stack.isEmpty() || stack.pop().charValue() != '['))
                    {
                        throw new NBTException("Unbalanced square brackets []: " + text);
                    }

                    if (c == ',' && stack.isEmpty())
                    {
                        return text.substring(0, i);
                    }
                }
                else
                {
                    stack.push(Character.valueOf(c));
                }
            }

            if (!Character.isWhitespace(c))
            {
                if (!quoted && quotedValue && quoteEnd != i)
                {
                    return text.substring(0, quoteEnd + 1);
                }

                started = true;
            }
        }

        return text.substring(0, i);
    }

    private static String func_150313_b(String text, boolean isList) throws NBTException
    {
        if (isList)
        {
            text = text.trim();

            if (text.startsWith("{") || text.startsWith("["))
            {
                return "";
            }
        }

        int i = text.indexOf(':');

        if (i < 0)
        {
            if (isList)
            {
                return "";
            }

            throw new NBTException("Unable to locate name/value separator for string: " + text);
        }

        return text.substring(0, i).trim();
    }

    private static String func_150311_c(String text, boolean isList) throws NBTException
    {
        if (isList)
        {
            text = text.trim();

            if (text.startsWith("{") || text.startsWith("["))
            {
                return text;
            }
        }

        int i = text.indexOf(':');

        if (i < 0)
        {
            if (isList)
            {
                return text;
            }

            throw new NBTException("Unable to locate name/value separator for string: " + text);
        }

        return text.substring(i + 1).trim();
    }

    private static int func_150312_a(String text, char target)
    {
        boolean quoted = false;

        for (int i = 0; i < text.length(); ++i)
        {
            char c = text.charAt(i);

            if (c == '"')
            {
                if (i <= 0 || text.charAt(i - 1) != '\\')
                {
                    quoted = !quoted;
                }
            }
            else if (!quoted)
            {
                if (c == target)
                {
                    return i;
                }

                if (c == '{' || c == '[')
                {
                    return -1;
                }
            }
        }

        return -1;
    }

    abstract static class Any
    {
        protected String field_150490_a;

        public abstract NBTBase func_150489_a();
    }

    static class Compound extends JsonToNBT.Any
    {
        protected java.util.List<JsonToNBT.Any> field_150491_b = new ArrayList<JsonToNBT.Any>();

        Compound(String name)
        {
            field_150490_a = name;
        }

        @Override
        public NBTBase func_150489_a()
        {
            NBTTagCompound tag = new NBTTagCompound();

            for (JsonToNBT.Any any : field_150491_b)
            {
                tag.func_74782_a(any.field_150490_a, any.func_150489_a());
            }

            return tag;
        }
    }

    static class List extends JsonToNBT.Any
    {
        protected java.util.List<JsonToNBT.Any> field_150492_b = new ArrayList<JsonToNBT.Any>();

        List(String name)
        {
            field_150490_a = name;
        }

        @Override
        public NBTBase func_150489_a()
        {
            NBTTagList list = new NBTTagList();

            for (JsonToNBT.Any any : field_150492_b)
            {
                list.func_74742_a(any.func_150489_a());
            }

            return list;
        }
    }

    static class Primitive extends JsonToNBT.Any
    {
        protected String field_150493_b;

        Primitive(String name, String value)
        {
            field_150490_a = name;
            field_150493_b = value;
        }

        @Override
        public NBTBase func_150489_a()
        {
            String value = field_150493_b;
            String number = value.length() > 0 ? value.substring(0, value.length() - 1) : value;

            try
            {
                if (value.matches("[-+]?[0-9]*\\.?[0-9]+[d|D]"))
                {
                    return new NBTTagDouble(Double.parseDouble(number));
                }
                else if (value.matches("[-+]?[0-9]*\\.?[0-9]+[f|F]"))
                {
                    return new NBTTagFloat(Float.parseFloat(number));
                }
                else if (value.matches("[-+]?[0-9]+[b|B]"))
                {
                    return new NBTTagByte(Byte.parseByte(number));
                }
                else if (value.matches("[-+]?[0-9]+[l|L]"))
                {
                    return new NBTTagLong(Long.parseLong(number));
                }
                else if (value.matches("[-+]?[0-9]+[s|S]"))
                {
                    return new NBTTagShort(Short.parseShort(number));
                }
                else if (value.matches("[-+]?[0-9]+"))
                {
                    return new NBTTagInt(Integer.parseInt(value));
                }
                else if (value.matches("[-+]?[0-9]*\\.?[0-9]+"))
                {
                    return new NBTTagDouble(Double.parseDouble(value));
                }
                else if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
                {
                    return new NBTTagByte((byte) (Boolean.parseBoolean(value) ? 1 : 0));
                }
                else if (value.startsWith("[") && value.endsWith("]"))
                {
                    if (value.length() > 2)
                    {
                        String[] parts = value.substring(1, value.length() - 1).split(",");

                        try
                        {
                            int[] ints = new int[parts.length];

                            for (int i = 0; i < parts.length; ++i)
                            {
                                ints[i] = Integer.parseInt(parts[i].trim());
                            }

                            return new NBTTagIntArray(ints);
                        }
                        catch (NumberFormatException e)
                        {
                            return new NBTTagString(value);
                        }
                    }

                    return new NBTTagIntArray(new int[0]);
                }

                if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 2)
                {
                    value = value.substring(1, value.length() - 1);
                }

                return new NBTTagString(value.replaceAll("\\\\\"", "\""));
            }
            catch (NumberFormatException e)
            {
                return new NBTTagString(value.replaceAll("\\\\\"", "\""));
            }
        }
    }
}
