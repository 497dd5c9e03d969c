package com.selvivo.heroes.common.data;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

/**
 * A class together with its generic parameters, for example List of Integer, so values can be read
 * back with their element types known.
 */
public class ClassType<T>
{
    private final Class<T> type;
    private final ClassType<?>[] params;

    public ClassType(Class<T> type, ClassType<?>... params)
    {
        this.type = type;
        // Empty for a plain class. The array is kept as given.
        this.params = params;
    }

    /**
     * Builds the type tree of a reflected type, such as a field's generic type. Wildcards take
     * their upper bound.
     */
    public static ClassType<?> construct(Type type)
    {
        if (type instanceof Class)
        {
            return new ClassType<>((Class<?>) type);
        }
        else if (type instanceof ParameterizedType)
        {
            ParameterizedType p = (ParameterizedType) type;
            // Each type argument is built recursively, so Map of String to List of Integer keeps
            // both levels.
            return new ClassType<>((Class<?>) p.getRawType(), Arrays.stream(p.getActualTypeArguments()).map(ClassType::construct).toArray(ClassType[]::new));
        }
        else if (type instanceof WildcardType)
        {
            // A "? super X" wildcard has Object as its upper bound, so it reads as Object.
            return construct(((WildcardType) type).getUpperBounds()[0]);
        }
        else if (type instanceof GenericArrayType)
        {
            Class<?> component = construct(((GenericArrayType) type).getGenericComponentType()).getType();
            // Only the erased array class is kept. A List of String array becomes List[] with no
            // parameters.
            return new ClassType<>(java.lang.reflect.Array.newInstance(component, 0).getClass());
        }

        // Type variables and any other kind of type become Object.
        return new ClassType<>(Object.class);
    }

    public Class<T> getType()
    {
        return type;
    }

    /**
     * The first generic parameter.
     */
    public <P> ClassType<P> getParam()
    {
        return getParam(0);
    }

    public <P> ClassType<P> getParam(int index)
    {
        // An index past the end gives Object rather than throwing. A negative index still throws.
        return index < params.length ? (ClassType<P>) params[index] : (ClassType<P>) new ClassType<>(Object.class);
    }

    @Override
    public String toString()
    {
        if (params.length == 0)
        {
            return type.getSimpleName();
        }

        StringBuilder builder = new StringBuilder(type.getSimpleName()).append('<');

        for (int i = 0; i < params.length; ++i)
        {
            // Parameters print recursively, giving "Map<String, List<Integer>>".
            builder.append(i > 0 ? ", " : "").append(params[i]);
        }

        return builder.append('>').toString();
    }
}
