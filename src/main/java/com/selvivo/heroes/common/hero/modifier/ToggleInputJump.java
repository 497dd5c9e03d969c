package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.proxy.CommonProxy;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Double tapping jump, as creative flight does. The action is told true on a double tap and false
 * whenever disable is set.
 */
public class ToggleInputJump extends ToggleInput
{
    public ToggleInputJump()
    {
        super(CommonProxy.IMovementInput::jump);
    }

    /**
     * A player allowed to fly by its capabilities keeps the double tap for that flight, so it is
     * not taken here.
     */
    public void tick(EntityPlayer player, boolean disable, boolean enable, Consumer<Boolean> action)
    {
        if (disable)
        {
            // Every tick disable is set, the window is dropped and false is sent again.
            reset();
            action.accept(false);
        }

        // Disable also clears enable, so a double tap never fires in the same tick as the false.
        tick(enable && !disable && !player.field_71075_bZ.field_75101_c, () -> action.accept(true));
    }
}
