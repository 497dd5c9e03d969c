package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.proxy.CommonProxy;

import java.util.function.Predicate;

/**
 * Detects a double tap of a movement input on the local client: a second press within 7 ticks of
 * the first runs the action. Each modifier keeps its own instances, one per input.
 */
public class ToggleInput
{
    private final Predicate<CommonProxy.IMovementInput> input;

    private boolean prevInput;
    private int toggleTimer;

    public ToggleInput(Predicate<CommonProxy.IMovementInput> input)
    {
        this.input = input;
    }

    /**
     * Call once per tick. Presses are tracked even while disabled, so a press made then cannot
     * complete a double tap once enabled.
     */
    public void tick(boolean enable, Runnable action)
    {
        boolean flag = input.test(FiskHeroes.proxy.getMovementInput());

        // Counted down before the press is checked. A press at tick 0 sets 7, so a second press 6
        // ticks later still finds 1, but one 7 ticks later finds 0 and starts a new window.
        if (toggleTimer > 0)
        {
            --toggleTimer;
        }

        // Only the edge from released to pressed counts, so a held input is a single press.
        if (flag && !prevInput)
        {
            if (toggleTimer > 0 && enable)
            {
                // Cleared so a third quick press starts a new window instead of firing again.
                toggleTimer = 0;
                action.run();
            }
            else
            {
                toggleTimer = 7;
            }
        }

        prevInput = flag;
    }

    protected void reset()
    {
        // prevInput is kept, so an input still held is not taken as a new press.
        toggleTimer = 0;
    }
}
