/*
 * Runtime annotation for types that names them with a string value and the HeroPack class they
 * belong to.
 */
package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.pack.HeroPack;
import com.selvivo.heroes.pack.NativeHeroPack;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HeroSupplier
{
    String value();

    /**
     * If none is given, NativeHeroPack is used.
     */
    Class<? extends HeroPack> packClass() default NativeHeroPack.class;

}
