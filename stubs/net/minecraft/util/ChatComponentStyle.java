// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.common.base.Function;
import com.google.common.collect.Iterators;

public abstract class ChatComponentStyle implements IChatComponent
{
    protected List<IChatComponent> field_150264_a = new ArrayList<IChatComponent>();
    private ChatStyle field_150263_b;

    @Override
    public IChatComponent func_150257_a(IChatComponent component)
    {
        component.func_150256_b().func_150221_a(func_150256_b());
        field_150264_a.add(component);
        return this;
    }

    @Override
    public List<IChatComponent> func_150253_a()
    {
        return field_150264_a;
    }

    @Override
    public IChatComponent func_150258_a(String text)
    {
        return func_150257_a(new ChatComponentText(text));
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style)
    {
        field_150263_b = style;

        for (IChatComponent component : field_150264_a)
        {
            component.func_150256_b().func_150221_a(func_150256_b());
        }

        return this;
    }

    @Override
    public ChatStyle func_150256_b()
    {
        if (field_150263_b == null)
        {
            field_150263_b = new ChatStyle();

            for (IChatComponent component : field_150264_a)
            {
                component.func_150256_b().func_150221_a(field_150263_b);
            }
        }

        return field_150263_b;
    }

    @Override
    public Iterator<IChatComponent> iterator()
    {
        return Iterators.concat(Iterators.<IChatComponent>forArray(new IChatComponent[] {this}), func_150262_a(field_150264_a));
    }

    @Override
    public final String func_150260_c()
    {
        StringBuilder builder = new StringBuilder();

        for (IChatComponent component : this)
        {
            builder.append(component.func_150261_e());
        }

        return builder.toString();
    }

    @Override
    public final String func_150254_d()
    {
        StringBuilder builder = new StringBuilder();

        for (IChatComponent component : this)
        {
            builder.append(component.func_150256_b().func_150218_j());
            builder.append(component.func_150261_e());
            builder.append(EnumChatFormatting.RESET);
        }

        return builder.toString();
    }

    public static Iterator<IChatComponent> func_150262_a(Iterable<IChatComponent> components)
    {
        Iterator<IChatComponent> iterator = Iterators.concat(Iterators.transform(components.iterator(), new Function<IChatComponent, Iterator<IChatComponent>>()
        {
            @Override
            public Iterator<IChatComponent> apply(IChatComponent component)
            {
                return component.iterator();
            }
        }));
        return Iterators.transform(iterator, new Function<IChatComponent, IChatComponent>()
        {
            @Override
            public IChatComponent apply(IChatComponent component)
            {
                IChatComponent copy = component.func_150259_f();
                copy.func_150255_a(copy.func_150256_b().func_150206_m());
                return copy;
            }
        });
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (!(obj instanceof ChatComponentStyle))
        {
            return false;
        }

        ChatComponentStyle component = (ChatComponentStyle) obj;
        return field_150264_a.equals(component.field_150264_a) && func_150256_b().equals(component.func_150256_b());
    }

    @Override
    public int hashCode()
    {
        return 31 * func_150256_b().hashCode() + field_150264_a.hashCode();
    }

    @Override
    public String toString()
    {
        return "BaseComponent{style=" + field_150263_b + ", siblings=" + field_150264_a + '}';
    }
}
