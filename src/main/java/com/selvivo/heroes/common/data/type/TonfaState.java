package com.selvivo.heroes.common.data.type;

import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.entity.Entity;

/**
 * Which tonfa is turned, one bit per hand in TONFA_STATE.
 */
public enum TonfaState
{
    /**
     * The masks are separate bits, so both hands can be turned at once; a state of 3 means both
     * are turned.
     */
    LEFT(1),
    RIGHT(2);

    private final int mask;

    TonfaState(int mask)
    {
        this.mask = mask;
    }

    public boolean get(Entity entity)
    {
        return (Vars.TONFA_STATE.get(entity) & mask) != 0;
    }

    /**
     * The state with this hand's bit turned over; it is not stored.
     */
    public Byte flip(Entity entity)
    {
        // XOR toggles only this hand's bit. For example, state 3 flipped by LEFT gives 2.
        return (byte) (Vars.TONFA_STATE.get(entity) ^ mask);
    }
}
