/*
 * Wraps a tag list so scripts can read its size and its entries by index; each getter hands the
 * index to the list unchanged, and compound entries come back wrapped as JSNBT.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamNames;

import net.minecraft.nbt.NBTTagList;

/**
 * Script view of a tag list. Changes go straight to the wrapped list.
 */
@Accessor
public class JSNBTList
{
    /**
     * Package-visible so other accessors in this package can reach the list itself.
     */
    final NBTTagList list;

    private JSNBTList(NBTTagList list)
    {
        this.list = list;
    }

    public static JSNBTList wrap(NBTTagList list)
    {
        // No null check here; JSNBT.getTagList passes a new empty list in place of a missing or
        // non-list entry.
        return new JSNBTList(list);
    }

    @Desc("Gets the number of tags in this list.")
    public int tagCount()
    {
        return list.func_74745_c();
    }

    @ParamNames("index")
    public JSNBT getCompoundTag(int index)
    {
        // The entry is wrapped with no parent and no item, so updateRoot on it does nothing, and a
        // null entry becomes a new empty compound.
        return JSNBT.wrap(list.func_150305_b(index));
    }

    @ParamNames("index")
    public String getString(int index)
    {
        return list.func_150307_f(index);
    }

    @ParamNames("index")
    public float getFloat(int index)
    {
        return list.func_150308_e(index);
    }

    @ParamNames("index")
    public double getDouble(int index)
    {
        return list.func_150309_d(index);
    }

    @ParamNames("index")
    public int[] getIntArray(int index)
    {
        return list.func_150306_c(index);
    }

    @Override
    public String toString()
    {
        return list.toString();
    }
}
