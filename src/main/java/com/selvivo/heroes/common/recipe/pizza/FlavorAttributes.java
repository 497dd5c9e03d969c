package com.selvivo.heroes.common.recipe.pizza;

import java.util.ArrayList;
import java.util.List;

/**
 * The flavours a pizza can have, one bit each. The bit of a flavour is 1 shifted by its index in
 * NAMES; names are shown through "tooltip.pizza.flavor.<name>".
 */
public class FlavorAttributes
{
    /**
     * Order matters: index i names bit 1 << i, so a new flavour is appended here and given the
     * next bit below.
     */
    public static final String[] NAMES = {"savory", "sweet", "salty", "bitter", "sour", "spicy", "rotten", "burnt", "fishy", "meaty", "poisonous", "cheesy", "fruity", "herbal", "earthy", "creamy", "metallic", "otherworldly"};

    public static final int
    SAVORY = 1 << 0,
    SWEET = 1 << 1,
    SALTY = 1 << 2,
    BITTER = 1 << 3,
    SOUR = 1 << 4,
    SPICY = 1 << 5,
    ROTTEN = 1 << 6,
    BURNT = 1 << 7,
    FISHY = 1 << 8,
    MEATY = 1 << 9,
    POISONOUS = 1 << 10,
    CHEESY = 1 << 11,
    FRUITY = 1 << 12,
    HERBAL = 1 << 13,
    EARTHY = 1 << 14,
    CREAMY = 1 << 15,
    METALLIC = 1 << 16,
    OTHERWORLDLY = 1 << 17;

    /**
     * The flavours nobody wants on a pizza (0x305D8): bitter, sour, rotten, burnt, fishy,
     * poisonous, metallic and otherworldly.
     */
    public static final int BAD = BITTER | SOUR | ROTTEN | BURNT | FISHY | POISONOUS | METALLIC | OTHERWORLDLY;

    /**
     * The names of the set bits, lowest first.
     */
    public static List<String> getFlavors(int flavors)
    {
        List<String> list = new ArrayList<>();

        // Only the first NAMES.length bits are read and higher ones are ignored; 0x21 gives savory
        // and spicy.
        for (int i = 0; i < NAMES.length; ++i)
        {
            if ((flavors & 1 << i) != 0)
            {
                list.add(NAMES[i]);
            }
        }

        return list;
    }
}
