/*
 * Holds one author of a CurseForge mod as decoded by Gson, with a readable toString.
 */
package com.selvivo.heroes.marketplace.curse.schemas;

public class CFAuthor
{
    public int id;
    public String name;
    public String url;

    @Override
    public String toString()
    {
        return "CFAuthor [id=" + id + ", name=" + name + ", url=" + url + "]";
    }
}
