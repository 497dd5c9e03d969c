// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the errors mods raise in their lifecycle handlers; the Loader throws them after the
 * phase.
 */
public class LoadController
{
    final Map<ModContainer, Throwable> errors = new LinkedHashMap<>();

    public void errorOccurred(ModContainer modContainer, Throwable exception)
    {
        // A second error from the same mod replaces the first here, while FML keeps every error a
        // mod raises.
        errors.put(modContainer, exception);
    }
}
