// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * The click and hover events that the real Minecraft ChatStyle carries are absent, so emptiness,
 * equality, hashing, copies, toString and JSON here cover only the color and the five flags.
 */
public class ChatStyle
{
    private ChatStyle parentStyle;
    private EnumChatFormatting color;
    private Boolean bold;
    private Boolean italic;
    private Boolean underlined;
    private Boolean strikethrough;
    private Boolean obfuscated;

    private static final ChatStyle rootStyle = new ChatStyle()
    {
        @Override
        public EnumChatFormatting func_150215_a()
        {
            return null;
        }

        @Override
        public boolean func_150223_b()
        {
            return false;
        }

        @Override
        public boolean func_150242_c()
        {
            return false;
        }

        @Override
        public boolean func_150236_d()
        {
            return false;
        }

        @Override
        public boolean func_150234_e()
        {
            return false;
        }

        @Override
        public boolean func_150233_f()
        {
            return false;
        }

        @Override
        public ChatStyle func_150238_a(EnumChatFormatting format)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public ChatStyle func_150227_a(Boolean value)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public ChatStyle func_150217_b(Boolean value)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public ChatStyle func_150225_c(Boolean value)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public ChatStyle func_150228_d(Boolean value)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public ChatStyle func_150237_e(Boolean value)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public ChatStyle func_150221_a(ChatStyle style)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String toString()
        {
            return "Style.ROOT";
        }

        @Override
        public ChatStyle func_150232_l()
        {
            return this;
        }

        @Override
        public ChatStyle func_150206_m()
        {
            return this;
        }

        @Override
        public String func_150218_j()
        {
            return "";
        }
    };

    public EnumChatFormatting func_150215_a()
    {
        return color == null ? func_150224_n().func_150215_a() : color;
    }

    public boolean func_150223_b()
    {
        return bold == null ? func_150224_n().func_150223_b() : bold.booleanValue();
    }

    public boolean func_150242_c()
    {
        return italic == null ? func_150224_n().func_150242_c() : italic.booleanValue();
    }

    public boolean func_150236_d()
    {
        return strikethrough == null ? func_150224_n().func_150236_d() : strikethrough.booleanValue();
    }

    public boolean func_150234_e()
    {
        return underlined == null ? func_150224_n().func_150234_e() : underlined.booleanValue();
    }

    public boolean func_150233_f()
    {
        return obfuscated == null ? func_150224_n().func_150233_f() : obfuscated.booleanValue();
    }

    /**
     * Unlike the real class, a style counts as empty here even when a click or hover event would
     * be set there, so such a style gives no formatting code of its own and serializes to null.
     */
    public boolean func_150229_g()
    {
        return bold == null && italic == null && strikethrough == null && underlined == null && obfuscated == null && color == null;
    }

    public ChatStyle func_150238_a(EnumChatFormatting format)
    {
        color = format;
        return this;
    }

    public ChatStyle func_150227_a(Boolean value)
    {
        bold = value;
        return this;
    }

    public ChatStyle func_150217_b(Boolean value)
    {
        italic = value;
        return this;
    }

    public ChatStyle func_150225_c(Boolean value)
    {
        strikethrough = value;
        return this;
    }

    public ChatStyle func_150228_d(Boolean value)
    {
        underlined = value;
        return this;
    }

    public ChatStyle func_150237_e(Boolean value)
    {
        obfuscated = value;
        return this;
    }

    public ChatStyle func_150221_a(ChatStyle style)
    {
        parentStyle = style;
        return this;
    }

    public String func_150218_j()
    {
        if (func_150229_g())
        {
            return parentStyle != null ? parentStyle.func_150218_j() : "";
        }

        StringBuilder builder = new StringBuilder();

        if (func_150215_a() != null)
        {
            builder.append(func_150215_a());
        }

        if (func_150223_b())
        {
            builder.append(EnumChatFormatting.BOLD);
        }

        if (func_150242_c())
        {
            builder.append(EnumChatFormatting.ITALIC);
        }

        if (func_150234_e())
        {
            builder.append(EnumChatFormatting.UNDERLINE);
        }

        if (func_150233_f())
        {
            builder.append(EnumChatFormatting.OBFUSCATED);
        }

        if (func_150236_d())
        {
            builder.append(EnumChatFormatting.STRIKETHROUGH);
        }

        return builder.toString();
    }

