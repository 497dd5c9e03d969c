// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import cpw.mods.fml.common.FMLCommonHandler;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.chunk.storage.AnvilChunkLoader;
import net.minecraft.world.chunk.storage.IChunkLoader;

public class SaveHandler implements ISaveHandler, IPlayerFileData
{
    private final File worldDirectory;
    private final File playersDirectory;
    private final File mapDataDir;
    private final long initializationTime = System.currentTimeMillis();
    private final String saveDirectoryName;
    private boolean worldDataLoaded;

    public SaveHandler(File savesDirectory, String directoryName, boolean playersDirectoryNeeded)
    {
        worldDirectory = new File(savesDirectory, directoryName);
        worldDirectory.mkdirs();
        playersDirectory = new File(worldDirectory, "playerdata");
        mapDataDir = new File(worldDirectory, "data");
        mapDataDir.mkdirs();
        saveDirectoryName = directoryName;

        if (playersDirectoryNeeded)
        {
            playersDirectory.mkdirs();
        }

        setSessionLock();
    }

    private void setSessionLock()
    {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(worldDirectory, "session.lock"))))
        {
            out.writeLong(initializationTime);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new RuntimeException("Failed to check session lock, aborting");
        }
    }

    @Override
    public File func_75765_b()
    {
        return worldDirectory;
    }

    @Override
    public void func_75762_c() throws MinecraftException
    {
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(worldDirectory, "session.lock"))))
        {
            if (in.readLong() != initializationTime)
            {
                throw new MinecraftException("The save is being accessed from another location, aborting");
            }
        }
        catch (IOException e)
        {
            throw new MinecraftException("Failed to check session lock, aborting");
        }
    }

    @Override
    public IChunkLoader func_75763_a(WorldProvider provider)
    {
        // Minecraft's SaveHandler throws here and leaves chunk loading to its Anvil subclass; this
        // stub hands out an Anvil chunk loader itself, and unlike that subclass it does not create
        // the dimension's folder first.
        String folder = provider.getSaveFolder();
        return new AnvilChunkLoader(folder != null ? new File(worldDirectory, folder) : worldDirectory);
    }

    @Override
    public WorldInfo func_75757_d()
    {
        for (String name : new String[] {"level.dat", "level.dat_old"})
        {
            File file = new File(worldDirectory, name);

            if (file.exists())
            {
                try (FileInputStream in = new FileInputStream(file))
                {
                    // Only an IOException moves on to level.dat_old in this stub; Minecraft
                    // catches any exception while reading level.dat and then tries the old copy.
                    NBTTagCompound root = CompressedStreamTools.func_74796_a(in);
                    WorldInfo info = new WorldInfo(root.func_74775_l("Data"));

                    // FML reads its id table once for the world, as its own handler does.
                    if (!worldDataLoaded)
                    {
                        worldDataLoaded = true;
                        FMLCommonHandler.instance().handleWorldDataLoad(this, info, root);
                    }

                    return info;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Override
    public void func_75755_a(WorldInfo info, NBTTagCompound player)
    {
        writeLevel(info, info.func_76082_a(player));
    }

    @Override
    public void func_75761_a(WorldInfo info)
    {
        writeLevel(info, info.func_76066_a());
    }

    private void writeLevel(WorldInfo info, NBTTagCompound data)
    {
        NBTTagCompound root = new NBTTagCompound();
        root.func_74782_a("Data", data);
        FMLCommonHandler.instance().handleWorldDataSave(this, info, root);

        try
        {
            File fileNew = new File(worldDirectory, "level.dat_new");
            File fileOld = new File(worldDirectory, "level.dat_old");
            File file = new File(worldDirectory, "level.dat");

            try (FileOutputStream out = new FileOutputStream(fileNew))
            {
                CompressedStreamTools.func_74799_a(root, out);
            }

            if (fileOld.exists())
            {
                fileOld.delete();
            }

            file.renameTo(fileOld);

            if (file.exists())
            {
                file.delete();
            }

            fileNew.renameTo(file);

            if (fileNew.exists())
            {
                fileNew.delete();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void func_75753_a(EntityPlayer player)
    {
        try
        {
            NBTTagCompound nbt = new NBTTagCompound();
            player.func_70109_d(nbt);
            File fileTmp = new File(playersDirectory, player.func_110124_au().toString() + ".dat.tmp");
            File file = new File(playersDirectory, player.func_110124_au().toString() + ".dat");

            try (FileOutputStream out = new FileOutputStream(fileTmp))
            {
                CompressedStreamTools.func_74799_a(nbt, out);
            }

            if (file.exists())
            {
                file.delete();
            }

            fileTmp.renameTo(file);
        }
        catch (Exception e)
        {
            System.out.println("Failed to save player data for " + player.func_70005_c_());
        }
    }

    @Override
    public NBTTagCompound func_75752_b(EntityPlayer player)
    {
        NBTTagCompound nbt = null;

        try
        {
            File file = new File(playersDirectory, player.func_110124_au().toString() + ".dat");

            if (file.exists() && file.isFile())
            {
                try (FileInputStream in = new FileInputStream(file))
                {
                    nbt = CompressedStreamTools.func_74796_a(in);
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Failed to load player data for " + player.func_70005_c_());
        }

        if (nbt != null)
        {
            player.func_70020_e(nbt);
        }

        return nbt;
    }

    @Override
    public IPlayerFileData func_75756_e()
    {
        return this;
    }

    @Override
    public void func_75759_a()
    {
        // Every write above is finished before it returns, so nothing is left pending here.
    }

    @Override
    public File func_75758_b(String name)
    {
        return new File(mapDataDir, name + ".dat");
    }

    @Override
    public String func_75760_g()
    {
        return saveDirectoryName;
    }
}
