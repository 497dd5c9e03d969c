// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.discovery;

import java.io.File;

/**
 * A class-path directory or jar that holds mods.
 */
public class ModCandidate
{
    private final File modContainer;

    public ModCandidate(File modContainer)
    {
        this.modContainer = modContainer;
    }

    public File getModContainer()
    {
        return modContainer;
    }
}
