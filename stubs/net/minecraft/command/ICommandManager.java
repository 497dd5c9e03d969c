// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.Map;

public interface ICommandManager
{
    int func_71556_a(ICommandSender sender, String command);

    Map func_71555_a();
}
