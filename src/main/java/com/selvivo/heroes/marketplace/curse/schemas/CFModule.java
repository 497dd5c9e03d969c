/*
 * A named entry inside a CurseForge file, with its numeric fingerprint.
 */
package com.selvivo.heroes.marketplace.curse.schemas;

public class CFModule
{
    public String name;
    public long fingerprint;
}
