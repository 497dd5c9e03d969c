package com.selvivo.heroes.client.pack.json.hero;

/**
 * The four armour pieces of a suit, in render slot order (slot 0 is the helmet, equipment index
 * 4); scripts name them by these constants.
 */
public enum SlotType
{
    /**
     * Ordinals index showModel and fixHatLayer and are the "slot" function's input, so reordering
     * changes what those mean.
     */
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS
}
