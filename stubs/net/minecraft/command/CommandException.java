// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

/**
 * The message is a translation key; the handler shows it translated with its arguments.
 */
public class CommandException extends RuntimeException
{
    private final Object[] errorObjects;

    public CommandException(String key, Object... args)
    {
        super(key);
        errorObjects = args;
    }

    public Object[] func_74844_a()
    {
        return errorObjects;
    }
}
