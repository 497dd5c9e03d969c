/*
 * Declares an empty class with no fields or methods.
 */
package com.selvivo.heroes.mapper;

public class MappingModifier
{

}
