// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import net.minecraft.client.settings.GameSettings;

/**
 * Movement input read from the movement key bindings each tick, as vanilla: sneaking slows it to
 * 0.3.
 */
public class MovementInputFromOptions extends MovementInput
{
    private final GameSettings field_78903_e;

    public MovementInputFromOptions(GameSettings settings)
    {
        field_78903_e = settings;
    }

    @Override
    public void func_78898_a()
    {
        field_78902_a = 0.0F;
        field_78900_b = 0.0F;

        if (field_78903_e.field_74351_w.func_151470_d())
        {
            ++field_78900_b;
        }

        if (field_78903_e.field_74368_y.func_151470_d())
        {
            --field_78900_b;
        }

        if (field_78903_e.field_74370_x.func_151470_d())
        {
            ++field_78902_a;
        }

        if (field_78903_e.field_74366_z.func_151470_d())
        {
            --field_78902_a;
        }

        field_78901_c = field_78903_e.field_74314_A.func_151470_d();
        field_78899_d = field_78903_e.field_74311_E.func_151470_d();

        if (field_78899_d)
        {
            field_78902_a = (float) ((double) field_78902_a * 0.3D);
            field_78900_b = (float) ((double) field_78900_b * 0.3D);
        }
    }
}
