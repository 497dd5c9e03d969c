// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityJumpHelper
{
    private final EntityLiving field_75663_a;
    private boolean field_75662_b;

    public EntityJumpHelper(EntityLiving entity)
    {
        field_75663_a = entity;
    }

    public void func_75660_a()
    {
        field_75662_b = true;
    }

    public void func_75661_b()
    {
        field_75663_a.func_70637_d(field_75662_b);
        field_75662_b = false;
    }
}
