/*
 * Gives the server a fake player for a hologram tile. Each tick it only resolves its worn suit
 * from its equipment. Its DataHolderProxy is handed this entity as its interface, whose set
 * discards every write and whose get returns each var's default.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.DataHolderProxy;
import com.selvivo.heroes.common.data.var.DataSyncer;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHHelper;
import com.mojang.authlib.GameProfile;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.FakePlayer;

public class EntityDisplayHologramServer extends FakePlayer implements IDataHolder, DataHolderProxy.Interface, IHeroTrackedEntity, DisplayEntity
{
    public final DataContainer data = new DataHolderProxy(DataSyncer.NONE, this);

    private HeroIteration wornSuit;

    public EntityDisplayHologramServer(TileEntity tile, GameProfile profile)
    {
        // Casts the tile's world to WorldServer, so the tile must be in a server world.
        super((WorldServer) tile.func_145831_w(), profile);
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

    @Override
    public void func_70071_h_()
    {
        // The tick does not call super; resolving the suit is its only work.
        wornSuit = HeroTracker.getHeroIter(SHHelper.getEquipment(this), null);
    }

    @Override
    public <T> void set(DataVar<T> data, T value)
    {
    }

    @Override
    public <T> T get(DataVar<T> data)
    {
        // Returns the var's default whatever was set before, since set stores nothing.
        return data.getDefault();
    }
}
