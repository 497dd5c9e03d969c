// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityAnimal extends EntityAgeable
{
    private int field_70881_d;

    public EntityAnimal(World world)
    {
        super(world);
    }

    @Override
    public void func_70636_d()
    {
        super.func_70636_d();

        if (func_70874_b() != 0)
        {
            field_70881_d = 0;
        }

        // Minecraft shows heart particles while this counts down; this stub does not.
        if (field_70881_d > 0)
        {
            --field_70881_d;
        }
    }

    /**
     * Unlike Minecraft, a hit does not make the animal flee; it only ends love mode.
     */
    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        if (func_85032_ar())
        {
            return false;
        }

        field_70881_d = 0;
        return super.func_70097_a(source, amount);
    }

    @Override
    public float func_70783_a(int x, int y, int z)
    {
        return field_70170_p.func_147439_a(x, y - 1, z) == Blocks.field_150349_c ? 10.0F : field_70170_p.func_72801_o(x, y, z) - 0.5F;
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74768_a("InLove", field_70881_d);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        field_70881_d = nbt.func_74762_e("InLove");
    }

    @Override
    public int func_70627_aG()
    {
        return 120;
    }

    @Override
    protected boolean func_70692_ba()
    {
        return false;
    }

    public boolean func_70877_b(ItemStack stack)
    {
        return stack.func_77973_b() == Items.field_151015_O;
    }

    public boolean func_70880_s()
    {
        return field_70881_d > 0;
    }
}
