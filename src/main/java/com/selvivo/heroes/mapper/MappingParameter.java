/*
 * Holds three public, mutable strings that are given together when the object is built: a type, a
 * name and a desc.
 */
package com.selvivo.heroes.mapper;

public class MappingParameter
{
    public String type;
    public String name;
    public String desc;

    public MappingParameter(String type, String name, String desc)
    {
        this.type = type;
        this.name = name;
        this.desc = desc;
    }
}
