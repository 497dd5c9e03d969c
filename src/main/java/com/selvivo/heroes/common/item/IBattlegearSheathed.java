package com.selvivo.heroes.common.item;

/**
 * A weapon that Battlegear may draw in its sheathed slot.
 */
public interface IBattlegearSheathed
{
    /**
     * Whether the weapon is drawn while sheathed, on the back or at the hip.
     */
    boolean renderSheathed(boolean back);
}
