/*
 * Describes a node's icon as an optional item stack, texture and text, read from a JSON object.
 * Node deserialization calls read for the "icon" field, and FabricatorNode.register builds one
 * directly when none is given.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.util.FiskServerUtils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.IOException;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class NodeIcon
{
    public final ItemStack stack;
    public final ResourceLocation texture;
    public final String text;

    public NodeIcon(ItemStack stack, ResourceLocation texture, String text)
    {
        this.stack = stack;
        this.texture = texture;
        this.text = text;
    }

    /**
     * Returns null after skipping the value when it is not an object; each field that is missing
     * or has the wrong type stays null.
     */
    public static NodeIcon read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            ItemStack stack = null;
            ResourceLocation texture = null;
            String text = null;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("item") && in.peek() == JsonToken.STRING)
                    {
                        // getStackFrom may yield null, leaving the icon without a stack.
                        stack = FiskServerUtils.getStackFrom(in.nextString());
                        continue;
                    }
                    else if (name.equals("text") && in.peek() == JsonToken.STRING)
                    {
                        text = in.nextString();
                        continue;
                    }
                    else if (FMLCommonHandler.instance().getSide() == Side.CLIENT && name.equals("texture") && in.peek() == JsonToken.STRING)
                    {
                        SHResourceHandler.loadAndListen(texture = new ResourceLocation(in.nextString()));
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new NodeIcon(stack, texture, text);
        }

        in.skipValue();
        return null;
    }
}
