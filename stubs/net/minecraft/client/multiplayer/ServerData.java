// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.multiplayer;

import net.minecraft.nbt.NBTTagCompound;

public class ServerData
{
    public String field_78847_a;
    public String field_78845_b;

    public ServerData(String name, String ip)
    {
        field_78847_a = name;
        field_78845_b = ip;
    }

    public NBTTagCompound func_78836_a()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("name", field_78847_a);
        nbt.func_74778_a("ip", field_78845_b);
        return nbt;
    }

    public static ServerData func_78837_a(NBTTagCompound nbt)
    {
        return new ServerData(nbt.func_74779_i("name"), nbt.func_74779_i("ip"));
    }
}
