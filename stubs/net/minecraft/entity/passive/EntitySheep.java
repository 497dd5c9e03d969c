// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.passive;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Unlike Minecraft, this stub picks no random fleece colour on spawn, never eats grass to regrow
 * wool, cannot be sheared and drops no wool.
 */
public class EntitySheep extends EntityAnimal
{
    public EntitySheep(World world)
    {
        super(world);
        func_70105_a(0.9F, 1.3F);
    }

    @Override
    protected void func_110147_ax()
    {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(8.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.23000000417232513D);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_75682_a(16, Byte.valueOf((byte) 0));
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74757_a("Sheared", func_70892_o());
        nbt.func_74774_a("Color", (byte) func_70896_n());
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        func_70893_e(nbt.func_74767_n("Sheared"));
        func_70891_b(nbt.func_74771_c("Color"));
    }

    @Override
    protected String func_70639_aQ()
    {
        return "mob.sheep.say";
    }

    @Override
    protected String func_70621_aR()
    {
        return "mob.sheep.say";
    }

    @Override
    protected String func_70673_aS()
    {
        return "mob.sheep.say";
    }

    public int func_70896_n()
    {
        return field_70180_af.func_75683_a(16) & 15;
    }

    public void func_70891_b(int color)
    {
        byte flags = field_70180_af.func_75683_a(16);
        field_70180_af.func_75692_b(16, Byte.valueOf((byte) (flags & 240 | color & 15)));
    }

    public boolean func_70892_o()
    {
        return (field_70180_af.func_75683_a(16) & 16) != 0;
    }

    public void func_70893_e(boolean sheared)
    {
        byte flags = field_70180_af.func_75683_a(16);
        field_70180_af.func_75692_b(16, Byte.valueOf((byte) (sheared ? flags | 16 : flags & -17)));
    }
}
