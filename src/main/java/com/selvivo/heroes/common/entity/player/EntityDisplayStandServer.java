/*
 * Gives the server a fake player for a display stand that only resolves its worn suit from its
 * equipment each tick.
 */
package com.selvivo.heroes.common.entity.player;

import com.selvivo.heroes.common.entity.IHeroTrackedEntity;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHHelper;
import com.mojang.authlib.GameProfile;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.FakePlayer;

public class EntityDisplayStandServer extends FakePlayer implements IHeroTrackedEntity, DisplayEntity
{
    private HeroIteration wornSuit;

    public EntityDisplayStandServer(TileEntity tile, GameProfile profile)
    {
        // Casts the tile's world to WorldServer, so the tile must be in a server world.
        super((WorldServer) tile.func_145831_w(), profile);
    }

    @Override
    public HeroIteration getWornSuit()
    {
        return wornSuit;
    }

    @Override
    public void func_70071_h_()
    {
        // No super call, so each tick resolves the suit and nothing else.
        wornSuit = HeroTracker.getHeroIter(SHHelper.getEquipment(this), null);
    }

    @Override
    public Type getDisplayType()
    {
        return DisplayEntity.Type.DISPLAY_STAND;
    }
}
