// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityHanging extends Entity
{
    public EntityHanging(World world)
    {
        super(world);
    }
}
