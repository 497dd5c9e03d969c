/*
 * Prompts the player to scroll for abilities: the text names scroll in gold, and then a
 * description follows for 100 ticks with a 10-tick close timeout. It triggers only when the
 * player's current hero answers true to its "fisktagScroll" function.
 */
package com.selvivo.fisktag.client.gui.tutorial;

import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;

import net.minecraft.util.ChatComponentTranslation;

public class TutorialElementAbility extends TutorialElementKeybind
{
    public TutorialElementAbility()
    {
        // The key code supplier can be null here because isScroll being true means render never
        // queries it.
        super(null, true, () -> new ChatComponentTranslation("fisktag.tutorial.ability", createScrollTranslation()));

        this.child = TutorialElementTimed.wrap(new TutorialElementText(new ChatComponentTranslation("fisktag.tutorial.ability.desc")), 100, 10);
    }

    @Override
    public boolean shouldTrigger(TutorialHandler handler)
    {
        HeroIteration iter = HeroTracker.iter(MC.field_71439_g);
        return iter != null && iter.hero.getFuncBoolean(MC.field_71439_g, "fisktagScroll", false);
    }
}
