/*
 * Defines a potion type that keeps its own icon index and draws that icon from the HUD icon
 * texture in the inventory effect list.
 */
package com.selvivo.heroes.common.potion;

import com.selvivo.heroes.client.hud.HudElement;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

public class PotionSH extends Potion
{
	/**
	 * -1 marks that no icon position has been set.
	 */
	private int statusIconIndex = -1;

	public PotionSH(int id, boolean badEffect, int color)
	{
		super(id, badEffect, color);
	}

	@Override
	protected Potion func_76399_b(int x, int y)
	{
		// Packs the grid position as x + y * 8 and returns this so calls chain, as SHPotions does.
		statusIconIndex = x + y * 8;
		return this;
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public int func_76392_e()
	{
		return statusIconIndex;
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public void renderInventoryEffect(int x, int y, PotionEffect effect, Minecraft mc)
	{
		int i = func_76392_e();
		
		mc.func_110434_K().func_110577_a(HudElement.ICONS);
		// Icons are read from a four-wide grid of 18-pixel cells starting at 184, 9; index 5 gives
		// u = 202, v = 27.
		drawTexturedModalRect(mc, x + 6, y + 7, 184 + i % 4 * 18, 9 + i / 4 * 18, 18, 18);
	}
	
	@SideOnly(Side.CLIENT)
	public void drawTexturedModalRect(Minecraft mc, int x, int y, int u, int v, int w, int h)
    {
		// With mc.field_71462_r set, the draw is delegated to it; otherwise the rectangle is
		// emitted as one quad through the tessellator.
		if (mc.field_71462_r != null)
		{
			mc.field_71462_r.func_73729_b(x, y, u, v, w, h);
		}
		else
		{
	        float zLevel = 0F;
	        // Dividing by 256 turns texel coordinates into 0 to 1 UVs for a 256-pixel texture.
	        float uScale = 1F / 0x100;
	        float vScale = 1F / 0x100;
	        
	        Tessellator tessellator = Tessellator.field_78398_a;
	        tessellator.func_78382_b();
	        tessellator.func_78374_a(x + 0, y + h, zLevel, (u + 0) * uScale, (v + h) * vScale);
	        tessellator.func_78374_a(x + w, y + h, zLevel, (u + w) * uScale, (v + h) * vScale);
	        tessellator.func_78374_a(x + w, y + 0, zLevel, (u + w) * uScale, (v + 0) * vScale);
	        tessellator.func_78374_a(x + 0, y + 0, zLevel, (u + 0) * uScale, (v + 0) * vScale);
	        tessellator.func_78381_a();
		}
    }
}
