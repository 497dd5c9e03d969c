// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class EntityAgeable extends EntityCreature
{
    public EntityAgeable(World world)
    {
        super(world);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_75682_a(12, Integer.valueOf(0));
    }

    public int func_70874_b()
    {
        return field_70180_af.func_75679_c(12);
    }

    public void func_70873_a(int age)
    {
        field_70180_af.func_75692_b(12, Integer.valueOf(age));
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74768_a("Age", func_70874_b());
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        func_70873_a(nbt.func_74762_e("Age"));
    }

    @Override
    public void func_70636_d()
    {
        super.func_70636_d();

        // Unlike the real class, nothing happens here on the client side, where the real one
        // rescales the entity for child or adult size.
        if (!field_70170_p.field_72995_K)
        {
            int age = func_70874_b();

            if (age < 0)
            {
                func_70873_a(age + 1);
            }
            else if (age > 0)
            {
                func_70873_a(age - 1);
            }
        }
    }

    @Override
    public boolean func_70631_g_()
    {
        return func_70874_b() < 0;
    }
}
