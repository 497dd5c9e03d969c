// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

public interface IAdminCommand
{
    void func_152372_a(ICommandSender sender, ICommand command, int flags, String key, Object... args);
}
