package com.selvivo.heroes.common.data.type;

/**
 * One half of a short that holds two counters, one for each hand. Each half holds 0 to 255.
 */
public enum SplitShort
{
    RIGHT(0),
    LEFT(8);

    private final int shift;

    SplitShort(int shift)
    {
        this.shift = shift;
    }

    public int get(short value)
    {
        // The shift applies before the mask, and the mask also strips the sign that a high left
        // half gives the short.
        return value >> shift & 0xFF;
    }

    /**
     * Packs both halves; values outside 0 to 255 keep only their low 8 bits.
     */
    public static Short bake(int left, int right)
    {
        // bake(3, 5) gives 773, from 3 << 8 | 5; bake(300, 5) keeps 44 for the left half.
        return (short) ((left & 0xFF) << LEFT.shift | (right & 0xFF) << RIGHT.shift);
    }
}
