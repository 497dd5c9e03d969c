/*
 * Renders villagers with ModelVillagerSH, storing the same instance in both the generic model
 * field and the villager-typed field so both paths draw the same model.
 */
package com.selvivo.heroes.client.render.entity;

import com.selvivo.heroes.client.model.entity.ModelVillagerSH;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelVillager;
import net.minecraft.client.renderer.entity.RenderVillager;

@SideOnly(Side.CLIENT)
public class RenderVillagerSH extends RenderVillager
{
    public RenderVillagerSH() {
        field_77045_g = new ModelVillagerSH(0);
        field_77056_a = (ModelVillager) field_77045_g;
    }
}
