// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common.util;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sun.misc.Unsafe;

/**
 * Adds a constant to an enum at run time: built with the enum's own constructor (name, next
 * ordinal, then the given arguments) and appended to what values() returns.
 */
public class EnumHelper
{
    public static <T extends Enum<?>> T addEnum(Class<T> enumType, String enumName, Class<?>[] paramTypes, Object[] paramValues)
    {
        try
        {
            Field valuesField = null;

            for (Field field : enumType.getDeclaredFields())
            {
                if (field.isSynthetic() && field.getType().isArray() && field.getType().getComponentType() == enumType)
                {
                    valuesField = field;
                    break;
                }
            }

            MethodHandles.Lookup lookup = MethodHandles.privateLookupIn(enumType, MethodHandles.lookup());
            T[] previousValues = (T[]) lookup.unreflectGetter(valuesField).invoke();
            List<Class<?>> types = new ArrayList<>();
            types.add(String.class);
            types.add(int.class);
            types.addAll(Arrays.asList(paramTypes));
            MethodHandle constructor = lookup.findConstructor(enumType, MethodType.methodType(void.class, types));
            List<Object> args = new ArrayList<>();
            args.add(enumName);
            args.add(previousValues.length);
            args.addAll(Arrays.asList(paramValues));
            T newValue = (T) constructor.invokeWithArguments(args);

            T[] values = (T[]) Array.newInstance(enumType, previousValues.length + 1);
            System.arraycopy(previousValues, 0, values, 0, previousValues.length);
            values[previousValues.length] = newValue;

            Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Unsafe unsafe = (Unsafe) unsafeField.get(null);
            // The new array is written to the values field, but Class's cached enum constants are
            // not cleared here, unlike Forge, which resets that cache. If Enum.valueOf or
            // getEnumConstants ran before this call, they may not see the new constant.
            unsafe.putObjectVolatile(unsafe.staticFieldBase(valuesField), unsafe.staticFieldOffset(valuesField), values);
            return newValue;
        }
        catch (Throwable e)
        {
            throw new RuntimeException(String.format("Could not add the enum value %s to %s", enumName, enumType.getName()), e);
        }
    }
}
