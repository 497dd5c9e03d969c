// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * A slime of size 1, 2 or 4: its size sets its box, health and speed.
 */
public class EntitySlime extends EntityLiving implements IMob
{
    /**
     * Unlike Minecraft, this stub's slimes do not split into smaller ones on death.
     */
    public EntitySlime(World world)
    {
        super(world);
        int size = 1 << field_70146_Z.nextInt(3);
        field_70129_M = 0.0F;
        func_70799_a(size);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_75682_a(16, Byte.valueOf((byte) 1));
    }

    /**
     * Minecraft also sets the experience value to the size here; this stub does not.
     */
    protected void func_70799_a(int size)
    {
        field_70180_af.func_75692_b(16, Byte.valueOf((byte) size));
        func_70105_a(0.6F * (float) size, 0.6F * (float) size);
        func_70107_b(field_70165_t, field_70163_u, field_70161_v);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a((double) (size * size));
        func_70606_j(func_110138_aP());
    }

    public int func_70809_q()
    {
        return field_70180_af.func_75683_a(16);
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74768_a("Size", func_70809_q() - 1);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        int size = nbt.func_74762_e("Size");

        if (size < 0)
        {
            size = 0;
        }

        func_70799_a(size + 1);
    }

    @Override
    protected String func_70621_aR()
    {
        return "mob.slime." + (func_70809_q() > 1 ? "big" : "small");
    }

    @Override
    protected String func_70673_aS()
    {
        return "mob.slime." + (func_70809_q() > 1 ? "big" : "small");
    }
}
