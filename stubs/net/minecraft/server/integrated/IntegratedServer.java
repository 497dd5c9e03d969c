// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server.integrated;

import java.io.File;

import net.minecraft.server.MinecraftServer;

/**
 * The client's own server: its worlds are in the saves folder, its owner is the local player.
 */
public class IntegratedServer extends MinecraftServer
{
    public IntegratedServer(File gameDir, String owner)
    {
        super(gameDir, new File(gameDir, "saves"));
        func_71224_l(owner);
    }

    @Override
    public boolean func_71262_S()
    {
        return false;
    }
}
