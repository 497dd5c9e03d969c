/*
 * Keeps integer scores by name. The entity overloads use the entity's name as the key, so two
 * entities with the same name share a score. A name with no entry counts as 0, and add reads the
 * current value and then stores the sum. Saved NBT is a list of Name and Amount compounds.
 */
package com.selvivo.fisktag.common.game;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ScoreTally
{
    private final Map<String, Integer> score = new HashMap<>();
    
    public void readFromNBT(NBTTagList list)
    {
        for(int i = 0; i < list.func_74745_c(); i++)
        {
            NBTTagCompound tag = list.func_150305_b(i);
            // Existing entries are not cleared first, and for a repeated name the later entry
            // wins.
            score.put(tag.func_74779_i("Name"), tag.func_74762_e("Amount"));
        }
    }
    
    public NBTTagList writeToNBT()
    {
        NBTTagList list = new NBTTagList();
        
        for(Map.Entry<String, Integer> e : score.entrySet())
        {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74778_a("Name", e.getKey());
            tag.func_74768_a("Amount", e.getValue());
            list.func_74742_a(tag);
        }
        
        return list;
    }
    
    public int get(String name)
    {
        return score.getOrDefault(name, 0);
    }
    
    public void put(String name, int value)
    {
        score.put(name, value);
    }
    
    public void add(String name, int amount)
    {
        // Adding to an unknown name starts from 0, so add("a", 3) stores 3.
        put(name, amount + get(name));
    }
    
    public int get(Entity entity)
    {
        return get(entity.func_70005_c_());
    }
    
    public void put(Entity entity, int value)
    {
        put(entity.func_70005_c_(), value);
    }
    
    public void add(Entity entity, int amount)
    {
        add(entity.func_70005_c_(), amount);
    }
    
    public Comparator<Entity> comparator()
    {
        // Sorts in ascending order of score, so the lowest score comes first.
        return Comparator.comparing(this::get);
    }
}
