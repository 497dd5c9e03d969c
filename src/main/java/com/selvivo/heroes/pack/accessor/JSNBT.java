package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamNames;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Script view of a compound tag. The tag may belong to an item or to an enclosing compound;
 * updateRoot puts it back there after a change, since a compound read for an absent key or an item
 * without a tag is a new one that nothing holds yet.
 */
@Accessor
public class JSNBT
{
    /**
     * An empty compound that belongs to nothing, for items without NBT.
     */
    public static final JSNBT EMPTY = new JSNBT(new NBTTagCompound(), null, null, null);

    /**
     * Package-private so the other accessors in this package can reach the raw compound.
     */
    final NBTTagCompound tag;

    private final ItemStack stack;
    private final JSNBT parent;
    private final String key;

    private JSNBT(NBTTagCompound tag, ItemStack stack, JSNBT parent, String key)
    {
        this.tag = tag;
        this.stack = stack;
        this.parent = parent;
        this.key = key;
    }

    /**
     * No stack and no parent, so updateRoot never writes this compound anywhere; changes stay with
     * whoever already holds the tag.
     */
    public static JSNBT wrap(NBTTagCompound tag)
    {
        return new JSNBT(tag != null ? tag : new NBTTagCompound(), null, null, null);
    }

    /**
     * The item's own compound; a new one when the item has none, which the item takes on with the
     * first change.
     */
    public static JSNBT wrap(NBTTagCompound tag, ItemStack stack)
    {
        return new JSNBT(tag != null ? tag : new NBTTagCompound(), stack, null, null);
    }

    /**
     * Makes sure the item or enclosing compound holds this compound, up to the outermost one.
     */
    void updateRoot()
    {
        if (parent != null)
        {
            // Reference comparison: the entry is written only when the parent does not already
            // hold this very compound, e.g. a new one made for an absent key.
            if (parent.tag.func_74781_a(key) != tag)
            {
                parent.tag.func_74782_a(key, tag);
            }

            // Recurses even when this level was already held, so a new compound two levels down
            // also attaches its parent to the grandparent or the item.
            parent.updateRoot();
        }
        else if (stack != null && stack.func_77978_p() != tag)
        {
            // The outermost compound of an item without NBT is a new one; it is set on the stack
            // here.
            stack.func_77982_d(tag);
        }
    }

    @ParamNames("key")
    @Desc("Checks if this compound tag has an entry under the specified key.")
    public boolean hasKey(String key)
    {
        return tag.func_74764_b(key);
    }

    @ParamNames("key")
    public byte getByte(String key)
    {
        return tag.func_74771_c(key);
    }

    @ParamNames("key")
    public short getShort(String key)
    {
        return tag.func_74765_d(key);
    }

    @ParamNames("key")
    public int getInteger(String key)
    {
        return tag.func_74762_e(key);
    }

    @ParamNames("key")
    public long getLong(String key)
    {
        return tag.func_74763_f(key);
    }

    @ParamNames("key")
    public float getFloat(String key)
    {
        return tag.func_74760_g(key);
    }

    @ParamNames("key")
    public double getDouble(String key)
    {
        return tag.func_74769_h(key);
    }

    @ParamNames("key")
    public String getString(String key)
    {
        return tag.func_74779_i(key);
    }

    @ParamNames("key")
    public boolean getBoolean(String key)
    {
        return tag.func_74767_n(key);
    }

    @ParamNames("key")
    public int[] getIntArray(String key)
    {
        return tag.func_74759_k(key);
    }

    @ParamNames("key")
    @Desc("Gets the compound tag under the specified key; an empty one, held once something is set in it, if there is none.")
    public JSNBT getCompoundTag(String key)
    {
        // This compound and the key are kept as parent, so updateRoot can attach the child later
        // if it was newly made.
        return new JSNBT(tag.func_74775_l(key), null, this, key);
    }

    @ParamNames("key")
    @Desc("Gets the tag list under the specified key; an empty list if there is none.")
    public JSNBTList getTagList(String key)
    {
        NBTBase base = tag.func_74781_a(key);
        // A key holding another tag type also gives a new empty list, and that list is not
        // attached to this compound.
        return JSNBTList.wrap(base instanceof NBTTagList ? (NBTTagList) base : new NBTTagList());
    }

    @Override
    public String toString()
    {
        return tag.toString();
    }
}
