/*
 * The operations an executor can run on a schematic: load, clear or project.
 */
package com.selvivo.fisktag.schematic;

public enum SchematicOperation
{
    LOAD,
    CLEAR,
    PROJECT
}
