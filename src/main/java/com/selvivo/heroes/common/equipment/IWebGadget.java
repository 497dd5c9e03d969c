package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.client.animation.Animation;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Equipment fired from the web shooters, which alternate between the hands. TICKS_SINCE_WEBSHOOT
 * counts the ticks since each hand last shot.
 */
public interface IWebGadget
{
    /**
     * The hand that shot longer ago: 0 for the right, 1 for the left. The right hand goes first
     * when both are equally rested.
     */
    default int getShootSide(EntityLivingBase entity)
    {
        short ticks = Vars.TICKS_SINCE_WEBSHOOT.get(entity);
        // A higher count means a longer rest. With right at 3 and left at 10 the left hand (1)
        // shoots.
        return SplitShort.RIGHT.get(ticks) < SplitShort.LEFT.get(ticks) ? 1 : 0;
    }

    /**
     * Resets the shooting hand's counter and plays its shooting animation. Reads the side before
     * resetting, so call it after the web was fired.
     */
    default void doUseAnimation(EntityPlayer player)
    {
        short ticks = Vars.TICKS_SINCE_WEBSHOOT.get(player);
        int left = SplitShort.LEFT.get(ticks);
        int right = SplitShort.RIGHT.get(ticks);

        // The side is decided from the counts read above, before either is reset.
        if (getShootSide(player) == 1)
        {
            // Only the shooting hand's half is zeroed, and the other hand keeps its count.
            Vars.TICKS_SINCE_WEBSHOOT.set(player, SplitShort.bake(0, right));
            Vars.PLAYER_ANIMATION.get(player).add(Animation.WEB_SHOOT_LEFT, 4);
        }
        else
        {
            Vars.TICKS_SINCE_WEBSHOOT.set(player, SplitShort.bake(left, 0));
            Vars.PLAYER_ANIMATION.get(player).add(Animation.WEB_SHOOT_RIGHT, 4);
        }
    }
}
