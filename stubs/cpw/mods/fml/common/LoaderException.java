// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

public class LoaderException extends RuntimeException
{
    public LoaderException(String message)
    {
        super(message);
    }

    public LoaderException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
