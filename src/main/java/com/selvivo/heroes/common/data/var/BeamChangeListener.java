/*
 * Turns changes of a beam-style variable into sound dispatches on a hero's modifiers. The asBool
 * and asFloat factories build TriConsumer listeners that take the entity, the previous value and
 * the new value. They use either a given trigger pair or SoundTrigger.SHOOTS. The Boolean and
 * Float listen overloads reduce each change to one boolean and pass it to the generic listen. That
 * method looks up the Hero through HeroTracker, picks a trigger from the pair, and dispatches it,
 * plus BEAM_AMBIENT when the boolean is true, on every matching enabled modifier.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.function.TriConsumer;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class BeamChangeListener
{
    public static TriConsumer<Entity, Boolean, Boolean> asBool(SoundTrigger[] trigger, Modifier... modifiers)
    {
        return (entity, prev, value) -> listen(entity, prev, value, trigger, modifiers);
    }

    /**
     * Without an explicit pair, SoundTrigger.SHOOTS serves as the two-slot trigger array.
     */
    public static TriConsumer<Entity, Boolean, Boolean> asBool(Modifier... modifiers)
    {
        return (entity, prev, value) -> listen(entity, prev, value, SoundTrigger.SHOOTS, modifiers);
    }

    public static TriConsumer<Entity, Float, Float> asFloat(SoundTrigger[] trigger, Modifier... modifiers)
    {
        return (entity, prev, value) -> listen(entity, prev, value, trigger, modifiers);
    }

    public static TriConsumer<Entity, Float, Float> asFloat(Modifier... modifiers)
    {
        return (entity, prev, value) -> listen(entity, prev, value, SoundTrigger.SHOOTS, modifiers);
    }

    /**
     * The previous value is ignored, so every change fires, including repeated true or false
     * values.
     */
    public static void listen(Entity entity, Boolean prev, Boolean value, SoundTrigger[] trigger, Modifier... modifiers)
    {
        listen(entity, value, trigger, modifiers);
    }

    public static void listen(Entity entity, Float prev, Float value, SoundTrigger[] trigger, Modifier... modifiers)
    {
        // Fires only on an upward crossing of 0 or of 1. Example: prev 0 to value 0.5 gives result
        // true (start sound). Prev 0.5 to value 1 gives result false (slot 1 sound). Prev 0 to
        // value 1 gives true, and prev 1 to value 1.2 or any drop does nothing.
        if (value > 0 && prev <= 0 || value >= 1 && prev < 1)
            listen(entity, prev <= 0, trigger, modifiers);
    }

    public static <T> void listen(Entity entity, boolean result, SoundTrigger[] trigger, Modifier[] modifiers)
    {
        // Runs only when the entity's field_70170_p.field_72995_K flag is set, the same flag
        // DataContainer.sync maps to Side.CLIENT, and only for living entities.
        if (entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase)
        {
            Hero hero = HeroTracker.get(entity);

            if (hero != null)
            {
                // Index 0 is the start sound, index 1 the sound played otherwise
                SoundTrigger t = trigger[result ? 0 : 1];

                // With no slot-1 sound and a false result there is nothing to play, so modifier
                // lookup is skipped. The array needs two slots whenever result can be false.
                if (t != null || result)
                {
                    // A single modifier goes through getEnabledModifiers. Several go through a
                    // filter over all modifier entries whose modifier is in the list and is
                    // enabled for this entity.
                    if (modifiers.length == 1)
                    {
                        hero.getEnabledModifiers((EntityLivingBase)entity, modifiers[0]).forEach(m ->
                        {
                            if (t != null)
                            {
                                m.dispatchSoundAtEntity(entity, t);
                            }
                            if (result)
                            {
                                m.dispatchSoundAtEntity(entity, SoundTrigger.BEAM_AMBIENT);
                            }
                        });
                    }
                    else
                    {
                        List<Modifier> list = Arrays.asList(modifiers);

                        hero.getModifierEntries().filter(m -> list.contains(m.modifier) && hero.isModifierEnabled((EntityLivingBase)entity, m)).forEach(m ->
                        {
                            if (t != null)
                            {
                                m.dispatchSoundAtEntity(entity, t);
                            }
                            if (result)
                            {
                                m.dispatchSoundAtEntity(entity, SoundTrigger.BEAM_AMBIENT);
                            }
                        });
                    }
                }
            }
        }
    }
}
