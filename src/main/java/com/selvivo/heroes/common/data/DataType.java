/*
 * Lists the value kinds a pack can declare for a data variable. Each kind has its Java class, a
 * default value and a factory that builds the variable. The two interpolated kinds share Float and
 * Double with the plain kinds but use another variable class.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.data.var.DataVarDynamic;
import com.selvivo.heroes.common.data.var.DataVarInterpDynamic;

import java.util.function.Function;

public enum DataType
{
    INTEGER(Integer.class, 0, DataVarDynamic::new),
    SHORT(Short.class, (short) 0, DataVarDynamic::new),
    BYTE(Byte.class, (byte) 0, DataVarDynamic::new),
    LONG(Long.class, 0L, DataVarDynamic::new),
    FLOAT(Float.class, 0F, DataVarDynamic::new),
    DOUBLE(Double.class, 0D, DataVarDynamic::new),
    /**
     * STRING is the only kind whose default is null.
     */
    STRING(String.class, null, DataVarDynamic::new),
    BOOLEAN(Boolean.class, false, DataVarDynamic::new),

    FLOAT_INTERP(Float.class, 0F, DataVarInterpDynamic::new),
    DOUBLE_INTERP(Double.class, 0D, DataVarInterpDynamic::new);

    public final ClassType classType;
    public final Object defValue;
    @SuppressWarnings("rawtypes")
    private final Function<Object, DataVar> function;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    DataType(Class type, Object defVal, Function<Object, DataVar> func)
    {
        classType = new ClassType(type);
        defValue = defVal;
        function = func;
    }

    public DataVar<?> create(Object defVal)
    {
        // defVal is handed to the factory as given, without checking it against classType.
        return function.apply(defVal);
    }

    public static DataType get(String key)
    {
        try
        {
            // valueOf needs the exact constant name, so "float" returns null, not FLOAT.
            return valueOf(key);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
