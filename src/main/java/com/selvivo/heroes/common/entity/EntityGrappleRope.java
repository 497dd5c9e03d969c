/*
 * Creates a non-colliding, short-lived entity linking a living entity to a player and carrying two
 * colours for a rope, returned for chaining by setColor. It registers no watcher data, writes
 * nothing to NBT, and removes itself within a few ticks of existing.
 */
package com.selvivo.heroes.common.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityGrappleRope extends Entity
{
	public EntityLivingBase entity;
	public EntityPlayer player;
	
	public int primaryColor = 0x7F664C;
	public int secondaryColor = 0x5A4736;
	
	public EntityGrappleRope(World world)
	{
		super(world);
        field_70158_ak = true;
        field_70156_m = false;
        field_70155_l = 10D;
        field_70145_X = true;
        func_70105_a(0.1F, 0.1F);
	}
	
	public EntityGrappleRope(World world, EntityLivingBase entity, EntityPlayer player)
	{
		this(world);
		
		this.entity = entity;
		this.player = player;
		
		// Placed at half the entity's height, copying its yaw and pitch.
		func_70012_b(entity.field_70165_t, entity.field_70163_u + (entity.field_70131_O / 2), entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
	}
	
	public EntityGrappleRope setColor(int primary, int secondary)
	{
		primaryColor = primary;
		secondaryColor = secondary;
		
		return this;
	}
	
	@Override
	protected void func_70088_a()
	{
		
	}

	@Override
	public void func_70071_h_()
	{
		// Removed once its tick count exceeds 1.
		if (field_70173_aa > 1)
		{
			func_70106_y();
		}
	}
	
	@Override
	public void func_70037_a(NBTTagCompound nbt)
	{
		
	}

	@Override
	public void func_70014_b(NBTTagCompound nbt)
	{
		
	}

}
