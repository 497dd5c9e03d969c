/*
 * Read-only script view of a Quiver: the enchantment flag and the per-slot arrow counts are read
 * from it at call time.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.mapper.Accessor.Desc;
import com.selvivo.heroes.mapper.Accessor.ParamNames;

/**
 * Script view of an equipped quiver and its five arrow slots. A null value stays null.
 */
@Accessor
public class JSQuiver
{
    private final Quiver quiver;

    private JSQuiver(Quiver quiver)
    {
        this.quiver = quiver;
    }

    public static JSQuiver wrap(Quiver quiver)
    {
        // Null maps to null, so an existing JSQuiver always holds a quiver and the getters below
        // use it without a check.
        return quiver != null ? new JSQuiver(quiver) : null;
    }

    @Desc("Checks if this quiver is enchanted.")
    public boolean isEnchanted()
    {
        return quiver.isEnchanted();
    }

    @ParamNames("slot")
    @Desc("Gets the number of arrows in the specified slot (0-4) of this quiver.")
    public int getArrowAmount(int slot)
    {
        // The slot number goes to Quiver.get unchanged, and the count is the value of the slot it
        // returns.
        return quiver.get(slot).getValue();
    }
}
