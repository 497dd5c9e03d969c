/*
 * Describes one fabricator node, built from a JSON object by the nested Adapter and then finalized
 * by register once its resource id is known. Adapter collects a suit name, display data, flags,
 * requirement names, a price per PriceType and conditions grouped by FabricatorCriteria, then
 * hands them to the constructor. register sets the node's name, resolves the suit and fills in a
 * default icon, price and display name, so getName, getSuit, compareTo and get(player) depend on
 * it having run. Per-player state is looked up in FabricatorData by the registered name.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.util.SHFormatHelper;
import com.google.common.collect.LinkedListMultimap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;

public class FabricatorNode implements Comparable<FabricatorNode>
{
    private final String suitName;

    public final IChatComponent description;

    public final boolean hideUntilAvailable;
    public final boolean autoUnlock;
    public final boolean isLevelable;

    /**
     * LinkedListMultimap keeps conditions in the order they were put, across all criteria keys, so
     * getConditions() and getCondition(String) see them in JSON order.
     */
    private final LinkedListMultimap<FabricatorCriteria, Condition> conditions;

    public final Set<String> requirements;
    /**
     * Indexed by PriceType ordinal and sized to PriceType.values() by Adapter; register writes
     * defaults into this same array, so it is changed in place after construction.
     */
    private final int[] priceArray;

    /**
     * Not final because register replaces a null display name with a default.
     */
    private IChatComponent displayName;
    private NodeIcon icon;

    /**
     * Null until register runs; register uses that null as its guard, so later calls do nothing.
     */
    private String name;
    private Hero suit;

    public FabricatorNode(String suit, IChatComponent name, IChatComponent desc, NodeIcon nodeIcon, boolean hide,
            boolean unlock, boolean levelable, Set<String> req, LinkedListMultimap<FabricatorCriteria, Condition> criteria, int[] price)
    {
        suitName = suit;

        displayName = name;
        description = desc;
        icon = nodeIcon;

        hideUntilAvailable = hide;
        autoUnlock = unlock;
        isLevelable = levelable;

        requirements = req;
        conditions = criteria;

        priceArray = price;
    }

    /**
     * Only the first call has any effect: once name is set, a second call with a different id
     * neither renames the node nor recomputes defaults.
     */
    public void register(ResourceLocation id)
    {
        if (name == null)
        {
            name = id.toString();

            // The assignment inside the condition leaves suit null when suitName is null or
            // Hero.getHeroFromName finds no hero; the icon and price defaults below then run only
            // when a suit was resolved.
            if (suitName != null && (suit = Hero.getHeroFromName(suitName)) != null)
            {
                if (icon == null)
                {
                    // A missing icon is replaced by an armor stack created from the suit's default
                    // with createArmor and the suit's core piece; it has no texture or text.
                    icon = new NodeIcon(suit.getDefault().createArmor(suit.getCorePieceOfSet()), null, null);
                }

                boolean hasPrice = false;

                // A price counts as given if any PriceType has a positive amount; zero or negative
                // amounts in every type trigger the default.
                for (PriceType type : PriceType.values())
                {
                    if (getPriceRequirement(type) > 0)
                    {
                        hasPrice = true;
                        break;
                    }
                }

                // No explicit price given, so derive a default one from the suit's tier
                if (!hasPrice)
                {
                    // Integer division pairs tiers into rows, e.g. tier 5 gives group 2, so the
                    // node costs 2 IRID_GOLD and 15 XP_LEVELS. TUTRIDIUM is left as it was.
                    int group = suit.getTier().tier / 2;
                    int[][] prices = {{1, 10}, {1, 10}, {2, 15}, {3, 15}, {4, 20}, {5, 30}};

                    priceArray[PriceType.IRID_GOLD.ordinal()] = prices[group][0];
                    priceArray[PriceType.XP_LEVELS.ordinal()] = prices[group][1];
                }
            }

            // Runs with or without a suit, so after register getDisplayName is non-null.
            if (displayName == null)
            {
                displayName = new ChatComponentText("Unnamed");
            }
        }
    }

    public String getName()
    {
        return name;
    }

    public Hero getSuit()
    {
        return suit;
    }

    public IChatComponent getDisplayName()
    {
        return displayName;
    }

    public NodeIcon getIcon()
    {
        return icon;
    }

    public String getLocalizedName()
    {
        // Uses the suit's formatted hero name when a suit was resolved, otherwise the display name
        // through func_150254_d, which needs register to have run so the display name is non-null.
        return suit != null ? SHFormatHelper.formatHero(suit.getDefault()) : getDisplayName().func_150254_d();
    }

    public List<Condition> getConditions()
    {
        // Returns Guava's live list view over all conditions in insertion order, not a copy.
        return conditions.values();
    }

    public Condition getCondition(String key)
    {
        // Returns the first condition in insertion order whose key equals the argument, or null if
        // none does; the argument must not be null, since equals is called on it.
        return conditions.values().stream().filter(c -> key.equals(c.key)).findFirst().orElse(null);
    }

    public List<Condition> getConditions(FabricatorCriteria key)
    {
        // Guava returns an empty view rather than null for a criteria with no conditions.
        return conditions.get(key);
    }

    public int getPriceRequirement(PriceType type)
    {
        return priceArray[type.ordinal()];
    }

    public FabricatorData.NodeEntry get(EntityPlayer player)
    {
        // Looks up the player's entry under the registered name, so register must have run first.
        return FabricatorData.get(player).get(name);
    }

    @Override
    public int compareTo(FabricatorNode o)
    {
        // Orders nodes by their registered id string; both nodes must be registered, because name
        // is null before that.
        return name.compareTo(o.name);
    }

    public static class Adapter extends JsonTypeDeserializer<FabricatorNode>
    {
        /**
         * Every field is read only when the next token has the expected type; any other field or
         * type falls through to skipValue at the end of the loop, and each handled branch ends in
         * continue so that skip is not applied twice.
         */
        @Override
        public FabricatorNode deserialize(JsonReader in) throws IOException
        {
            // All amounts start at zero, which register reads as no price given and replaces with
            // the tier default.
            int[] price = new int[PriceType.values().length];
            LinkedListMultimap<FabricatorCriteria, Condition> criteria = LinkedListMultimap.create();

            // TreeSet drops duplicate requirement names and keeps them sorted.
            Set<String> requirements = new TreeSet<>();

            String suit = null;

            IChatComponent displayName = null;
            IChatComponent desc = null;
            NodeIcon icon = null;

            boolean hide = false;
            boolean unlock = false;
            boolean levelable = false;

            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("suit") && in.peek() == JsonToken.STRING)
                    {
                        suit = in.nextString();
                        continue;
                    }
                    else if (name.equals("display") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                name = in.nextName();

                                // "name" and "description" are passed to
                                // JsonHelper.readChatComponent without a token check, so that
                                // helper must consume the value whatever its type.
                                if (name.equals("name"))
                                {
                                    displayName = JsonHelper.readChatComponent(in);
                                    continue;
                                }
                                if (name.equals("description"))
                                {
                                    desc = JsonHelper.readChatComponent(in);
                                    continue;
                                }
                                else if (name.equals("icon"))
                                {
                                    // NodeIcon.read consumes a non-object value and returns null,
                                    // so a malformed icon leaves room for register's suit default.
                                    icon = NodeIcon.read(in);
                                    continue;
                                }
                                else if (name.equals("hideUntilAvailable") && in.peek() == JsonToken.BOOLEAN)
                                {
                                    hide = in.nextBoolean();
                                    continue;
                                }
                                else if (name.equals("isLevelable") && in.peek() == JsonToken.BOOLEAN)
                                {
                                    levelable = in.nextBoolean();
                                    continue;
                                }
                            }

                            in.skipValue();
                        }

                        in.endObject();
                        continue;
                    }
                    else if (name.equals("autoUnlock") && in.peek() == JsonToken.BOOLEAN)
                    {
                        unlock = in.nextBoolean();
                        continue;
                    }
                    else if (name.equals("requirements") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        in.beginArray();

                        while (in.hasNext())
                        {
                            // Non-string array entries are skipped, not rejected.
                            if (in.peek() == JsonToken.STRING)
                            {
                                requirements.add(in.nextString());
                                continue;
                            }

                            in.skipValue();
                        }

                        in.endArray();
                        continue;
                    }
                    else if (name.equals("price") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                name = in.nextName();

                                if (in.peek() == JsonToken.NUMBER)
                                {
                                    try
                                    {
                                        // Keys must match a PriceType constant name exactly, and
                                        // fractional amounts are truncated, e.g. 2.9 becomes 2.
                                        // The array index is evaluated before the right-hand side,
                                        // so for an unknown key valueOf throws before nextDouble
                                        // runs and the number is skipped on the next pass of this
                                        // loop.
                                        price[PriceType.valueOf(name).ordinal()] = (int) in.nextDouble();
                                    }
                                    catch (IllegalArgumentException e)
                                    {
                                        HeroPackEngine.warnWithPath("Unknown PriceType '{}'", name);
                                    }

                                    continue;
                                }
                            }

                            in.skipValue();
                        }

                        in.endObject();
                        continue;
                    }
                    else if (name.equals("criteria") && in.peek() == JsonToken.BEGIN_OBJECT)
                    {
                        in.beginObject();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.NAME)
                            {
                                // Condition.read receives the key name and reads the value; a null
                                // result is dropped, and each kept condition is filed under its
                                // own criteria field.
                                Condition c = Condition.read(in, in.nextName());

                                if (c != null)
                                {
                                    criteria.put(c.criteria, c);
                                }

                                continue;
                            }

                            in.skipValue();
                        }

                        in.endObject();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();

            return new FabricatorNode(suit, displayName, desc, icon, hide, unlock, levelable, requirements, criteria, price);
        }
    }
}
