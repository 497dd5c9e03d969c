/*
 * Common base for effect entities. The constructor sets fixed flags and a 0.1 by 0.1 size, and the
 * NBT hooks are empty, with func_70039_c returning false, so no state is saved. Any extra data
 * travels only through the IEntityAdditionalSpawnData methods that subclasses implement.
 */
package com.selvivo.heroes.common.entity.effect;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class AbstractEntityEffect extends Entity implements IEntityAdditionalSpawnData
{
    public AbstractEntityEffect(World world)
    {
        super(world);
        field_70145_X = true;
        // Set to 64.0 here; EntityEarthCrack, which does not extend this class, sets 10 instead.
        field_70155_l = 64.0;
        field_70158_ak = true;
        field_70156_m = false;
        func_70105_a(0.1F, 0.1F);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public float func_70053_R()
    {
        return 0.0F;
    }

    @Override
    public boolean func_70027_ad()
    {
        return false;
    }

    @Override
    public boolean func_70039_c(NBTTagCompound nbt)
    {
        return false;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
    }

    @Override
    protected void func_70088_a()
    {
    }
}
