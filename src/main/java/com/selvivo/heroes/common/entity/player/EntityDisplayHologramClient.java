/*
 * Gives the client a player figure that stands on a hologram tile. update copies the tile's armour
 * and back item onto it and resolves the worn suit. Each tick runs the proxy's suit tick in both
 * phases and the data update. Its data container answers the quiver, tachyon device and ammo bag
 * vars from the back item, and it reports slot 5, the back item's index in the stacks passed to
 * update.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.container.InventoryAmmoBag;
import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.DataSyncer;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayHologram;
import com.selvivo.heroes.util.SHHelper;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

@SideOnly(Side.CLIENT)
public class EntityDisplayHologramClient extends EntityOtherPlayerMP implements IDataHolder, IHeroTrackedEntity, DisplayEntity
{
    /**
     * Built with DataSyncer.NONE, so values in this container stay in this client entity.
     */
    private final DataContainer data = new CustomDataHolderProxy(DataSyncer.NONE);
    public final TileEntityDisplayHologram displayStand;

    private HeroIteration wornSuit;
    private ItemStack backItem;

    public EntityDisplayHologramClient(TileEntityDisplayHologram tile, GameProfile profile)
    {
        super(tile.func_145831_w(), profile);
        displayStand = tile;

        field_70130_N = 0.6F;
        field_70131_O = 1.8F;
        field_70129_M = 0.0F;
        field_70759_as = 0.0F;

        // Starts the tick count at a random 0 to 99 rather than 0.
        field_70173_aa = field_70146_Z.nextInt(100);
        // Centres the entity on the tile's block in x and z, and 0.0625 (one sixteenth of a block)
        // above its base.
        func_70012_b(tile.field_145851_c + 0.5F, tile.field_145848_d + 0.0625d, tile.field_145849_e + 0.5F, 0.0F, 0.0F);
    }

    @Override
    public DataContainer getData()
    {
        return data;
    }

    @Override
    public HeroIteration getWornSuit()
    {
        return wornSuit;
    }

    @Override
    public Type getDisplayType()
    {
        return DisplayEntity.Type.HOLOGRAM;
    }

    /**
     * Needs at least six stacks. Indexes 0 to 4 fill equipment slots in reverse (i = 0 goes to
     * slot 4, i = 4 to slot 0), and index 5 is the back item. The suit is resolved only after the
     * equipment is set, so it sees the new stacks.
     */
    public void update(ItemStack[] stacks)
    {
        for (int i = 0; i < 5; ++i)
        {
            func_70062_b(4 - i, stacks[i]);
        }

        updateWornSuit();
        updateEquippedItem(stacks[5]);
    }

    public void updateWornSuit()
    {
        wornSuit = HeroTracker.getHeroIter(SHHelper.getEquipment(this), null);
    }

    public void updateEquippedItem(ItemStack stack)
    {
        backItem = stack;
    }

    public ItemStack getBackItem()
    {
        return backItem;
    }

    @Override
    public void func_70071_h_()
    {
        field_70126_B = field_70177_z;
        field_70758_at = field_70759_as;
        field_70127_C = field_70125_A;

        updateWornSuit();

        // The entity sits at y = -256 only while the suit ticks and the data update run. The last
        // line of this method puts it back on the tile, using the same offsets as the constructor.
        func_70012_b(displayStand.field_145851_c + 0.5F, -256, displayStand.field_145849_e + 0.5F, 0.0F, 0.0F);
        // Both phases run in the same tick, START before END.
        FiskHeroes.proxy.tickSuitEntity(this, getWornSuit(), TickEvent.Phase.START);
        FiskHeroes.proxy.tickSuitEntity(this, getWornSuit(), TickEvent.Phase.END);
        DataVar.onUpdate(this);
        func_70012_b(displayStand.field_145851_c + 0.5F, displayStand.field_145848_d + 0.0625F, displayStand.field_145849_e + 0.5F, 0.0F, 0.0F);
    }

    @Override
    public boolean func_98034_c(EntityPlayer player)
    {
        return true;
    }

    @Override
    public boolean func_82150_aj()
    {
        return true;
    }

    private class CustomDataHolderProxy extends DataContainer
    {
        public CustomDataHolderProxy(DataSyncer syncer)
        {
            // Passes DataSyncer.NONE whatever syncer the caller gives.
            super(DataSyncer.NONE);
        }

        @Override
        public <T> T get(DataVar<T> type)
        {
            // With no back item, every var is read from the stored values.
            if (backItem != null)
            {
                if (type == Vars.EQUIPPED_QUIVER && backItem.func_77973_b() == ModItems.quiver)
                {
                    // Builds a new Quiver over the back item on each read.
                    return (T) new Quiver(EntityDisplayHologramClient.this, backItem);
                }

                if (type == Vars.EQUIPPED_QUIVER_SLOT && backItem.func_77973_b() == ModItems.quiver || type == Vars.EQUIPPED_TACHYON_DEVICE_SLOT && backItem.func_77973_b() == ModItems.tachyonDevice)
                {
                    // Reports slot 5, the index of the back item in the stacks given to update.
                    return (T) Byte.valueOf((byte) 5);
                }

                if (type == Vars.EQUIPPED_AMMO_BAG && backItem.func_77973_b() == ModItems.ammoBag)
                {
                    return (T) Byte.valueOf(InventoryAmmoBag.pack(backItem, 5));
                }
            }
            return super.get(type);
        }

        @Override
        public <T> void put(DataVar<T> type, T value)
        {
            // Writes to these four vars are dropped, so reads of them come from the back item or,
            // when that does not match, from the stored default state.
            if (type == Vars.EQUIPPED_QUIVER || type == Vars.EQUIPPED_QUIVER_SLOT || type == Vars.EQUIPPED_TACHYON_DEVICE_SLOT || type == Vars.EQUIPPED_AMMO_BAG)
            {
                return;
            }
            super.put(type, value);
        }
    }
}
