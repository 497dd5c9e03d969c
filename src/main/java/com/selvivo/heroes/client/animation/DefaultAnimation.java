/*
 * Maps a fixed set of default animations to their key strings. get finds a constant by exact key
 * match and throws IllegalArgumentException for an unknown key.
 */
package com.selvivo.heroes.client.animation;

public enum DefaultAnimation
{
    SWING("PUNCH"),
    AIMING("AIM_BOW"),
    CAPS_SHIELD("BLOCK_CAPS_SHIELD"),
    CHRONOS_RIFLE("HOLD_CHRONOS_RIFLE"),
    PIZZA("HOLD_PIZZA"),
    GUNS("RELOAD_GUN"),
    CUSTOM_WEAPON("CUSTOM_WEAPON")

    ;

    public final String key;

    private DefaultAnimation(String key)
    {
        this.key = key;
    }

    public static DefaultAnimation get(String key)
    {
        for (DefaultAnimation anim : values())
        {
            // Calling key.equals means a null key throws NullPointerException instead of the
            // argument error.
            if (key.equals(anim.key))
            {
                return anim;
            }
        }

        throw new IllegalArgumentException(String.format("Unknown default animation '%s'", key));
    }
}
