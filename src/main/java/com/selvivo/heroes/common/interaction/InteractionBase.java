package com.selvivo.heroes.common.interaction;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

/**
 * An interaction on a fixed set of input types that needs its modifiers enabled. Without types
 * it listens to right clicks in the air.
 */
public abstract class InteractionBase extends Interaction
{
    private final EnumSet<InteractionType> types;
    private final List<Modifier> modifiers = new ArrayList<>();

    public InteractionBase(InteractionType... types)
    {
        // EnumSet.of(first, rest) sees the first type twice because it is also in the array, and
        // the set drops the duplicate. An empty array gives right clicks in the air.
        this.types = types.length > 0 ? EnumSet.of(types[0], types) : EnumSet.of(InteractionType.RIGHT_CLICK_AIR);
    }

    public InteractionBase requireModifier(Modifier modifier)
    {
        modifiers.add(modifier);
        return this;
    }

    @Override
    public boolean listensTo(InteractionType type)
    {
        return types.contains(type);
    }

    @Override
    public boolean isApplicable(EntityPlayer player, Hero hero)
    {
        // Every required modifier must be enabled. With none required, any hero passes.
        for (Modifier modifier : modifiers)
        {
            if (!hero.hasEnabledModifier(player, modifier))
            {
                return false;
            }
        }

        return true;
    }
}
