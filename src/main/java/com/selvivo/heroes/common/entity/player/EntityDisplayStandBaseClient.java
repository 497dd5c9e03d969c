/*
 * A client-only player body standing at a display block, so that a suit's client-side ticking and
 * rendering can run on it. Its data container is a proxy that calls back into set and get, and
 * those store values in a private container that never syncs. Each tick it reads the worn suit
 * from its equipment and moves below the world. It then ticks the suit at both phases and moves
 * back, and getWornSuit returns what that tick found.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.DataHolderProxy;
import com.selvivo.heroes.common.data.var.DataSyncer;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStandBase;
import com.selvivo.heroes.util.SHHelper;
import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Client body of a display block. Its data values live only here and never sync; subclasses may
 * answer some of them from the block's inventory instead.
 */
@SideOnly(Side.CLIENT)
public abstract class EntityDisplayStandBaseClient<T extends TileEntityDisplayStandBase> extends EntityOtherPlayerMP implements IDataHolder, DataHolderProxy.Interface, IHeroTrackedEntity, DisplayEntity
{
    public final T displayStand;

    /**
     * Holds the actual values; the proxy below reads and writes here through set and get.
     */
    private final DataContainer store = new DataContainer(DataSyncer.NONE);
    private final DataContainer data = new DataHolderProxy(DataSyncer.NONE, this);

    /**
     * Refreshed at the start of every tick; null until the first tick has run.
     */
    private HeroIteration wornSuit;

    public EntityDisplayStandBaseClient(T tile, GameProfile profile)
    {
        super(tile.func_145831_w(), profile);
        displayStand = tile;

        field_70130_N = 0.6F;
        field_70131_O = 1.8F;
        field_70129_M = 0.0F;
        field_70759_as = 0.0F;
        // Stands at the centre of the block on x and z, at the block's own height.
        func_70012_b(tile.field_145851_c + 0.5F, tile.field_145848_d, tile.field_145849_e + 0.5F, 0.0F, 0.0F);
    }

    @Override
    public DataContainer getData()
    {
        return data;
    }

    @Override
    public <V> void set(DataVar<V> type, V value)
    {
        store.put(type, value);
    }

    @Override
    public <V> V get(DataVar<V> type)
    {
        return store.get(type);
    }

    @Override
    public HeroIteration getWornSuit()
    {
        return wornSuit;
    }

    @Override
    public void func_70071_h_()
    {
        // Keeps the previous rotation and the age up to date by hand, since this tick replaces the
        // usual player update.
        field_70126_B = field_70177_z;
        field_70758_at = field_70759_as;
        field_70127_C = field_70125_A;
        ++field_70173_aa;

        wornSuit = HeroTracker.getHeroIter(SHHelper.getEquipment(this), null);

        // As with the hologram, the suit ticks far below the world so its effects reach nothing.
        func_70012_b(displayStand.field_145851_c + 0.5F, -256, displayStand.field_145849_e + 0.5F, 0.0F, 0.0F);
        // Both phases run back to back, so the suit sees one full tick.
        FiskHeroes.proxy.tickSuitEntity(this, wornSuit, TickEvent.Phase.START);
        FiskHeroes.proxy.tickSuitEntity(this, wornSuit, TickEvent.Phase.END);
        DataVar.onUpdate(this);
        // Moved back before the tick ends, so rendering and any lookup between ticks find the body
        // at the block.
        func_70012_b(displayStand.field_145851_c + 0.5F, displayStand.field_145848_d, displayStand.field_145849_e + 0.5F, 0.0F, 0.0F);
    }

    /**
     * The body itself is never seen; the block draws its own figure and only the worn items show.
     */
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
}
