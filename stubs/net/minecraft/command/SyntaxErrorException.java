// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

public class SyntaxErrorException extends CommandException
{
    public SyntaxErrorException(String key, Object... args)
    {
        super(key, args);
    }
}