    private ChatStyle func_150224_n()
    {
        return parentStyle == null ? rootStyle : parentStyle;
    }

    @Override
    public String toString()
    {
        return "Style{hasParent=" + (parentStyle != null) + ", color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined + ", obfuscated=" + obfuscated + '}';
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (!(obj instanceof ChatStyle))
        {
            return false;
        }

        ChatStyle style = (ChatStyle) obj;
        return func_150223_b() == style.func_150223_b() && func_150215_a() == style.func_150215_a() && func_150242_c() == style.func_150242_c() && func_150233_f() == style.func_150233_f() && func_150236_d() == style.func_150236_d() && func_150234_e() == style.func_150234_e();
    }

    @Override
    public int hashCode()
    {
        int i = color == null ? 0 : color.hashCode();
        i = 31 * i + (bold == null ? 0 : bold.hashCode());
        i = 31 * i + (italic == null ? 0 : italic.hashCode());
        i = 31 * i + (underlined == null ? 0 : underlined.hashCode());
        i = 31 * i + (strikethrough == null ? 0 : strikethrough.hashCode());
        i = 31 * i + (obfuscated == null ? 0 : obfuscated.hashCode());
        return i;
    }

    public ChatStyle func_150232_l()
    {
        ChatStyle style = new ChatStyle();
        style.bold = bold;
        style.italic = italic;
        style.strikethrough = strikethrough;
        style.underlined = underlined;
        style.obfuscated = obfuscated;
        style.color = color;
        style.parentStyle = parentStyle;
        return style;
    }

    public ChatStyle func_150206_m()
    {
        ChatStyle style = new ChatStyle();
        style.func_150227_a(Boolean.valueOf(func_150223_b()));
        style.func_150217_b(Boolean.valueOf(func_150242_c()));
        style.func_150225_c(Boolean.valueOf(func_150236_d()));
        style.func_150228_d(Boolean.valueOf(func_150234_e()));
        style.func_150237_e(Boolean.valueOf(func_150233_f()));
        style.func_150238_a(func_150215_a());
        return style;
    }

    /**
     * Reads and writes only the five flags and the color; the real serializer also handles the
     * clickEvent and hoverEvent keys, which this stub ignores on input and never writes.
     */
    public static class Serializer implements JsonDeserializer<ChatStyle>, JsonSerializer<ChatStyle>
    {
        @Override
        public ChatStyle deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException
        {
            if (!json.isJsonObject())
            {
                return null;
            }

            ChatStyle style = new ChatStyle();
            JsonObject object = json.getAsJsonObject();

            if (object.has("bold"))
            {
                style.bold = Boolean.valueOf(object.get("bold").getAsBoolean());
            }

            if (object.has("italic"))
            {
                style.italic = Boolean.valueOf(object.get("italic").getAsBoolean());
            }

            if (object.has("underlined"))
            {
                style.underlined = Boolean.valueOf(object.get("underlined").getAsBoolean());
            }

            if (object.has("strikethrough"))
            {
                style.strikethrough = Boolean.valueOf(object.get("strikethrough").getAsBoolean());
            }

            if (object.has("obfuscated"))
            {
                style.obfuscated = Boolean.valueOf(object.get("obfuscated").getAsBoolean());
            }

            if (object.has("color"))
            {
                style.color = EnumChatFormatting.func_96300_b(object.get("color").getAsString());
            }

            return style;
        }

        @Override
        public JsonElement serialize(ChatStyle style, Type type, JsonSerializationContext context)
        {
            if (style.func_150229_g())
            {
                return null;
            }

            JsonObject object = new JsonObject();

            if (style.bold != null)
            {
                object.addProperty("bold", style.bold);
            }

            if (style.italic != null)
            {
                object.addProperty("italic", style.italic);
            }

            if (style.underlined != null)
            {
                object.addProperty("underlined", style.underlined);
            }

            if (style.strikethrough != null)
            {
                object.addProperty("strikethrough", style.strikethrough);
            }

            if (style.obfuscated != null)
            {
                object.addProperty("obfuscated", style.obfuscated);
            }

            if (style.color != null)
            {
                object.add("color", new JsonPrimitive(style.color.func_96297_d()));
            }

            return object;
        }
    }
}
