/*
 * Describes one mapped field. construct decides from modifiers and annotations whether the field
 * is listed, then builds the entry. The description comes from a MapperDefaults template or,
 * failing that, from the field's own Desc. A default value is read from a sample object when one
 * is given.
 */
package com.selvivo.heroes.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class MappingField
{
    public String name, type;
    public String desc;
    public boolean assignable;

    /**
     * Holds true or null, never false.
     */
    public Boolean deprecated;
    public String defVal;

    public MappingField(String name, String type, boolean assignable, boolean deprecated)
    {
        this.name = name;
        this.type = type;
        this.assignable = assignable;
        this.deprecated = deprecated ? true : null;
    }

    /**
     * For class types, Class.toString adds a "class " prefix, giving for example "texture class
     * com.selvivo.heroes.client.pack.json.hero.MultiTexture".
     */
    public static String toString(Field f)
    {
        return f.getName() + ' ' + f.getType();
    }

    public static MappingField construct(Field f, String group, Object obj) throws IllegalArgumentException, IllegalAccessException
    {
        // && binds tighter than ||, so the test is: non-static and (ForceInclude, or public
        // without Hide). ForceInclude therefore admits even non-public or Hide-annotated fields.
        if (!Modifier.isStatic(f.getModifiers()) && (f.isAnnotationPresent(Accessor.ForceInclude.class) || Modifier.isPublic(f.getModifiers()) && !f.isAnnotationPresent(Accessor.Hide.class)))
        {
            MappingField field = new MappingField(f.getName(), Mapper.className(f.getType()), !Modifier.isFinal(f.getModifiers()), f.isAnnotationPresent(Deprecated.class));

            if (!MapperDefaults.load(f, field, group))
            {
                load(f, field);
            }
            // A default is recorded only when obj is non-null and the type is primitive, String or
            // annotated HasDefaultValue. A null String value becomes the text "null". f.get's
            // IllegalAccessException propagates to the caller.
            if (obj != null && (f.getType().isPrimitive() || f.getType() == String.class || f.getType().isAnnotationPresent(Accessor.HasDefaultValue.class)))
            {
                field.defVal = String.valueOf(f.get(obj));
            }
            return field;
        }
        return null;
    }

    /**
     * Leaves desc null when the field carries no Desc annotation.
     */
    public static void load(Field f, MappingField field)
    {
        Accessor.Desc fieldDesc = f.getAnnotation(Accessor.Desc.class);

        if (fieldDesc != null)
        {
            field.desc = String.join("\n", fieldDesc.value());
        }
    }
}
