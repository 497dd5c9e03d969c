// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public interface IChatComponent extends Iterable<IChatComponent>
{
    IChatComponent func_150255_a(ChatStyle style);

    ChatStyle func_150256_b();

    IChatComponent func_150258_a(String text);

    IChatComponent func_150257_a(IChatComponent component);

    String func_150261_e();

    String func_150260_c();

    String func_150254_d();

    List<IChatComponent> func_150253_a();

    IChatComponent func_150259_f();

    public static class Serializer implements JsonDeserializer<IChatComponent>, JsonSerializer<IChatComponent>
    {
        /**
         * Minecraft's serializer Gson also registers an enum type adapter factory, but this one
         * registers only the component and style serializers.
         */
        private static final Gson GSON = new GsonBuilder().registerTypeHierarchyAdapter(IChatComponent.class, new IChatComponent.Serializer()).registerTypeHierarchyAdapter(ChatStyle.class, new ChatStyle.Serializer()).create();

        @Override
        public IChatComponent deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException
        {
            if (json.isJsonPrimitive())
            {
                return new ChatComponentText(json.getAsString());
            }
            else if (json.isJsonArray())
            {
                IChatComponent component = null;

                for (JsonElement element : json.getAsJsonArray())
                {
                    IChatComponent child = deserialize(element, element.getClass(), context);

                    if (component == null)
                    {
                        component = child;
                    }
                    else
                    {
                        component.func_150257_a(child);
                    }
                }

                return component;
            }
            else if (!json.isJsonObject())
            {
                throw new JsonParseException("Don't know how to turn " + json.toString() + " into a Component");
            }

            JsonObject object = json.getAsJsonObject();
            IChatComponent component;

            if (object.has("text"))
            {
                component = new ChatComponentText(object.get("text").getAsString());
            }
            else if (object.has("translate"))
            {
                String key = object.get("translate").getAsString();

                if (object.has("with"))
                {
                    JsonArray array = object.getAsJsonArray("with");
                    Object[] args = new Object[array.size()];

                    for (int i = 0; i < args.length; ++i)
                    {
                        args[i] = deserialize(array.get(i), type, context);

                        if (args[i] instanceof ChatComponentText)
                        {
                            ChatComponentText text = (ChatComponentText) args[i];

                            if (text.func_150256_b().func_150229_g() && text.func_150253_a().isEmpty())
                            {
                                args[i] = text.func_150265_g();
                            }
                        }
                    }

                    component = new ChatComponentTranslation(key, args);
                }
                else
                {
                    component = new ChatComponentTranslation(key);
                }
            }
            else
            {
                throw new JsonParseException("Don't know how to turn " + json.toString() + " into a Component");
            }

            if (object.has("extra"))
            {
                JsonArray array = object.getAsJsonArray("extra");

                if (array.size() <= 0)
                {
                    throw new JsonParseException("Unexpected empty array of components");
                }

                for (int i = 0; i < array.size(); ++i)
                {
                    component.func_150257_a(deserialize(array.get(i), type, context));
                }
            }

            component.func_150255_a((ChatStyle) context.deserialize(json, ChatStyle.class));
            return component;
        }

        private void serializeChatStyle(ChatStyle style, JsonObject object, JsonSerializationContext context)
        {
            JsonElement element = context.serialize(style);

            if (element.isJsonObject())
            {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet())
                {
                    object.add(e.getKey(), e.getValue());
                }
            }
        }

        @Override
        public JsonElement serialize(IChatComponent component, Type type, JsonSerializationContext context)
        {
            if (component instanceof ChatComponentText && component.func_150256_b().func_150229_g() && component.func_150253_a().isEmpty())
            {
                return new JsonPrimitive(((ChatComponentText) component).func_150265_g());
            }

            JsonObject object = new JsonObject();

            if (!component.func_150256_b().func_150229_g())
            {
                serializeChatStyle(component.func_150256_b(), object, context);
            }

            if (!component.func_150253_a().isEmpty())
            {
                JsonArray array = new JsonArray();

                for (IChatComponent sibling : component.func_150253_a())
                {
                    array.add(serialize(sibling, sibling.getClass(), context));
                }

                object.add("extra", array);
            }

            if (component instanceof ChatComponentText)
            {
                object.addProperty("text", ((ChatComponentText) component).func_150265_g());
            }
            else if (component instanceof ChatComponentTranslation)
            {
                ChatComponentTranslation translation = (ChatComponentTranslation) component;
                object.addProperty("translate", translation.func_150268_i());

                if (translation.func_150271_j() != null && translation.func_150271_j().length > 0)
                {
                    JsonArray array = new JsonArray();

                    for (Object arg : translation.func_150271_j())
                    {
                        if (arg instanceof IChatComponent)
                        {
                            array.add(serialize((IChatComponent) arg, arg.getClass(), context));
                        }
                        else
                        {
                            array.add(new JsonPrimitive(String.valueOf(arg)));
                        }
                    }

                    object.add("with", array);
                }
            }
            else
            {
                throw new IllegalArgumentException("Don't know how to serialize " + component + " as a Component");
            }

            return object;
        }

        public static String func_150696_a(IChatComponent component)
        {
            return GSON.toJson(component);
        }

        public static IChatComponent func_150699_a(String json)
        {
            return GSON.fromJson(json, IChatComponent.class);
        }
    }
}
