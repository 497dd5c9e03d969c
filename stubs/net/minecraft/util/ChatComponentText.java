// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

public class ChatComponentText extends ChatComponentStyle
{
    private final String text;

    public ChatComponentText(String text)
    {
        this.text = text;
    }

    public String func_150265_g()
    {
        return text;
    }

    @Override
    public String func_150261_e()
    {
        return text;
    }

    @Override
    public ChatComponentText func_150259_f()
    {
        ChatComponentText copy = new ChatComponentText(text);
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
        else if (!(obj instanceof ChatComponentText))
        {
            return false;
        }

        return text.equals(((ChatComponentText) obj).func_150265_g()) && super.equals(obj);
    }

    @Override
    public String toString()
    {
        return "TextComponent{text='" + text + '\'' + ", siblings=" + field_150264_a + ", style=" + func_150256_b() + '}';
    }
}
