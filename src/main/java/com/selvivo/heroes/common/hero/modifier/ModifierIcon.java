/*
 * Holds a predicate on an entity with integer x and y, all in final fields; hovering, for one,
 * builds it from Vars.HOVERING.
 */
package com.selvivo.heroes.common.hero.modifier;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;

public class ModifierIcon
{
    public final Predicate<Entity> predicate;
    public final int x;
    public final int y;
    
    public ModifierIcon(Predicate<Entity> predicate, int x, int y)
    {
        this.predicate = predicate;
        this.x = x;
        this.y = y;
    }
}
