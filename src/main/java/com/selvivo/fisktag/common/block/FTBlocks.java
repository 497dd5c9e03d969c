/*
 * Holds the three block instances, which stay null until register runs, and registers them under
 * the "fisktag" domain with no default tab and hidden-without-tab switched off. The setting is
 * turned back on afterwards, so the false value covers only these three registrations.
 */
package com.selvivo.fisktag.common.block;

import com.selvivo.heroes.common.registry.RegistryBuilder;

import net.minecraft.block.Block;

public class FTBlocks
{
    public static Block barrier;
    public static Block teamSpawnMarker;
    public static Block objectiveMarker;

    public static void register()
    {
        RegistryBuilder.setDomain("fisktag");
        RegistryBuilder.setDefaultTab(null);
        RegistryBuilder.setHiddenWithoutTab(false);

        barrier = RegistryBuilder.block("barrier").register(new BlockBarrier());
        teamSpawnMarker = RegistryBuilder.block("team_spawn_marker").register(new BlockTeamSpawnMarker());
        objectiveMarker = RegistryBuilder.block("objective_marker").register(new BlockObjectiveMarker());

        RegistryBuilder.setHiddenWithoutTab(true);
    }
}
