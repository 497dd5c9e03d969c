/*
 * Gives the two custom dimensions consecutive ids and registers each one as its own provider type,
 * using the same number for type and dimension.
 */
package com.selvivo.heroes.common.world;

import net.minecraftforge.common.DimensionManager;

public class ModDimensions
{
    /**
     * The pre-increments make QUANTUM_REALM_ID 2594 and MOON_ID 2595.
     */
    private static int nextId = 2593;
    public static final int
            QUANTUM_REALM_ID = ++nextId,
            MOON_ID = ++nextId;

    public static void register()
    {
        DimensionManager.registerProviderType(QUANTUM_REALM_ID, WorldProviderQR.class, true);
        DimensionManager.registerDimension(QUANTUM_REALM_ID, QUANTUM_REALM_ID);

        DimensionManager.registerProviderType(MOON_ID, WorldProviderMoon.class, true);
        DimensionManager.registerDimension(MOON_ID, MOON_ID);
    }
}
