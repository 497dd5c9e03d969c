// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.item;

import net.minecraft.entity.EntityHanging;
import net.minecraft.world.World;

public class EntityItemFrame extends EntityHanging
{
    public EntityItemFrame(World world)
    {
        super(world);
    }
}
