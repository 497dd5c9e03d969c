/*
 * Holds the mapped methods and fields of one class, plus a parent name.
 */
package com.selvivo.heroes.mapper;

import java.util.ArrayList;
import java.util.List;

public class MappingClass
{
    public List<MappingMethod> methods = new ArrayList<>();
    public List<MappingField> fields = new ArrayList<>();
    public String parent;
}
