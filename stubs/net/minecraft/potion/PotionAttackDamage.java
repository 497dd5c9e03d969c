// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.potion;

import net.minecraft.entity.ai.attributes.AttributeModifier;

public class PotionAttackDamage extends Potion
{
    protected PotionAttackDamage(int id, boolean bad, int color)
    {
        super(id, bad, color);
    }

    @Override
    public double func_111183_a(int amplifier, AttributeModifier modifier)
    {
        return field_76415_H == Potion.field_76437_t.field_76415_H ? (double) (-0.5F * (float) (amplifier + 1)) : 1.3D * (double) (amplifier + 1);
    }
}
