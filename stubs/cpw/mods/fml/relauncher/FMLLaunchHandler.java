// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.relauncher;

/**
 * The physical side of this process: the server start leaves it at SERVER, the client start calls
 * configureForClientLaunch() before anything else.
 */
public class FMLLaunchHandler
{
    private static Side side = Side.SERVER;

    public static void configureForClientLaunch()
    {
        side = Side.CLIENT;
    }

    public static Side side()
    {
        return side;
    }
}
