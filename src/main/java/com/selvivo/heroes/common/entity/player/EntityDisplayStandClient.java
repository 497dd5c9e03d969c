/*
 * Gives the client a figure for a display stand, built on the shared stand base class. It reads
 * the stand's inventory slot 4 as the back item, so a quiver, tachyon device or ammo bag placed
 * there counts as equipped. When it is removed, it also drops its speedster lightning trail entry.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.common.container.InventoryAmmoBag;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;

@SideOnly(Side.CLIENT)
public class EntityDisplayStandClient extends EntityDisplayStandBaseClient<TileEntityDisplayStand>
{
    public EntityDisplayStandClient(TileEntityDisplayStand tile, GameProfile profile)
    {
        super(tile, profile);
    }

    @Override
    public Type getDisplayType()
    {
        return DisplayEntity.Type.DISPLAY_STAND;
    }

    @Override
    public void func_70106_y()
    {
        super.func_70106_y();
        // Runs after super so the trail entry is dropped once the entity's own removal has run.
        TrailHandler.lightningData.remove(this);
    }

    @Override
    public <U> U get(DataVar<U> data)
    {
        // Stand slot 4 serves as the back item; when it is empty or holds no matching item, the
        // read falls through to super.
        ItemStack stack = displayStand.func_70301_a(4);

        if (stack != null)
        {
            if (data == Vars.EQUIPPED_QUIVER && stack.func_77973_b() == ModItems.quiver)
            {
                return (U) new Quiver(this, stack);
            }

            if (data == Vars.EQUIPPED_QUIVER_SLOT && stack.func_77973_b() == ModItems.quiver || data == Vars.EQUIPPED_TACHYON_DEVICE_SLOT && stack.func_77973_b() == ModItems.tachyonDevice)
            {
                // Reports 4, the stand slot read above, where the hologram reports 5 for its own
                // back item index.
                return (U) Byte.valueOf((byte) 4);
            }

            if (data == Vars.EQUIPPED_AMMO_BAG && stack.func_77973_b() == ModItems.ammoBag)
            {
                // Packs the ammo bag with the same slot index 4.
                return (U) Byte.valueOf(InventoryAmmoBag.pack(stack, 4));
            }
        }
        return super.get(data);
    }
}
