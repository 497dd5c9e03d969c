// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import net.minecraft.block.material.Material;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityAnimal;

public enum EnumCreatureType
{
    monster(IMob.class, 70, Material.field_151579_a, false, false),
    creature(EntityAnimal.class, 10, Material.field_151579_a, true, true),
    ambient(EntityAmbientCreature.class, 15, Material.field_151579_a, true, false),
    waterCreature(EntityWaterMob.class, 5, Material.field_151586_h, true, false);

    private final Class<?> field_75605_d;
    private final int field_75606_e;
    private final Material field_75603_f;
    private final boolean field_75604_g;
    private final boolean field_82707_i;

    private EnumCreatureType(Class<?> creatureClass, int maxNumber, Material material, boolean peaceful, boolean animal)
    {
        field_75605_d = creatureClass;
        field_75606_e = maxNumber;
        field_75603_f = material;
        field_75604_g = peaceful;
        field_82707_i = animal;
    }

    public Class<?> func_75598_a()
    {
        return field_75605_d;
    }

    public int func_75601_b()
    {
        return field_75606_e;
    }

    public boolean func_75599_d()
    {
        return field_75604_g;
    }

    public boolean func_82705_e()
    {
        return field_82707_i;
    }
}
