// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.command;

import net.minecraft.entity.Entity;

public interface IEntitySelector
{
    IEntitySelector field_94557_a = entity -> entity.func_70089_S();

    boolean func_82704_a(Entity entity);
}
