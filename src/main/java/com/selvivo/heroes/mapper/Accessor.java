/*
 * Runtime-retained annotations for marking types and their members. Accessor's value picks one of
 * four category labels, with ACCESSORS as the default. The nested annotations attach description
 * lines, parameter names, parameter descriptions and parameter types to methods and fields, and
 * include or hide flags.
 */
package com.selvivo.heroes.mapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Accessor
{
    String ACCESSORS = "JS Accessors";
    String EFFECTS = "JS Hero Renderer Effects";
    String PROPERTIES = "JS Hero Renderer Properties";
    String RESOURCES = "JS Renderer Resources";
    
    String value() default ACCESSORS;
    
    @Target({ElementType.METHOD, ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Desc
    {
        // Both phase notes begin with two line breaks, so they stand as a separate paragraph when
        // joined after other text.
        String PHASE_INIT = "\n\nCan only be invoked during the init() phase.";
        String PHASE_EVAL = "\n\nCan only be invoked in global scope.";
        
        String[] value();
    }
    
    @Target({ElementType.METHOD, ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ForceInclude { }
    
    @Target({ElementType.METHOD, ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Hide { }
    
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface HasDefaultValue { }
    
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ParamDescs
    {
        String[] value();
    }
    
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ParamNames
    {
        String[] value();
    }
    
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface ParamTypes
    {
        ParamType[] value();
    }
    
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @Repeatable(ParamTypes.class)
    public @interface ParamType
    {
        /**
         * Defaults to 0 when only the type string is given.
         */
        int index() default 0;
        String value();
    }
}
