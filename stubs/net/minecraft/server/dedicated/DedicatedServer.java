// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server.dedicated;

import java.io.File;

import net.minecraft.server.MinecraftServer;

/**
 * The dedicated server: its world folders are in the game folder.
 */
public class DedicatedServer extends MinecraftServer
{
    public DedicatedServer(File gameDir)
    {
        super(gameDir, gameDir);
    }

    @Override
    public boolean func_71262_S()
    {
        return true;
    }
}
