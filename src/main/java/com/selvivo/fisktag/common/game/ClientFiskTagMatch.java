/*
 * Client-side match built from the control points it is handed; it has no map and saves nothing,
 * so both overrides return null, and init marks every point to play its ambient sound once the map
 * config is available.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.common.game.setup.FTGameType;

import java.util.List;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class ClientFiskTagMatch extends FiskTagMatch
{
    public ClientFiskTagMatch(FiskTagSession session, FTGameType type, int time, List<ControlPoint> controlPoints)
    {
        super(session, type, time);
        this.controlPoints.addAll(controlPoints);
    }
    
    @Override
    public NBTBase writeToNBT(NBTTagCompound nbt)
    {
        return null;
    }
    
    @Override
    public FTMap getMap()
    {
        return null;
    }
    
    public void init(World world)
    {
        controlPoints.forEach(ControlPoint::initClient);
    }
}
