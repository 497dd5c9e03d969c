/*
 * Holds a fabricator recipe as an immutable map from item and metadata keys to required counts,
 * plus a cosmic flag, read from JSON by the nested Adapter. RecipeStack defines equality on item
 * and metadata, which is what makes it usable as the map key, and separately offers a looser
 * matches check against real stacks.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.util.FiskServerUtils;
import com.google.common.collect.ImmutableMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class FabricatorRecipe
{
    public final ImmutableMap<RecipeStack, Integer> items;
    public final boolean isCosmic;

    public FabricatorRecipe(Map<RecipeStack, Integer> map, boolean cosmic)
    {
        // Copies the map, so later changes to the caller's map do not reach the recipe.
        items = ImmutableMap.copyOf(map);
        isCosmic = cosmic;
    }

    public static class Adapter extends JsonTypeDeserializer<FabricatorRecipe>
    {
        @Override
        public FabricatorRecipe deserialize(JsonReader in) throws IOException
        {
            Map<RecipeStack, Integer> map = new HashMap<>();
            boolean cosmic = false;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("items") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                // Item keys that getStackFrom cannot resolve give null, and the
                                // count is then skipped by skipValue.
                                ItemStack stack = FiskServerUtils.getStackFrom(in.nextName());

                                if (stack != null && in.peek() == JsonToken.NUMBER)
                                {
                                    // Counts are truncated to int; two keys resolving to the same
                                    // item and metadata share one RecipeStack key, so the later
                                    // count replaces the earlier one.
                                    map.put(new RecipeStack(stack), (int) in.nextDouble());
                                    continue;
                                }
                            }

                            in.skipValue();
                        }

                        in.endObject();
                        continue;
                    }
                    else if (name.equals("isCosmic") && in.peek() == JsonToken.BOOLEAN)
                    {
                        cosmic = in.nextBoolean();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new FabricatorRecipe(map, cosmic);
        }
    }

    public static class RecipeStack
    {
        public final Item item;
        /**
         * A negative value acts as a wildcard in matches, isWildcard and createStack.
         */
        public final int metadata;

        public RecipeStack(Item item, int metadata)
        {
            this.item = item;
            this.metadata = metadata;
        }

        public RecipeStack(ItemStack stack)
        {
            this(stack.func_77973_b(), stack.func_77960_j());
        }

        public boolean matches(ItemStack stack)
        {
            // Requires the very same Item instance; metadata is then ignored when this key is a
            // wildcard or when func_77958_k on the stack is positive, otherwise it must equal
            // exactly.
            return stack != null && stack.func_77973_b() == item && (metadata < 0 || stack.func_77958_k() > 0 || stack.func_77960_j() == metadata);
        }

        public boolean isWildcard()
        {
            return metadata < 0;
        }

        public ItemStack createStack(int stackSize)
        {
            // A wildcard key produces a stack with metadata 0.
            return new ItemStack(item, stackSize, metadata < 0 ? 0 : metadata);
        }

        @Override
        public int hashCode()
        {
            // Hashes the same two fields equals compares, keeping equal keys in the same map
            // bucket.
            return Objects.hash(item, metadata);
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }

            if (!(obj instanceof RecipeStack))
            {
                return false;
            }

            RecipeStack other = (RecipeStack) obj;
            return Objects.equals(item, other.item) && metadata == other.metadata;
        }
    }
}
