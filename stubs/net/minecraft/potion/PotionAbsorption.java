// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;

public class PotionAbsorption extends Potion
{
    protected PotionAbsorption(int id, boolean bad, int color)
    {
        super(id, bad, color);
    }

    @Override
    public void func_111187_a(EntityLivingBase entity, BaseAttributeMap attributes, int amplifier)
    {
        entity.func_110149_m(entity.func_110139_bj() - (float) (4 * (amplifier + 1)));
        super.func_111187_a(entity, attributes, amplifier);
    }

    @Override
    public void func_111185_a(EntityLivingBase entity, BaseAttributeMap attributes, int amplifier)
    {
        entity.func_110149_m(entity.func_110139_bj() + (float) (4 * (amplifier + 1)));
        super.func_111185_a(entity, attributes, amplifier);
    }
}
