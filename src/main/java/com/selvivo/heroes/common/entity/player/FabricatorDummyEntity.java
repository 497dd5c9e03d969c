/*
 * Provides a single living entity inside FabricatorDummyWorld that gives fixed, neutral answers to
 * entity queries. It has no potion effects, no absorption and a constant air value. It reports
 * that it is alive but not sneaking, sprinting, burning, in water or wet. It holds no items,
 * ignores equipment writes and plays no sounds.
 */
package com.selvivo.heroes.common.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class FabricatorDummyEntity extends EntityLivingBase
{
    /**
     * Created eagerly when the class loads, so FabricatorDummyWorld.INSTANCE must be usable by
     * then.
     */
    public static final FabricatorDummyEntity INSTANCE = new FabricatorDummyEntity();

    private FabricatorDummyEntity()
    {
        super(FabricatorDummyWorld.INSTANCE);
    }

    @Override
    public boolean func_82165_m(int id)
    {
        return false;
    }

    @Override
    public float func_110139_bj()
    {
        return 0;
    }

    @Override
    public int func_70086_ai()
    {
        // A fixed 300, whatever the entity's state.
        return 300;
    }

    @Override
    public boolean func_70093_af()
    {
        return false;
    }

    @Override
    public boolean func_70051_ag()
    {
        return false;
    }

    @Override
    public boolean func_70027_ad()
    {
        return false;
    }

    @Override
    public boolean func_70089_S()
    {
        return true;
    }

    @Override
    public boolean func_85032_ar()
    {
        return false;
    }

    @Override
    public boolean func_70090_H()
    {
        return false;
    }

    @Override
    public boolean func_70026_G()
    {
        return false;
    }

    @Override
    public void func_85030_a(String sound, float volume, float pitch)
    {
    }

    @Override
    public ItemStack func_70694_bm()
    {
        return null;
    }

    @Override
    public ItemStack func_71124_b(int slot)
    {
        return null;
    }

    @Override
    public void func_70062_b(int slot, ItemStack stack)
    {
    }

    @Override
    public ItemStack[] func_70035_c()
    {
        // Returns a new empty array on each call rather than null, so callers can loop over it
        // without a null check.
        return new ItemStack[0];
    }
}
