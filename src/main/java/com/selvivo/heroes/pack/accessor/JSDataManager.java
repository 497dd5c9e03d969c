/*
 * Script-facing helpers that write values into entity data variables and into wrapped NBT
 * compounds and lists. Every data write funnels through setDataInternal. It resolves the variable
 * by name, coerces numbers to the variable's declared type, rejects mismatches and then stores the
 * value. The public data setters differ only in whether they also write the previous value or
 * request a sync. Compound setters write through the wrapper's tag and then call updateRoot, while
 * list helpers append to or remove from the wrapped list. Array inputs from scripts are read by
 * serialising them to JSON with the shared Gson and keeping the numeric values.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.DataVarInterp;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamNames;
import com.selvivo.heroes.pack.accessor.entity.AccessorType;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SaveHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

@Accessor
public enum JSDataManager
{
    /**
     * Single shared instance; the methods keep no state apart from the Gson used for array
     * conversion.
     */
    INSTANCE;

    private final Gson gson = new Gson();

    // Round-trips the script value through JSON and keeps only its numeric entries
    private int[] parseIntArray(Object value)
    {
        // Gson decodes JSON numbers inside a Map as Double, so strings or booleans are dropped by
        // the filter and the rest are truncated by intValue, e.g. {a: 2.9, b: "x", c: -1.5} yields
        // [2, -1].
        Collection<Object> values = gson.fromJson(gson.toJson(value), Map.class).values();
        return values.stream().filter(Number.class::isInstance).mapToInt(i -> ((Number) i).intValue()).toArray();
    }

    @SuppressWarnings("unchecked")
    private DataVar.DataResult setDataInternal(Entity entity, String key, Object value, boolean interpolated)
    {
        // An unknown key throws NullPointerException with this message instead of failing later
        // inside set.
        DataVar data = Preconditions.checkNotNull(DataVar.getDataFromName(key), String.format("Unknown data entry: '%s'", key));

        if (value instanceof Number)
        {
            // Script numbers may arrive as any Number subtype, so they are converted to the
            // variable's declared type first; for example 3.7 written to an Integer variable is
            // stored as 3.
            if (data.ofType(Float.class))
                value = ((Number) value).floatValue();
            else if (data.ofType(Integer.class))
                value = ((Number) value).intValue();
            else if (data.ofType(Byte.class))
                value = ((Number) value).byteValue();
            else if (data.ofType(Short.class))
                value = ((Number) value).shortValue();
            else if (data.ofType(Long.class))
                value = ((Number) value).longValue();
            else if (data.ofType(Double.class))
                value = ((Number) value).doubleValue();
        }
        else if (value == null)
        {
            // Null is accepted only when the variable is neither Number- nor Boolean-typed;
            // otherwise IllegalArgumentException is thrown.
            Preconditions.checkArgument(!data.ofType(Number.class) && !data.ofType(Boolean.class),
                    String.format("Illegal null value for primitive data variable %s %s!", data.getTypeClass(), data.delegate.name()));
        }
        else if (!data.ofType(value.getClass()))
            throw new IllegalArgumentException(String.format("Illegal data type for value of data variable %s %s: %s", data.getTypeClass(), data.delegate.name(), value.getClass()));
        // For interpolated variables the previous value is written with the same value before the
        // current one, so both match after this call; other variables ignore the flag.
        if (interpolated && data instanceof DataVarInterp)
            ((DataVarInterp<Object>) data).getPrevData().set(entity, value);
        // The returned result is what setDataWithNotify uses to sync.
        return data.set(entity, value);
    }

    @ParamNames({"entity", "key", "value"})
    public void setData(JSEntity entity, String key, Object value)
    {
        setDataInternal(AccessorType.getEntity(entity), key, value, false);
    }

    @ParamNames({"entity", "key", "value"})
    public void setDataWithNotify(JSEntity entity, String key, Object value)
    {
        Entity mcEntity = AccessorType.getEntity(entity);
        DataVar.DataResult result = setDataInternal(mcEntity, key, value, false);

        // sync() runs only when field_72995_K on the entity's field_70170_p is false; otherwise
        // the value is set without a sync call.
        if (!mcEntity.field_70170_p.field_72995_K)
            result.sync();
    }

    @Desc("Same as setData, but sets the data value in an interpolation-safe way.")
    @ParamNames({"entity", "key", "value"})
    public void setInterpolatedData(JSEntity entity, String key, Object value)
    {
        setDataInternal(AccessorType.getEntity(entity), key, value, true);
    }

    @ParamNames({"entity", "key", "ticksIncr", "ticksDecr", "incr", "decr"})
    public void incrementData(JSEntity entity, String key, float ticksIncr, float ticksDecr, boolean incr, boolean decr)
    {
        DataVar data = Preconditions.checkNotNull(DataVar.getDataFromName(key), String.format("Unknown data entry: '%s'", key));

        // Only Float variables can be stepped; the check fails with the key named before
        // SHHelper.incr touches the entity.
        if (!data.ofType(Float.class))
            throw new IllegalArgumentException(String.format("Cannot increment non-float data variable '%s'", key));
        SHHelper.incr(data, AccessorType.getEntity(entity), ticksIncr, ticksDecr, incr, decr);
    }

    @ParamNames({"entity", "key", "ticks", "incr", "decr"})
    public void incrementData(JSEntity entity, String key, float ticks, boolean incr, boolean decr)
    {
        // Uses the same tick count for both directions.
        incrementData(entity, key, ticks, ticks, incr, decr);
    }

    @ParamNames({"entity", "key", "ticksIncr", "ticksDecr", "condition"})
    public void incrementData(JSEntity entity, String key, float ticksIncr, float ticksDecr, boolean condition)
    {
        // Exactly one direction is active per call: condition true gives incr=true and decr=false,
        // and false gives the reverse.
        incrementData(entity, key, ticksIncr, ticksDecr, condition, !condition);
    }

    @ParamNames({"entity", "key", "ticks", "condition"})
    public void incrementData(JSEntity entity, String key, float ticks, boolean condition)
    {
        incrementData(entity, key, ticks, ticks, condition);
    }

    @ParamNames({"nbt", "key", "value"})
    public void setByte(JSNBT nbt, String key, Number value)
    {
        // byteValue narrows with wrap-around, so 300 is stored as 44 and 3.9 as 3; like every
        // compound setter here, it calls updateRoot after writing.
        nbt.tag.func_74774_a(key, value.byteValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setShort(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74777_a(key, value.shortValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setInteger(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74768_a(key, value.intValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setLong(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74772_a(key, value.longValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setFloat(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74776_a(key, value.floatValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setDouble(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74780_a(key, value.doubleValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setString(JSNBT nbt, String key, String value)
    {
        nbt.tag.func_74778_a(key, value);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setBoolean(JSNBT nbt, String key, boolean value)
    {
        nbt.tag.func_74757_a(key, value);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setByteArray(JSNBT nbt, String key, Object value)
    {
        // Same JSON round trip as parseIntArray, but each number is narrowed to a byte, e.g. 200.0
        // becomes -56 because the int 200 wraps past 127.
        Collection<Object> values = gson.fromJson(gson.toJson(value), Map.class).values();
        Number[] numbers = values.stream().filter(Number.class::isInstance).toArray(Number[]::new);

        byte[] array = new byte[numbers.length];

        for (int i = 0; i < array.length; i++)
        {
            array[i] = numbers[i].byteValue();
        }
        nbt.tag.func_74773_a(key, array);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setIntArray(JSNBT nbt, String key, Object value)
    {
        nbt.tag.func_74783_a(key, parseIntArray(value));
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setTagList(JSNBT nbt, String key, JSNBTList value)
    {
        // Puts value.list under key and then calls updateRoot, like the scalar setters;
        // setCompoundTag does the same with value.tag.
        nbt.tag.func_74782_a(key, value.list);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setCompoundTag(JSNBT nbt, String key, JSNBT value)
    {
        nbt.tag.func_74782_a(key, value.tag);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void removeTag(JSNBT nbt, String key)
    {
        nbt.tag.func_82580_o(key);
        nbt.updateRoot();
    }

    public JSNBT newCompoundTag()
    {
        // Wraps a fresh empty compound.
        return JSNBT.wrap(new NBTTagCompound());
    }

    @ParamNames("json")
    public JSNBT newCompoundTag(String json)
    {
        // Parsing of the JSON text is left to SaveHelper.fromJson.
        return JSNBT.wrap(SaveHelper.fromJson(json));
    }

    @ParamNames({"list", "value"})
    public void appendTag(JSNBTList list, JSNBT value)
    {
        // The list helpers change only the wrapped list and do not call updateRoot.
        list.list.func_74742_a(value.tag);
    }

    @ParamNames({"list", "value"})
    public void appendString(JSNBTList list, String value)
    {
        list.list.func_74742_a(new NBTTagString(value));
    }

    @ParamNames({"list", "value"})
    public void appendFloat(JSNBTList list, Number value)
    {
        list.list.func_74742_a(new NBTTagFloat(value.floatValue()));
    }

    @ParamNames({"list", "value"})
    public void appendDouble(JSNBTList list, Number value)
    {
        list.list.func_74742_a(new NBTTagDouble(value.doubleValue()));
    }
    
    @ParamNames({"list", "value"})
    public void appendIntArray(JSNBTList list, Object value)
    {
        // The array is built with parseIntArray, so the same numeric filtering and truncation
        // apply.
        list.list.func_74742_a(new NBTTagIntArray(parseIntArray(value)));
    }

    @ParamNames({"list", "index"})
    public void removeTag(JSNBTList list, int index)
    {
        // Removes the element at index from the wrapped list.
        list.list.func_74744_a(index);
    }

    public JSNBTList newTagList()
    {
        return JSNBTList.wrap(new NBTTagList());
    }

    @ParamNames("json")
    public JSNBTList newTagList(String json)
    {
        // Built from JSON by SaveHelper.listFromJson and wrapped the same way as newTagList().
        return JSNBTList.wrap(SaveHelper.listFromJson(json));
    }
}
