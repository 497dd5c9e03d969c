// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import java.util.List;
import java.util.Map;

public interface ICommandManager
{
    int func_71556_a(ICommandSender sender, String command);

    List func_71558_b(ICommandSender sender, String command);

    List func_71557_a(ICommandSender sender);

    Map func_71555_a();
}
