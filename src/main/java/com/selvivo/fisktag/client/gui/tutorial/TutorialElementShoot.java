/*
 * Prompts the player to use the attack key while holding a fisktag weapon, and then shows a
 * description for 80 ticks with a 10-tick timeout. This class defines no closing condition of its
 * own.
 */
package com.selvivo.fisktag.client.gui.tutorial;

import com.selvivo.fisktag.common.item.ItemFTWeapon;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;

public class TutorialElementShoot extends TutorialElementKeybind
{
    public TutorialElementShoot()
    {
        super(MC.field_71474_y.field_74312_F, "fisktag.tutorial.shoot");

        this.child = TutorialElementTimed.wrap(new TutorialElementText(new ChatComponentTranslation("fisktag.tutorial.shoot.desc")), 80, 10);
    }

    @Override
    public boolean shouldTrigger(TutorialHandler handler)
    {
        ItemStack stack = MC.field_71439_g.func_70694_bm();
        return stack != null && ItemFTWeapon.get(stack) != null;
    }
}
