/*
 * Accessors for an off-hand item stack and its current and previous equip progress values.
 */
package com.selvivo.heroes.client.render;

import net.minecraft.item.ItemStack;

public interface IOffhandRender
{
    ItemStack getItemToRenderSH();
    void setItemToRenderSH(ItemStack stack);

    float getEquippedProgressSH();
    void setEquippedProgressSH(float f);

    float getPrevEquippedProgressSH();
    void setPrevEquippedProgressSH(float f);
}
