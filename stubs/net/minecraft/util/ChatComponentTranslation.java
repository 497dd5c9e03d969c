// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.common.collect.Iterators;

public class ChatComponentTranslation extends ChatComponentStyle
{
    public static final Pattern field_150272_d = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] formatArgs;
    List<IChatComponent> children = new ArrayList<IChatComponent>();

    public ChatComponentTranslation(String key, Object... args)
    {
        this.key = key;
        formatArgs = args;

        for (Object arg : args)
        {
            if (arg instanceof IChatComponent)
            {
                ((IChatComponent) arg).func_150256_b().func_150221_a(func_150256_b());
            }
        }
    }

    /**
     * Parses the translated format again on every call, so each iterator, text or style call
     * rebuilds the children list; the real Minecraft class caches the parsed children and parses
     * again only when the loaded translations have changed since its last parse.
     */
    synchronized void func_150270_g()
    {
        children.clear();

        try
        {
            func_150269_b(StatCollector.func_74838_a(key));
        }
        catch (ChatComponentTranslationFormatException e)
        {
            children.clear();
            func_150269_b(StatCollector.func_150826_b(key));
        }
    }

    protected void func_150269_b(String format)
    {
        Matcher matcher = field_150272_d.matcher(format);
        int argIndex = 0;
        int last = 0;

        try
        {
            while (matcher.find(last))
            {
                int start = matcher.start();
                int end = matcher.end();

                if (start > last)
                {
                    ChatComponentText text = new ChatComponentText(String.format(format.substring(last, start)));
                    text.func_150256_b().func_150221_a(func_150256_b());
                    children.add(text);
                }

                String conversion = matcher.group(2);
                String whole = format.substring(start, end);

                if ("%".equals(conversion) && "%%".equals(whole))
                {
                    ChatComponentText text = new ChatComponentText("%");
                    text.func_150256_b().func_150221_a(func_150256_b());
                    children.add(text);
                }
                else
                {
                    if (!"s".equals(conversion))
                    {
                        throw new ChatComponentTranslationFormatException(this, "Unsupported format: '" + whole + "'");
                    }

                    String index = matcher.group(1);
                    int i = index != null ? Integer.parseInt(index) - 1 : argIndex++;
                    children.add(func_150272_a(i));
                }

                last = end;
            }

            if (last < format.length())
            {
                ChatComponentText text = new ChatComponentText(String.format(format.substring(last)));
                text.func_150256_b().func_150221_a(func_150256_b());
                children.add(text);
            }
        }
        catch (IllegalFormatException e)
        {
            throw new ChatComponentTranslationFormatException(this, e);
        }
    }

    private IChatComponent func_150272_a(int index)
    {
        if (index >= formatArgs.length)
        {
            throw new ChatComponentTranslationFormatException(this, index);
        }

        Object arg = formatArgs[index];
        IChatComponent component;

        if (arg instanceof IChatComponent)
        {
            component = (IChatComponent) arg;
        }
        else
        {
            component = new ChatComponentText(arg == null ? "null" : arg.toString());
            component.func_150256_b().func_150221_a(func_150256_b());
        }

        return component;
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style)
    {
        super.func_150255_a(style);

        for (Object arg : formatArgs)
        {
            if (arg instanceof IChatComponent)
            {
                ((IChatComponent) arg).func_150256_b().func_150221_a(func_150256_b());
            }
        }

        // Forces a parse before the children are re-parented, whereas the real class re-parents
        // only children that an earlier parse has already built.
        func_150270_g();

        for (IChatComponent child : children)
        {
            child.func_150256_b().func_150221_a(style);
        }

        return this;
    }

    @Override
    public Iterator<IChatComponent> iterator()
    {
        func_150270_g();
        return Iterators.concat(func_150262_a(children), func_150262_a(field_150264_a));
    }

    @Override
    public String func_150261_e()
    {
        func_150270_g();
        StringBuilder builder = new StringBuilder();

        for (IChatComponent child : children)
        {
            builder.append(child.func_150261_e());
        }

        return builder.toString();
    }

    @Override
    public ChatComponentTranslation func_150259_f()
    {
        Object[] args = new Object[formatArgs.length];

        for (int i = 0; i < formatArgs.length; ++i)
        {
            args[i] = formatArgs[i] instanceof IChatComponent ? ((IChatComponent) formatArgs[i]).func_150259_f() : formatArgs[i];
        }

        ChatComponentTranslation copy = new ChatComponentTranslation(key, args);
        copy.func_150255_a(func_150256_b().func_150232_l());

        for (IChatComponent sibling : func_150253_a())
        {
            copy.func_150257_a(sibling.func_150259_f());
        }

        return copy;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (!(obj instanceof ChatComponentTranslation))
        {
            return false;
        }

        ChatComponentTranslation component = (ChatComponentTranslation) obj;
        return Arrays.equals(formatArgs, component.formatArgs) && key.equals(component.key) && super.equals(obj);
    }

    @Override
    public int hashCode()
    {
        int i = super.hashCode();
        i = 31 * i + key.hashCode();
        return 31 * i + Arrays.hashCode(formatArgs);
    }

    @Override
    public String toString()
    {
        return "TranslatableComponent{key='" + key + '\'' + ", args=" + Arrays.toString(formatArgs) + ", siblings=" + field_150264_a + ", style=" + func_150256_b() + '}';
    }

    public String func_150268_i()
    {
        return key;
    }

    public Object[] func_150271_j()
    {
        return formatArgs;
    }
}
