// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FML strips the named interface when its mod is absent; the stand-in hosts the interfaces
 * themselves, so nothing is stripped.
 */
public final class Optional
{
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    public @interface InterfaceList
    {
        Interface[] value();
    }

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.TYPE)
    public @interface Interface
    {
        String iface();

        String modid();
    }
}
