package com.selvivo.heroes.common.recipe.pizza;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.StatCollector;

/**
 * A potion effect a slice of pizza gives. Amplified effects go one level higher.
 */
public class PizzaEffect
{
    private final Potion potion;
    private final int duration;

    public PizzaEffect(Potion potion, int duration)
    {
        this.potion = potion;
        this.duration = duration;
    }

    /**
     * amplifier 0 is level I. Potions passing func_76403_b get func_76402_a once at full strength
     * and ignore duration; the rest get a timed effect.
     */
    public void apply(EntityLivingBase entity, int amplifier)
    {
        if (potion.func_76403_b())
        {
            potion.func_76402_a(entity, entity, amplifier, 1.0D);
        }
        else
        {
            entity.func_70690_d(new PotionEffect(potion.field_76415_H, duration, amplifier));
        }
    }

    /**
     * The potion's name, with the level for an amplified effect.
     */
    public String getDescription(int amplifier)
    {
        String s = StatCollector.func_74838_a(potion.func_76393_a());

        if (amplifier > 0)
        {
            s += " " + StatCollector.func_74838_a("potion.potency." + amplifier);
        }

        return s;
    }
}
