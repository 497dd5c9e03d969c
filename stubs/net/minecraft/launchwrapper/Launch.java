// Stand-in for Minecraft 1.7.10 / LaunchWrapper (not the real class): only what the mods use, written from their callers.
package net.minecraft.launchwrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the shared blackboard; the class loader is the ordinary one, so no transformer is ever
 * applied.
 */
public class Launch
{
    public static Map<String, Object> blackboard = new HashMap<>();
}
