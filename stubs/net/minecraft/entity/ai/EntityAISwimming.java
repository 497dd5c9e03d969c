// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAISwimming extends EntityAIBase
{
    private final EntityLiving field_75373_a;

    public EntityAISwimming(EntityLiving entity)
    {
        field_75373_a = entity;
        func_75248_a(4);
        entity.func_70661_as().func_75495_e(true);
    }

    @Override
    public boolean func_75250_a()
    {
        return field_75373_a.func_70090_H() || field_75373_a.func_70058_J();
    }

    @Override
    public void func_75246_d()
    {
        if (field_75373_a.func_70681_au().nextFloat() < 0.8F)
        {
            field_75373_a.func_70683_ar().func_75660_a();
        }
    }
}
