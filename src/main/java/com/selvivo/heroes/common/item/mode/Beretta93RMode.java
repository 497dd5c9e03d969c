/*
 * Defines the Beretta 93R's fire modes and the ModeState that stores the chosen one on a stack by
 * ordinal, so reordering the constants changes which mode a saved stack has.
 */
package com.selvivo.heroes.common.item.mode;

import com.selvivo.heroes.common.item.ModItems;

import java.util.Locale;

public enum Beretta93RMode {
    BURST(1F),
    SINGLE(0.4F);

    public static final ModeState<Beretta93RMode> STATE = ModeState.createGunMode(values(), ModItems.beretta93r, "USE_GUN").set(0x8181C6, 54, 119);

    /**
     * Multiplied into getCooldownTime, so SINGLE waits 0.4 times as long as BURST.
     */
    public float cooldown;

    private Beretta93RMode(float cooldown) {
        this.cooldown = cooldown;
    }

    public String getUnlocalizedName() {
        return "tooltip.beretta_93r.mode." + name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return getUnlocalizedName();
    }
}
