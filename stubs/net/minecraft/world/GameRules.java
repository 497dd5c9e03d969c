// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import java.util.TreeMap;

import net.minecraft.nbt.NBTTagCompound;

public class GameRules
{
    private final TreeMap<String, GameRules.Value> theGameRules = new TreeMap<>();

    public GameRules()
    {
        func_82769_a("doFireTick", "true");
        func_82769_a("mobGriefing", "true");
        func_82769_a("keepInventory", "false");
        func_82769_a("doMobSpawning", "true");
        func_82769_a("doMobLoot", "true");
        func_82769_a("doTileDrops", "true");
        func_82769_a("commandBlockOutput", "true");
        func_82769_a("naturalRegeneration", "true");
        func_82769_a("doDaylightCycle", "true");
    }

    public void func_82769_a(String rule, String value)
    {
        theGameRules.put(rule, new GameRules.Value(value));
    }

    public void func_82764_b(String rule, String value)
    {
        GameRules.Value v = theGameRules.get(rule);

        if (v != null)
        {
            v.setValue(value);
        }
        else
        {
            func_82769_a(rule, value);
        }
    }
    public boolean func_82766_b(String rule)
    {
        GameRules.Value v = theGameRules.get(rule);
        return v != null && v.valueBoolean;
    }

    public NBTTagCompound func_82770_a()
    {
        NBTTagCompound nbt = new NBTTagCompound();

        for (String rule : theGameRules.keySet())
        {
            nbt.func_74778_a(rule, theGameRules.get(rule).valueString);
        }

        return nbt;
    }

    public void func_82768_a(NBTTagCompound nbt)
    {
        for (Object key : nbt.func_150296_c())
        {
            String rule = (String) key;
            func_82764_b(rule, nbt.func_74779_i(rule));
        }
    }
    static class Value
    {
        private String valueString;
        private boolean valueBoolean;

        Value(String value)
        {
            setValue(value);
        }

        void setValue(String value)
        {
            valueString = value;
            valueBoolean = Boolean.parseBoolean(value);
        }
    }
}
