// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

import com.google.common.eventbus.EventBus;

import java.io.File;

/**
 * A loaded mod: an @Mod class (FMLModContainer), a coremod's container class (usually a
 * DummyModContainer) or one of the built-in "mcp", "FML" and "Forge" entries.
 */
public interface ModContainer
{
    String getModId();

    String getName();

    /**
     * The jar or class-path directory the mod came from.
     */
    File getSource();

    ModMetadata getMetadata();

    Object getMod();

    /**
     * Subscribes the container to its own lifecycle bus; FML events (FMLPreInitializationEvent
     * ...) are then posted on it. Return false to receive none.
     */
    boolean registerBus(EventBus bus, LoadController controller);

    /**
     * The client builds this mod's resource pack from this class (constructor taking the
     * ModContainer); null when the mod has no resource pack of its own.
     */
    Class<?> getCustomResourcePackClass();
}
