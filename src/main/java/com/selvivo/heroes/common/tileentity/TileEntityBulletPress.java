/*
 * Drives a press that, when triggered, crushes living entities in a thin zone above it and
 * animates its head. press() sets pressing and sends block event 1, which reaches func_145842_c so
 * clients set pressing too. On the next update both sides play a sound and snap pressAmount to 1;
 * then the server damages entities while clients spawn particles. On later ticks pressAmount eases
 * back to 0, and prevPressAmount keeps the previous tick's value beside it.
 */
package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.block.BlockBulletPress;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.util.Vectors;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;

public class TileEntityBulletPress extends TileEntitySH
{
	private boolean pressing;
	private float pressTarget;
	
	public float pressAmount;
	public float prevPressAmount;
	
	@Override
	public void func_145845_h()
	{
		prevPressAmount = pressAmount;
		
		if (pressing)
		{
			field_145850_b.func_72908_a(field_145851_c + 0.5, field_145848_d + 0.5, field_145849_e + 0.5, SHSounds.BLOCK_BULLETPRESS_PRESS.toString(), 0.5F, field_145850_b.field_73012_v.nextFloat() * 0.1F + 0.9F);
			
			pressAmount = 1;
			pressing = false;
			
			if (!field_145850_b.field_72995_K)
			{
				float scale = 1 / 16F;
				
				// The zone spans 20/16 to 24/16 above the block's base and is widened by 3/16 on
				// each horizontal side, so x runs from -3/16 to 19/16 of the block.
				AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d + scale * 20, field_145849_e, field_145851_c + 1, field_145848_d + scale * 24, field_145849_e + 1).func_72331_e(scale * 3, 0, scale * 3);
				List<EntityLivingBase> list = field_145850_b.func_72872_a(EntityLivingBase.class, aabb);
				
				for (EntityLivingBase entity : list)
				{
					// Only entities lying wholly inside that quarter-block height band are hit.
					if (entity.field_70121_D.field_72338_b >= aabb.field_72338_b && entity.field_70121_D.field_72337_e <= aabb.field_72337_e)
					{
						// Health plus absorption plus one exceeds whatever the entity has left.
						entity.func_70097_a(ModDamageSources.BULLET_PRESS, 1 + entity.func_110143_aJ() + entity.func_110139_bj());
					}
				}
			}
			else
			{
				int[] rot = {0, 3, 2, 1};
				int dir = BlockDirectional.func_149895_l(func_145832_p());
				
				Vec3 offset = Vec3.func_72443_a(0, 1.26F, -1 / 8F);
				// rot turns the facing into quarter turns about Y; facing 1 gives 3 turns, 270
				// degrees, so the particle point follows the press's front.
				offset = Vectors.rotateAroundY(offset, Math.PI / 2 * rot[dir]);
				
				String particle = "blockcrack_" + Block.func_149682_b(Blocks.field_150467_bQ) + "_0";
				float speed = 0.4F;
				
				for (int i = 0; i < 3; ++i)
				{
					field_145850_b.func_72869_a(particle, field_145851_c + 0.5 + offset.field_72450_a, field_145848_d + offset.field_72448_b, field_145849_e + 0.5 + offset.field_72449_c, (field_145850_b.field_73012_v.nextFloat() * 2 - 1) * speed, 0, (field_145850_b.field_73012_v.nextFloat() * 2 - 1) * speed);
				}
			}
		}
		else
		{
			// Shrinks by a third each tick (1, 0.667, 0.444 and so on) and snaps to 0 after twelve
			// ticks, once it falls below 0.01.
			if (Math.abs(pressAmount -= pressAmount / 3) < 0.01F)
			{
				pressAmount = 0;
			}
		}
	}
	
	@Override
	public AxisAlignedBB getRenderBoundingBox()
	{
		// Two blocks tall, so rendering covers the space above the block itself.
		return AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 2, field_145849_e + 1);
	}
	
	/**
	 * No press state is saved, so a loaded press starts at rest.
	 */
	@Override
	protected void readCustomNBT(NBTTagCompound nbt)
	{
		
	}
	
	@Override
	protected void writeCustomNBT(NBTTagCompound nbt)
	{
		
	}
	
	@Override
	public boolean func_145842_c(int key, int value)
	{
		if (key == 1)
		{
			pressing = true;
			
			return true;
		}
		
		return super.func_145842_c(key, value);
	}
	
	public void press()
	{
		pressing = true;
		
		if (func_145838_q() instanceof BlockBulletPress)
		{
			field_145850_b.func_147452_c(field_145851_c, field_145848_d, field_145849_e, func_145838_q(), 1, 54);
			field_145850_b.func_147459_d(field_145851_c, field_145848_d, field_145849_e, func_145838_q());
		}
	}
}
