/*
 * Defines the cold gun's two modes and the ModeState, gated by the USE_COLD_GUN permission, that
 * stores the chosen one by ordinal; toString yields each mode's tooltip key.
 */
package com.selvivo.heroes.common.item.mode;

import com.selvivo.heroes.common.item.ModItems;

import java.util.Locale;

public enum ColdGunMode {
    BEAM,
    GRENADE;

    public static final ModeState<ColdGunMode> STATE = ModeState.createGunMode(values(), ModItems.coldGun, "USE_COLD_GUN").set(0x479DFF, 0, 119);

    public String getUnlocalizedName() {
        return "tooltip.cold_gun.mode." + name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return getUnlocalizedName();
    }
}
