/*
 * A tonfa that toggles a per-entity side state on every swing. A main-hand swing stores the
 * flipped RIGHT value and an off-hand swing stores the flipped LEFT value, both in the TONFA_STATE
 * var. Repairs accept only the handle item.
 */
package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.common.data.type.TonfaState;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.item.ModItems;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class ItemTacticalTonfa extends ItemDualOptWeapon
{
    public ItemTacticalTonfa()
    {
        // 5 damage and 600 durability are handed to ItemDualOptWeapon.
        super(5.0F, 600);
    }

    @Override
    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack)
    {
        // The byte from TonfaState.RIGHT.flip(entity) is written into the entity's TONFA_STATE
        // var, so each main-hand swing overwrites the previous state.
        Vars.TONFA_STATE.set(entity, TonfaState.RIGHT.flip(entity).byteValue());
        return false;
    }

    @Override
    public boolean onEntitySwingOffHand(EntityPlayer player, ItemStack offhand)
    {
        // Off-hand swings do the same with TonfaState.LEFT, for players only.
        Vars.TONFA_STATE.set(player, TonfaState.LEFT.flip(player).byteValue());
        return false;
    }

    @Override
    public boolean func_82789_a(ItemStack stack, ItemStack ingredient)
    {
        // The tonfa stack is not consulted; only the ingredient's item is compared against
        // ModItems.handle.
        return ingredient.func_77973_b() == ModItems.handle;
    }
}
