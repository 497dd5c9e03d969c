// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.boss;

import net.minecraft.entity.Entity;

public class EntityDragonPart extends Entity
{
}
