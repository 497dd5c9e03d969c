// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import net.minecraft.profiler.Profiler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.DerivedWorldInfo;
import net.minecraft.world.storage.ISaveHandler;

/**
 * Any dimension but the overworld: it shares the overworld's saved data, scoreboard, time and
 * weather.
 */
public class WorldServerMulti extends WorldServer
{
    public WorldServerMulti(MinecraftServer server, ISaveHandler saveHandler, String worldName, int dimension, WorldSettings settings, WorldServer overworld, Profiler profiler)
    {
        super(server, saveHandler, worldName, dimension, settings, profiler);
        field_72988_C = overworld.field_72988_C;
        field_96442_D = overworld.func_96441_U();
        field_72986_A = new DerivedWorldInfo(overworld.func_72912_H());
    }

    /**
     * The overworld writes the world info and the shared saved data.
     */
    @Override
    protected void func_73042_a() throws MinecraftException
    {
        func_72906_B();
    }
}
