/*
 * Values are saved to NBT or sent as bytes by their runtime class, and read back by a type the
 * caller asks for. Both directions check the static ADAPTERS map before the built-in cases, so
 * registering an adapter changes how its class and its subclasses are handled everywhere. Lists
 * are handled element by element through the same methods, and a list's elements are read as the
 * parameter type that ClassType carries. The NBT form and the byte form differ (enums go by name
 * in NBT and by ordinal in bytes), so a value must be read back the same way it was written.
 */
package com.selvivo.heroes.util;

import com.selvivo.heroes.common.data.ClassType;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.LongFunction;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagLong;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.nbt.NBTTagString;

/**
 * Writes values to NBT and to byte buffers and reads them back by their type: boxed primitives,
 * strings, enums, item stacks, NBT tags, int arrays and lists are built in; other types either
 * serialize themselves or have an adapter registered.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class SaveHelper
{
    // Shared by all four entry points and looked up on each call, so an adapter affects only calls
    // made after it is registered; putting a second adapter for the same class replaces the first.
    private static final Map<Class<?>, ISaveAdapter<?>> ADAPTERS = new HashMap<>();

    /**
     * Implemented by types that write themselves; reading them back still needs an adapter.
     */
    public interface ISerializableObject<T>
    {
        /**
         * Returns the tag that writeToNBT(Object) hands back for this value unchanged.
         */
        NBTBase writeToNBT();

        /**
         * Runs after the presence flag is written, so it must write exactly the bytes the matching
         * adapter's fromBytes reads.
         */
        void toBytes(ByteBuf buf);
    }

    // Pairs reading and writing for one registered class; each read must undo the matching write.
    public interface ISaveAdapter<T>
    {
        /**
         * Gets any non-null tag saved under the requested type, whatever kind it is, so a tag of
         * the wrong kind has to be handled here.
         */
        T readFromNBT(NBTBase tag);

        /**
         * Called only after fromBytes has read a true presence flag.
         */
        T fromBytes(ByteBuf buf);

        /**
         * By default the value writes itself.
         */
        default NBTBase writeToNBT(T value)
        {
            // A value that does not implement ISerializableObject fails this cast with a
            // ClassCastException unless the adapter overrides this method.
            return ((ISerializableObject<?>) value).writeToNBT();
        }

        default void toBytes(ByteBuf buf, T value)
        {
            ((ISerializableObject<?>) value).toBytes(buf);
        }

        /**
         * Builds an adapter from two halves, for example create(asString(UUID::fromString),
         * byteString(UUID::fromString)), which saves and sends a UUID as its toString text.
         */
        static <T> ISaveAdapter<T> create(NBTReader<T> nbt, ByteReader<T> bytes)
        {
            return new ISaveAdapter<T>()
            {
                @Override
                public T readFromNBT(NBTBase tag)
                {
                    return nbt.read(tag);
                }

                @Override
                public T fromBytes(ByteBuf buf)
                {
                    return bytes.read(buf);
                }

                @Override
                public NBTBase writeToNBT(T value)
                {
                    // Writing also goes through the readers, so their default write methods need
                    // the value to be an ISerializableObject unless a reader overrides them.
                    return nbt.write(value);
                }

                @Override
                public void toBytes(ByteBuf buf, T value)
                {
                    bytes.write(buf, value);
                }
            };
        }

        /**
         * Reads a compound tag; anything else reads as null.
         */
        static <T> NBTReader<T> asCompound(Function<NBTTagCompound, T> func)
        {
            // Only reading is given; writing falls back to NBTReader's default, so the value must
            // write its own compound.
            return tag -> tag instanceof NBTTagCompound ? func.apply((NBTTagCompound) tag) : null;
        }

        /**
         * Saved as the value's string form and read back through the function.
         */
        static <T> NBTReader<T> asString(Function<String, T> func)
        {
            return new NBTReader<T>()
            {
                @Override
                public T read(NBTBase tag)
                {
                    // A tag that is not a string reads as null and the function is not called.
                    return tag instanceof NBTTagString ? func.apply(((NBTTagString) tag).func_150285_a_()) : null;
                }

                @Override
                public NBTBase write(T value)
                {
                    // Never null here, since writeToNBT(Object) returns before reaching an adapter
                    // for a null value.
                    return new NBTTagString(String.valueOf(value));
                }
            };
        }

        static <T> NBTReader<T> asLong(LongFunction<T> func)
        {
            // Any numeric tag kind is accepted and widened to a long before the function builds
            // the value; writing uses NBTReader's default.
            return tag -> tag instanceof NBTBase.NBTPrimitive ? func.apply(((NBTBase.NBTPrimitive) tag).func_150291_c()) : null;
        }

        /**
         * Sent as the value's string form and read back through the function.
         */
        static <T> ByteReader<T> byteString(Function<String, T> func)
        {
            return new ByteReader<T>()
            {
                @Override
                public T read(ByteBuf buf)
                {
                    // Whatever the function throws on text it cannot read reaches the fromBytes
                    // caller.
                    return func.apply(ByteBufUtils.readUTF8String(buf));
                }

                @Override
                public void write(ByteBuf buf, T value)
                {
                    ByteBufUtils.writeUTF8String(buf, String.valueOf(value));
                }
            };
        }
    }

    // read is the only abstract method, so a lambda can serve as a reader that relies on the value
    // writing itself.
    @FunctionalInterface
    public interface NBTReader<T>
    {
        T read(NBTBase tag);

        default NBTBase write(T value)
        {
            return ((ISerializableObject<?>) value).writeToNBT();
        }
    }

    // As with NBTReader, a lambda gives read only, and the value writes its own bytes.
    @FunctionalInterface
    public interface ByteReader<T>
    {
        T read(ByteBuf buf);

        default void write(ByteBuf buf, T value)
        {
            ((ISerializableObject<?>) value).toBytes(buf);
        }
    }

    // An adapter is tried before every built-in case, so registering one for String or an enum
    // overrides the default handling of that type.
    public static <T> void registerAdapter(Class<T> type, ISaveAdapter<T> adapter)
    {
        ADAPTERS.put(type, adapter);
    }

    // Tries the exact class first, then any registered class or interface the type can be assigned
    // to; when several match, HashMap iteration order decides which one is returned.
    private static ISaveAdapter getAdapter(Class<?> type)
    {
        ISaveAdapter adapter = ADAPTERS.get(type);

        if (adapter == null)
        {
            for (Map.Entry<Class<?>, ISaveAdapter<?>> e : ADAPTERS.entrySet())
            {
                if (e.getKey().isAssignableFrom(type))
                {
                    return e.getValue();
                }
            }
        }

        return adapter;
    }

    // ========================================

    /**
     * Null for a null value.
     */
    public static NBTBase writeToNBT(Object value)
    {
        // A list element that comes back null here is stored as an empty compound below.
        if (value == null)
        {
            return null;
        }

        // Chosen by the runtime class, so a subclass value uses its superclass's adapter when it
        // has none of its own.
        ISaveAdapter adapter = getAdapter(value.getClass());

        if (adapter != null)
        {
            return adapter.writeToNBT(value);
        }
        else if (value instanceof ISerializableObject)
        {
            return ((ISerializableObject) value).writeToNBT();
        }
        else if (value instanceof Boolean)
        {
            // Saved as 1 or 0 and read back as true for any non-zero number.
            return new NBTTagByte((byte) ((Boolean) value ? 1 : 0));
        }
        else if (value instanceof Byte)
        {
            return new NBTTagByte((Byte) value);
        }
        else if (value instanceof Short)
        {
            return new NBTTagShort((Short) value);
        }
        else if (value instanceof Integer)
        {
            return new NBTTagInt((Integer) value);
        }
        else if (value instanceof Long)
        {
            return new NBTTagLong((Long) value);
        }
        else if (value instanceof Float)
        {
            return new NBTTagFloat((Float) value);
        }
        else if (value instanceof Double)
        {
            return new NBTTagDouble((Double) value);
        }
        else if (value instanceof String)
        {
            return new NBTTagString((String) value);
        }
        else if (value instanceof Enum)
        {
            // Saved by name, so reordering the constants keeps old saves readable but renaming one
            // does not.
            return new NBTTagString(((Enum) value).name());
        }
        else if (value instanceof ItemStack)
        {
            // The stack writes itself into a new compound, which readFromNBT's ItemStack case
            // turns back into a stack.
            return ((ItemStack) value).func_77955_b(new NBTTagCompound());
        }
        else if (value instanceof NBTBase)
        {
            return ((NBTBase) value).func_74737_b();
        }
        else if (value instanceof int[])
        {
            // Cloned so that later changes to the caller's array do not reach the saved tag.
            return new NBTTagIntArray(((int[]) value).clone());
        }
        else if (value instanceof List)
        {
            // Each element is wrapped in a compound, so elements of any type fit in one list.
            NBTTagList list = new NBTTagList();

            // For example [1, null, "a"] becomes a list of {V:1}, {} and {V:"a"}; the null comes
            // back null because the missing key gives a null tag.
            for (Object obj : (List) value)
            {
                NBTTagCompound tag = new NBTTagCompound();
                NBTBase element = writeToNBT(obj);

                if (element != null)
                {
                    tag.func_74782_a("V", element);
                }

                list.func_74742_a(tag);
            }

            return list;
        }

        // Reached for any type that has no adapter, does not write itself and is not built in.
        throw new IllegalArgumentException("Cannot save a value of type " + value.getClass());
    }

    public static <T> T readFromNBT(NBTBase tag, Class<T> type)
    {
        return readFromNBT(tag, new ClassType<>(type));
    }

    /**
     * Null for a null tag or one that does not fit the type.
     */
    public static <T> T readFromNBT(NBTBase tag, ClassType<T> classType)
    {
        // The adapter and every branch below are chosen by the requested type, not by the kind of
        // the tag.
        Class<T> type = classType.getType();

        if (tag == null)
        {
            return null;
        }

        ISaveAdapter adapter = getAdapter(type);

        if (adapter != null)
        {
            return (T) adapter.readFromNBT(tag);
        }
        else if (tag instanceof NBTBase.NBTPrimitive && isPrimitive(type))
        {
            NBTBase.NBTPrimitive primitive = (NBTBase.NBTPrimitive) tag;

            if (type == Boolean.class)
            {
                return (T) Boolean.valueOf(primitive.func_150290_f() != 0);
            }
            else if (type == Byte.class)
            {
                return (T) Byte.valueOf(primitive.func_150290_f());
            }
            else if (type == Short.class)
            {
                return (T) Short.valueOf(primitive.func_150289_e());
            }
            else if (type == Integer.class)
            {
                return (T) Integer.valueOf(primitive.func_150287_d());
            }
            else if (type == Long.class)
            {
                return (T) Long.valueOf(primitive.func_150291_c());
            }
            else if (type == Float.class)
            {
                return (T) Float.valueOf(primitive.func_150288_h());
            }

            // Only Double is left here, because isPrimitive admits seven boxes and the six above
            // have returned.
            return (T) Double.valueOf(primitive.func_150286_g());
        }
        else if (type == String.class)
        {
            return tag instanceof NBTTagString ? (T) ((NBTTagString) tag).func_150285_a_() : null;
        }
        else if (type.isEnum())
        {
            if (tag instanceof NBTTagString)
            {
                // Names are compared exactly; a name that matches no constant reads as null.
                for (T t : type.getEnumConstants())
                {
                    if (((Enum) t).name().equals(((NBTTagString) tag).func_150285_a_()))
                    {
                        return t;
                    }
                }
            }

            return null;
        }
        else if (type == ItemStack.class)
        {
            return tag instanceof NBTTagCompound ? (T) ItemStack.func_77949_a((NBTTagCompound) tag) : null;
        }
        else if (NBTBase.class.isAssignableFrom(type))
        {
            // Accepts any tag that is an instance of the requested class, so NBTBase.class takes
            // every kind, and returns a copy.
            return type.isInstance(tag) ? (T) tag.func_74737_b() : null;
        }
        else if (type == int[].class)
        {
            // Cloned so that the caller's array is not shared with the tag.
            return tag instanceof NBTTagIntArray ? (T) ((NBTTagIntArray) tag).func_150302_c().clone() : null;
        }
        else if (List.class.isAssignableFrom(type))
        {
            if (tag instanceof NBTTagList)
            {
                NBTTagList list = (NBTTagList) tag;
                List<Object> result = new ArrayList<>();

                // Each compound's "V" entry is read back with the parameter type, and the result
                // is always an ArrayList whatever List class was asked for.
                for (int i = 0; i < list.func_74745_c(); ++i)
                {
                    result.add(readFromNBT(list.func_150305_b(i).func_74781_a("V"), classType.getParam()));
                }

                return (T) result;
            }

            return null;
        }

        throw new IllegalArgumentException("Cannot read a value of type " + classType);
    }

    private static boolean isPrimitive(Class<?> type)
    {
        // Only the boxed classes count; primitive class tokens such as int.class do not match.
        return type == Boolean.class || type == Byte.class || type == Short.class || type == Integer.class || type == Long.class || type == Float.class || type == Double.class;
    }

    // ========================================

    /**
     * A flag is written first, so null values are sent too.
     */
    public static void toBytes(ByteBuf buf, Object value)
    {
        // fromBytes reads this flag first; because list elements come through here as well, each
        // element carries its own flag and null elements survive.
        buf.writeBoolean(value != null);

        if (value == null)
        {
            return;
        }

        // Chosen by the runtime class, so the receiver must ask for a type whose adapter reads the
        // same bytes.
        ISaveAdapter adapter = getAdapter(value.getClass());

        if (adapter != null)
        {
            adapter.toBytes(buf, value);
        }
        else if (value instanceof ISerializableObject)
        {
            ((ISerializableObject) value).toBytes(buf);
        }
        else if (value instanceof Boolean)
        {
            buf.writeBoolean((Boolean) value);
        }
        else if (value instanceof Byte)
        {
            buf.writeByte((Byte) value);
        }
        else if (value instanceof Short)
        {
            buf.writeShort((Short) value);
        }
        else if (value instanceof Integer)
        {
            buf.writeInt((Integer) value);
        }
        else if (value instanceof Long)
        {
            buf.writeLong((Long) value);
        }
        else if (value instanceof Float)
        {
            buf.writeFloat((Float) value);
        }
        else if (value instanceof Double)
        {
            buf.writeDouble((Double) value);
        }
        else if (value instanceof String)
        {
            ByteBufUtils.writeUTF8String(buf, (String) value);
        }
        else if (value instanceof Enum)
        {
            // Sent as a short ordinal, so both sides need the same constant order.
            buf.writeShort(((Enum) value).ordinal());
        }
        else if (value instanceof ItemStack)
        {
            ByteBufUtils.writeItemStack(buf, (ItemStack) value);
        }
        else if (value instanceof NBTTagCompound)
        {
            // Only compounds are sent; any other NBT tag kind falls through to the exception
            // below.
            ByteBufUtils.writeTag(buf, (NBTTagCompound) value);
        }
        else if (value instanceof int[])
        {
            int[] aint = (int[]) value;
            // A short length, then four bytes per element: {7, 9} takes 1 flag byte + 2 + 8 = 11
            // bytes.
            buf.writeShort(aint.length);

            for (int i : aint)
            {
                buf.writeInt(i);
            }
        }
        else if (value instanceof List)
        {
            List list = (List) value;
            // The size is a short, followed by each element with its own presence flag.
            buf.writeShort(list.size());

            for (Object obj : list)
            {
                toBytes(buf, obj);
            }
        }
        else
        {
            throw new IllegalArgumentException("Cannot send a value of type " + value.getClass());
        }
    }

    public static <T> T fromBytes(ByteBuf buf, Class<T> type)
    {
        return fromBytes(buf, new ClassType<>(type));
    }

    public static <T> T fromBytes(ByteBuf buf, ClassType<T> classType)
    {
        // A false flag means null was sent, and nothing more is read for this value.
        if (!buf.readBoolean())
        {
            return null;
        }

        Class<T> type = classType.getType();
        // Looked up by the requested type, so the sender must have written what this adapter
        // reads.
        ISaveAdapter adapter = getAdapter(type);

        if (adapter != null)
        {
            return (T) adapter.fromBytes(buf);
        }
        else if (type == Boolean.class)
        {
            return (T) Boolean.valueOf(buf.readBoolean());
        }
        else if (type == Byte.class)
        {
            return (T) Byte.valueOf(buf.readByte());
        }
        else if (type == Short.class)
        {
            return (T) Short.valueOf(buf.readShort());
        }
        else if (type == Integer.class)
        {
            return (T) Integer.valueOf(buf.readInt());
        }
        else if (type == Long.class)
        {
            return (T) Long.valueOf(buf.readLong());
        }
        else if (type == Float.class)
        {
            return (T) Float.valueOf(buf.readFloat());
        }
        else if (type == Double.class)
        {
            return (T) Double.valueOf(buf.readDouble());
        }
        else if (type == String.class)
        {
            return (T) ByteBufUtils.readUTF8String(buf);
        }
        else if (type.isEnum())
        {
            int ordinal = buf.readShort();
            T[] values = type.getEnumConstants();
            // The short is read even when it is out of range; for example ordinal 5 of a
            // three-constant enum gives null.
            return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
        }
        else if (type == ItemStack.class)
        {
            return (T) ByteBufUtils.readItemStack(buf);
        }
        else if (type == NBTTagCompound.class)
        {
            return (T) ByteBufUtils.readTag(buf);
        }
        else if (type == int[].class)
        {
            int[] aint = new int[buf.readShort()];

            for (int i = 0; i < aint.length; ++i)
            {
                aint[i] = buf.readInt();
            }

            return (T) aint;
        }
        else if (List.class.isAssignableFrom(type))
        {
            // Each element is read with the parameter type, so every element must have been sent
            // as a value of that type.
            int size = buf.readShort();
            List<Object> list = new ArrayList<>(size);

            for (int i = 0; i < size; ++i)
            {
                list.add(fromBytes(buf, classType.getParam()));
            }

            return (T) list;
        }

        throw new IllegalArgumentException("Cannot receive a value of type " + classType);
    }

    // ========================================

    /**
     * Parses Minecraft's JSON-like tag text, as used by the give command.
     */
    public static NBTTagCompound fromJson(String json)
    {
        // Any other kind of tag, such as a list, is rejected here with the text in the message.
        NBTBase tag = parse(json);

        if (tag instanceof NBTTagCompound)
        {
            return (NBTTagCompound) tag;
        }

        throw new IllegalArgumentException("Not a compound tag: " + json);
    }

    // The list counterpart of fromJson, rejecting any tag that is not a list.
    public static NBTTagList listFromJson(String json)
    {
        NBTBase tag = parse(json);

        if (tag instanceof NBTTagList)
        {
            return (NBTTagList) tag;
        }

        throw new IllegalArgumentException("Not a list tag: " + json);
    }

    private static NBTBase parse(String json)
    {
        try
        {
            // Text that does not parse surfaces as an IllegalArgumentException that keeps the
            // NBTException as its cause.
            return JsonToNBT.func_150315_a(json);
        }
        catch (NBTException e)
        {
            throw new IllegalArgumentException("Invalid tag text: " + json, e);
        }
    }
}
