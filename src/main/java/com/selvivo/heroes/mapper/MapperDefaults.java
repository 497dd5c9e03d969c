/*
 * Supplies shared descriptions and parameter names for fields and methods that many mapped classes
 * declare, so each class need not repeat the annotations. init scans the public instance fields of
 * this class and the public instance methods of the two nested abstract classes. For each one it
 * stores a signature key and a callback that copies that template member's annotations into a
 * mapping entry. MappingField.construct and MappingMethod.construct then call load with a
 * reflected member and a group name. When the group check passes and the signature has an entry,
 * the template's annotations are used in place of the member's own. init must run before any load
 * call, or every lookup misses and load returns false.
 */
package com.selvivo.heroes.mapper;

import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.CachedColor;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectJS;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class MapperDefaults
{
    /**
     * Keys come from MappingMethod.toString: name, return type and parameter types. Each value
     * fills a MappingMethod from the template method with that signature.
     */
    private static final Map<String, Consumer<MappingMethod>> METHODS = new HashMap<>();
    /**
     * Keys come from MappingField.toString (name and type). For example, "opacity float" maps to a
     * callback that copies the Desc of the opacity field below.
     */
    private static final Map<String, Consumer<MappingField>> FIELDS = new HashMap<>();

    /**
     * These instance fields are templates whose annotations get copied. A mapped field matches
     * only when both its name and its type are the same, such as a public float named opacity.
     */
    @MapperDefaults.Include(MapperDefaults.Include.RENDERING)
    @Accessor.Desc("The opacity of this object.")
    public float opacity;
    @MapperDefaults.Include(MapperDefaults.Include.RENDERING)
    @Accessor.Desc("Whether or not this effect should render a second mirrored version of itself on the opposite side / anchor body part.")
    public boolean mirror;
    @MapperDefaults.Include(MapperDefaults.Include.RENDERING)
    @Accessor.Desc("The texture of this object.")
    public MultiTexture texture;
    @MapperDefaults.Include(MapperDefaults.Include.RENDERING)
    @Accessor.Desc("The color of this object.")
    public CachedColor color;
    @MapperDefaults.Include(MapperDefaults.Include.RENDERING)
    @Accessor.Desc("The anchor for this object, determining which body part (if any) that this will render attached to.")
    public AnchorHolder anchor;

    /**
     * Registration order does not matter. The Effects and Props methods return different types, so
     * their keys never collide even where names and parameters match. A second call only replaces
     * entries with equivalent ones.
     */
    public static void init()
    {
        registerFields(MapperDefaults.class);
        registerMethods(MapperDefaults.Effects.class);
        registerMethods(MapperDefaults.Props.class);
    }

    /**
     * getMethods lists only public methods, including inherited ones. Static methods are skipped
     * because construct never maps static members.
     */
    private static void registerMethods(Class<?> c)
    {
        for (Method m : c.getMethods())
        {
            if (!Modifier.isStatic(m.getModifiers()))
            {
                // The lambda captures m, the template method, so the annotations read come from
                // the template. The MappingMethod passed in belongs to the member being mapped.
                METHODS.put(MappingMethod.toString(m), method -> MappingMethod.load(m, method));
            }
        }
    }

    private static void registerFields(Class<?> c)
    {
        for (Field f : c.getFields())
        {
            if (!Modifier.isStatic(f.getModifiers()))
            {
                // The lambda captures the template field f, so its Desc is what gets copied into
                // the mapped field's entry.
                FIELDS.put(MappingField.toString(f), field -> MappingField.load(f, field));
            }
        }
    }

    /**
     * Returns true only when template annotations were applied, which tells the caller to skip the
     * member's own annotations. It returns false when the Include pattern rejects the group or
     * when no template has this signature.
     */
    public static boolean load(Method m, MappingMethod method, String group)
    {
        MapperDefaults.Include include = m.getAnnotation(MapperDefaults.Include.class);

        // The Include read here is the one on the member passed in. String.matches treats its
        // value as a regex that must match the whole group name. A member without Include passes
        // for every group.
        if (include == null || group.matches(include.value()))
        {
            Consumer<MappingMethod> c = METHODS.get(MappingMethod.toString(m));

            if (c != null)
            {
                c.accept(method);
                return true;
            }
        }
        return false;
    }

    /**
     * Field counterpart of the method overload above. It applies the same group test and the same
     * true/false meaning to the FIELDS table.
     */
    public static boolean load(Field f, MappingField field, String group)
    {
        MapperDefaults.Include include = f.getAnnotation(MapperDefaults.Include.class);

        if (include == null || group.matches(include.value()))
        {
            Consumer<MappingField> c = FIELDS.get(MappingField.toString(f));

            if (c != null)
            {
                c.accept(field);
                return true;
            }
        }
        return false;
    }

    /**
     * The value is a regex over group names, tested with String.matches against the group passed
     * to load.
     */
    @Target({ ElementType.FIELD, ElementType.METHOD })
    @Retention(RetentionPolicy.RUNTIME)
    public static @interface Include
    {
        // This alternation matches exactly one of three whole group names. "JS Renderer Resources"
        // matches, but a longer name that merely contains one of them does not.
        String RENDERING = "JS Hero Renderer Effects|JS Hero Renderer Properties|JS Renderer Resources";

        String value();
    }

    /**
     * Abstract, so its methods only provide signatures and annotations to register. The
     * HeroEffectJS return type is part of each key.
     */
    private static abstract class Effects
    {
        @MapperDefaults.Include("JS Hero Renderer Effects")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The X-coordinate to offset this effect by", "The Y-coordinate to offset this effect by", "The Z-coordinate to offset this effect by" })
        @Accessor.Desc("Sets the offset of this effect relative to its anchor point to the specified amount in pixels.")
        public abstract HeroEffectJS setOffset(float x, float y, float z);

        @MapperDefaults.Include("JS Hero Renderer Effects")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The angle by which to rotate this effect around the X-axis", "The angle by which to rotate this effect around the Y-axis", "The angle by which to rotate this effect around the Z-axis" })
        @Accessor.Desc("Sets the rotation of this effect relative to its anchor point to the specified amount in degrees.")
        public abstract HeroEffectJS setRotation(float x, float y, float z);

        @MapperDefaults.Include("JS Hero Renderer Effects")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The X-factor to scale this effect by", "The Y-factor to scale this effect by", "The Z-factor to scale this effect by" })
        @Accessor.Desc("Sets the scale of this effect to the specified factor.")
        public abstract HeroEffectJS setScale(float x, float y, float z);

        /**
         * This overload's key ends in "[float]", while the three-argument one ends in "[float,
         * float, float]", so each gets its own entry.
         */
        @MapperDefaults.Include("JS Hero Renderer Effects")
        @Accessor.ParamNames("scale")
        @Accessor.ParamDescs("The factor to scale this effect by")
        @Accessor.Desc("Sets the scale of this effect to the specified factor.")
        public abstract HeroEffectJS setScale(float scale);
    }

    /**
     * Mirrors Effects, but with HeroRenderProp as the return type. A mapped method therefore picks
     * up the property wording or the effect wording according to what it returns.
     */
    private static abstract class Props
    {
        @MapperDefaults.Include("JS Hero Renderer Properties")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The X-coordinate to offset this property by", "The Y-coordinate to offset this property by", "The Z-coordinate to offset this property by" })
        @Accessor.Desc("Sets the offset of this property relative to its anchor point to the specified amount in pixels.")
        public abstract HeroRenderProp setOffset(float x, float y, float z);

        @MapperDefaults.Include("JS Hero Renderer Properties")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The angle by which to rotate this property around the X-axis", "The angle by which to rotate this property around the Y-axis", "The angle by which to rotate this property around the Z-axis" })
        @Accessor.Desc("Sets the rotation of this property relative to its anchor point to the specified amount in degrees.")
        public abstract HeroRenderProp setRotation(float x, float y, float z);

        @MapperDefaults.Include("JS Hero Renderer Properties")
        @Accessor.ParamNames({ "x", "y", "z" })
        @Accessor.ParamDescs({ "The X-factor to scale this property by", "The Y-factor to scale this property by", "The Z-factor to scale this property by" })
        @Accessor.Desc("Sets the scale of this property to the specified factor.")
        public abstract HeroRenderProp setScale(float x, float y, float z);

        @MapperDefaults.Include("JS Hero Renderer Properties")
        @Accessor.ParamNames("scale")
        @Accessor.ParamDescs("The factor to scale this property by")
        @Accessor.Desc("Sets the scale of this property to the specified factor.")
        public abstract HeroRenderProp setScale(float scale);
    }
}
