// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Cancelable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.stats.Achievement;

/**
 * Fired when a server player is about to get an achievement; cancelling withholds it.
 */
@Cancelable
public class AchievementEvent extends PlayerEvent
{
    public final Achievement achievement;

    public AchievementEvent(EntityPlayer player, Achievement achievement)
    {
        super(player);
        this.achievement = achievement;
    }
}
