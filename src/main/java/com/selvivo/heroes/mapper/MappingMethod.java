/*
 * Describes one mapped method and its parameters. construct admits a method only when its
 * modifiers and annotations allow it and when isNative finds no matching declaration up the
 * superclass chain. It then fills params and desc, preferring a MapperDefaults template over the
 * method's own ParamNames, ParamDescs, ParamType and Desc annotations.
 */
package com.selvivo.heroes.mapper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MappingMethod
{
    public List<MappingParameter> params;
    public String name;
    public String returns;
    public String desc;

    /**
     * Holds true or null, never false.
     */
    public Boolean deprecated;

    public MappingMethod(String name, String returns, boolean deprecated)
    {
        this.name = name;
        this.returns = returns;
        this.deprecated = deprecated ? true : null;
    }

    /**
     * Example: "setScale class
     * com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS[float]". isNative builds the
     * same text by hand, so the two must stay in step.
     */
    public static String toString(Method m)
    {
        return m.getName() + ' ' + m.getReturnType() + Arrays.toString(m.getParameterTypes());
    }

    /**
     * Recurses to the top of the chain before adding entries. Every declared method of every
     * superclass is added, whatever its access, as its modifier bits followed by its toString
     * signature.
     */
    public static void getInheritedMethods(Class<?> c, Set<String> set)
    {
        if (c != null)
        {
            getInheritedMethods(c.getSuperclass(), set);

            for (Method m : c.getDeclaredMethods())
            {
                set.add(m.getModifiers() + " " + toString(m));
            }
        }
    }

    /**
     * A declaring class with no superclass, such as Object or an interface, makes the method count
     * as native outright.
     */
    public static boolean isNative(Method m)
    {
        Class<?> c = m.getDeclaringClass();

        if (c.getSuperclass() == null)
        {
            return true;
        }

        Set<String> set = new HashSet<>();
        getInheritedMethods(c.getSuperclass(), set);

        // Modifiers are part of the key. A public override (1) of a public abstract method (1025)
        // is therefore not found and still counts as native.
        return !set.contains(m.getModifiers() + " " + m.getName() + " " + m.getReturnType() + Arrays.toString(m.getParameterTypes()));
    }

    public static MappingMethod construct(Method m, String group)
    {
        // This is the same inclusion rule as for fields, plus isNative. The method returns null
        // when any part fails.
        if (!Modifier.isStatic(m.getModifiers()) && (m.isAnnotationPresent(Accessor.ForceInclude.class) || Modifier.isPublic(m.getModifiers()) && !m.isAnnotationPresent(Accessor.Hide.class)) && isNative(m))
        {
            MappingMethod method = new MappingMethod(m.getName(), Mapper.className(m.getReturnType()), m.isAnnotationPresent(Deprecated.class));

            if (!MapperDefaults.load(m, method, group))
            {
                load(m, method);
            }
            return method;
        }
        return null;
    }

    /**
     * Parameters are listed in declaration order. ParamNames and ParamDescs need at least one
     * entry per parameter, and every ParamType index must be below the parameter count; otherwise
     * an ArrayIndexOutOfBoundsException is thrown.
     */
    public static void load(Method m, MappingMethod method)
    {
        Accessor.ParamNames paramNames = m.getAnnotation(Accessor.ParamNames.class);
        Accessor.ParamDescs paramDescs = m.getAnnotation(Accessor.ParamDescs.class);
        Accessor.Desc methodDesc = m.getAnnotation(Accessor.Desc.class);

        String[] types = new String[m.getParameters().length];

        // Explicit ParamType values override the derived type name at their index. If two entries
        // share an index, the later one wins.
        for (Accessor.ParamType type : m.getAnnotationsByType(Accessor.ParamType.class))
        {
            types[type.index()] = type.value();
        }

        for (int i = 0; i < m.getParameters().length; i++)
        {
            // Indexes without a ParamType fall back to Mapper.className of the reflected parameter
            // type.
            String type = types[i] != null ? types[i] : Mapper.className(m.getParameters()[i].getType());
            String name = null;
            String desc = null;

            if (paramNames != null)
            {
                name = paramNames.value()[i];
            }
            if (paramDescs != null)
            {
                desc = paramDescs.value()[i];
            }
            // params is created lazily, so a method with no parameters keeps params null rather
            // than an empty list.
            if (method.params == null)
            {
                method.params = new ArrayList<>();
            }
            method.params.add(new MappingParameter(type, name, desc));
        }

        if (methodDesc != null)
        {
            method.desc = String.join("\n", methodDesc.value());
        }
    }
}
