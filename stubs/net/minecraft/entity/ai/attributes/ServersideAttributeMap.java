// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai.attributes;

public class ServersideAttributeMap extends BaseAttributeMap
{
    @Override
    public void func_111149_a(ModifiableAttributeInstance instance)
    {
        // The stand-in sends no attribute updates to clients: a changed value is read where it is kept.
    }
}
