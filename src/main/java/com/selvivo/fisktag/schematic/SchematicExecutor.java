/*
 * Contract for carrying out a schematic operation through an agent.
 */
package com.selvivo.fisktag.schematic;

public interface SchematicExecutor
{
    void execute(SchematicAgent agent, SchematicOperation op);
}
