/*
 * Prompts the player to use the key bound at this settings field while a game is in progress. It
 * closes when the key is released after being held more than 4 ticks, and then shows a description
 * for 120 ticks with a 20-tick timeout.
 */
package com.selvivo.fisktag.client.gui.tutorial;

import com.selvivo.fisktag.util.FTHelper;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ChatComponentTranslation;

public class TutorialElementLoadout extends TutorialElementKeybind
{
    private int duration;

    public TutorialElementLoadout()
    {
        super(MC.field_71474_y.field_151445_Q, "fisktag.tutorial.loadout");

        this.child = TutorialElementTimed.wrap(new TutorialElementText(new ChatComponentTranslation("fisktag.tutorial.loadout.desc")), 120, 20);
    }

    @Override
    public boolean shouldTrigger(TutorialHandler handler)
    {
        return FTHelper.isGameInProgress(MC.field_71441_e);
    }

    @Override
    public void onUpdate()
    {
        // Counts consecutive ticks the key is held.
        if (GameSettings.func_100015_a(MC.field_71474_y.field_151445_Q))
        {
            duration++;
        }
        else
        {
            // Taps of 4 ticks or less do not count, and the count resets on every release.
            if (duration > 4)
            {
                this.close();
            }

            duration = 0;
        }
    }
}
