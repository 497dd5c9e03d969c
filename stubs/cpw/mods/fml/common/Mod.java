// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod
{
    String modid();

    String name() default "";

    String version() default "";

    /**
     * Entries split by ';', e.g. "required-after:othermod;after:Forge@[10.13,)".
     */
    String dependencies() default "";

    /**
     * Marks a method taking one FML lifecycle event (FMLPreInitializationEvent ...).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface EventHandler
    {
    }

    /**
     * Marks a static field that receives the mod's instance (of the mod named by value, or this
     * mod when empty).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Instance
    {
        String value() default "";
    }
}
