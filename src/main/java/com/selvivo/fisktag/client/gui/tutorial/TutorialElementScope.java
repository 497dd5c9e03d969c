/*
 * Prompts the player to use the scope key whenever the held weapon has a scope. It closes once the
 * key has been held without a break for more than 10 ticks, after which the handler waits 10
 * ticks; it has no child.
 */
package com.selvivo.fisktag.client.gui.tutorial;

import com.selvivo.fisktag.common.weapon.FiskTagWeapon;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.item.ItemStack;

public class TutorialElementScope extends TutorialElementKeybind
{
    private int duration;

    public TutorialElementScope()
    {
        super(MC.field_71474_y.field_74313_G, "fisktag.tutorial.scope");
        this.closeTimeout = 10;
    }

    @Override
    public boolean shouldTrigger(TutorialHandler handler)
    {
        ItemStack stack = MC.field_71439_g.func_70694_bm();
        // Triggers only when the weapon lookup is present and getScope maps to a non-null value.
        return stack != null && FiskTagWeapon.get(stack).map(FiskTagWeapon::getScope).isPresent();
    }

    @Override
    public void onUpdate()
    {
        if (GameSettings.func_100015_a(MC.field_71474_y.field_74313_G))
        {
            duration++;
        }
        else
        {
            duration = 0;
        }

        // A release resets the count, so the 11th consecutive held tick is the one that closes.
        if (duration > 10)
        {
            this.close();
        }
    }
}
