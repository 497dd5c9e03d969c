package com.selvivo.heroes.client.render.item.weapon;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;

/**
 * An item renderer for weapons that may be held in either hand. Forge's call draws the main hand;
 * an off-hand draw passes mirrored and a side of -1, so poses can be flipped by multiplying with
 * it.
 */
public interface IDualItemRenderer extends IItemRenderer
{
    @Override
    default boolean handleRenderType(ItemStack item, ItemRenderType type)
    {
        return type != ItemRenderType.FIRST_PERSON_MAP;
    }

    /**
     * Forge passes the holder as the second data value for the held views.
     */
    @Override
    default void renderItem(ItemRenderType type, ItemStack item, Object... data)
    {
        // Null when fewer than two values arrive or the second is not a living entity;
        // implementations must cope with a null holder.
        EntityLivingBase entity = data.length > 1 && data[1] instanceof EntityLivingBase ? (EntityLivingBase) data[1] : null;
        // Forge's own call always means the main hand: not mirrored, side 1.
        renderItem(type, item, entity, false, 1, data);
    }

    void renderItem(ItemRenderType type, ItemStack item, EntityLivingBase entity, boolean mirrored, float side, Object... data);
}
