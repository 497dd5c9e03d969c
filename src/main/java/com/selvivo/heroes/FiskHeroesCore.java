/*
 * Forge builds this container for the coremod from the loading plugin. Besides naming the coremod,
 * it stores the tick-rate handler's state in the world's saved level data. Each save builds a
 * fresh compound filled by TickrateHandler. Each load hands the stored compound back to the same
 * handler, so writeToNBT and readFromNBT must agree on their keys.
 */
package com.selvivo.heroes;

import com.selvivo.heroes.common.event.TickrateHandler;

import cpw.mods.fml.common.DummyModContainer;
import cpw.mods.fml.common.ModMetadata;
import cpw.mods.fml.common.WorldAccessContainer;

import java.io.File;
import java.util.Map;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.SaveHandler;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;

/**
 * The coremod's own mod entry. It keeps world-wide settings of the mod in level.dat.
 */
public class FiskHeroesCore extends DummyModContainer implements WorldAccessContainer
{
    public FiskHeroesCore()
    {
        super(new ModMetadata());
        ModMetadata meta = getMetadata();
        meta.modId = "fiskheroescore";
        meta.name = "FiskHeroes Core";
        // Reuses the main mod's version constant, so both entries report the same version.
        meta.version = FiskHeroes.VERSION;
    }

    /**
     * The mod's folder in the world being played, fiskutils/; null while no world is loaded.
     */
    public static File getSaveDir()
    {
        File dir = DimensionManager.getCurrentSaveRootDirectory();
        return dir != null ? new File(dir, "fiskutils") : null;
    }

    @Override
    public NBTTagCompound getDataForWriting(SaveHandler handler, WorldInfo info)
    {
        NBTTagCompound nbt = new NBTTagCompound();
        TickrateHandler.INSTANCE.writeToNBT(nbt);
        return nbt;
    }

    @Override
    public void readData(SaveHandler handler, WorldInfo info, Map<String, NBTBase> propertyMap, NBTTagCompound tag)
    {
        // tag is the compound this container returned from getDataForWriting when the world was
        // saved.
        TickrateHandler.INSTANCE.readFromNBT(tag);
    }
}
