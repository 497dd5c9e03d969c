/*
 * Converts property values to and from Minecraft NBT tags, pairing a reader and a writer for each
 * kind. Reading a scalar kind returns null for a tag that is not an NBTPrimitive, and EFFECT_LIST
 * delegates both ways to EffectContainer.
 */
package com.selvivo.heroes.client.pack.json;

import com.selvivo.heroes.common.data.effect.EffectContainer;

import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagInt;

public enum NBTType
{
    FLOAT(tag -> tag instanceof NBTBase.NBTPrimitive ? ((NBTBase.NBTPrimitive) tag).func_150288_h() : null, obj -> new NBTTagFloat((float) obj)),
    INTEGER(tag -> tag instanceof NBTBase.NBTPrimitive ? ((NBTBase.NBTPrimitive) tag).func_150287_d() : null, obj -> new NBTTagInt((int) obj)),
    /**
     * Written as a byte tag of 1 or 0; reading treats any nonzero primitive value as true.
     */
    BOOLEAN(tag -> tag instanceof NBTBase.NBTPrimitive ? ((NBTBase.NBTPrimitive) tag).func_150290_f() != 0 : null, obj -> new NBTTagByte((byte) ((boolean) obj ? 1 : 0))),
    EFFECT_LIST(tag -> EffectContainer.readListFromNBT(tag), obj -> EffectContainer.writeListToNBT((List) obj));

    private final Function<NBTBase, Object> reader;
    private final Function<Object, NBTBase> writer;

    NBTType(Function<NBTBase, Object> reader, Function<Object, NBTBase> writer)
    {
        this.reader = reader;
        this.writer = writer;
    }

    public Object read(NBTBase tag)
    {
        return reader.apply(tag);
    }

    /**
     * For the scalar kinds the writer casts its argument, so a Double passed to FLOAT throws
     * ClassCastException and null throws NullPointerException on unboxing.
     */
    public NBTBase write(Object obj)
    {
        return writer.apply(obj);
    }
}
