// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.multiplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The saved servers, in servers.dat of the game folder.
 */
public class ServerList
{
    private static final Logger logger = LogManager.getLogger();
    private final Minecraft field_78859_a;
    private final List<ServerData> field_78858_b = new ArrayList<ServerData>();

    public ServerList(Minecraft mc)
    {
        field_78859_a = mc;
        func_78853_a();
    }

    public void func_78853_a()
    {
        try
        {
            field_78858_b.clear();
            NBTTagCompound nbt = CompressedStreamTools.func_74797_a(new File(field_78859_a.field_71412_D, "servers.dat"));

            if (nbt == null)
            {
                return;
            }

            NBTTagList list = nbt.func_150295_c("servers", 10);

            for (int i = 0; i < list.func_74745_c(); ++i)
            {
                field_78858_b.add(ServerData.func_78837_a(list.func_150305_b(i)));
            }
        }
        catch (Exception e)
        {
            logger.error("Couldn't load server list", e);
        }
    }

    public void func_78855_b()
    {
        try
        {
            NBTTagList list = new NBTTagList();

            for (ServerData data : field_78858_b)
            {
                list.func_74742_a(data.func_78836_a());
            }

            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74782_a("servers", list);
            CompressedStreamTools.func_74793_a(nbt, new File(field_78859_a.field_71412_D, "servers.dat"));
        }
        catch (Exception e)
        {
            logger.error("Couldn't save server list", e);
        }
    }

    public void func_78849_a(ServerData data)
    {
        field_78858_b.add(data);
    }
}
