// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;

public class PotionHealthBoost extends Potion
{
    public PotionHealthBoost(int id, boolean bad, int color)
    {
        super(id, bad, color);
    }

    @Override
    public void func_111187_a(EntityLivingBase entity, BaseAttributeMap attributes, int amplifier)
    {
        super.func_111187_a(entity, attributes, amplifier);

        if (entity.func_110143_aJ() > entity.func_110138_aP())
        {
            entity.func_70606_j(entity.func_110138_aP());
        }
    }
}
