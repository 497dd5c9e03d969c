// Stand-in for Minecraft 1.7.10 / LaunchWrapper (not the real class): only what the mods use, written from their callers.
package net.minecraft.launchwrapper;

public interface IClassTransformer
{
    byte[] transform(String name, String transformedName, byte[] basicClass);
}
