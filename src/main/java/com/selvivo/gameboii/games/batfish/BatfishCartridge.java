/*
 * Exposes a cartridge named "batfish" whose supplier returns the shared Batfish instance.
 */
package com.selvivo.gameboii.games.batfish;

import com.selvivo.gameboii.Cartridge;

public class BatfishCartridge
{
    public static final Cartridge INSTANCE = new Cartridge("batfish", () -> Batfish.INSTANCE);
}
