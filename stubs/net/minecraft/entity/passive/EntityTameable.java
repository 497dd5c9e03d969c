// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.passive;

import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal implements IEntityOwnable
{
    public EntityTameable(World world)
    {
        super(world);
    }

    @Override
    protected void func_70088_a()
    {
        super.func_70088_a();
        field_70180_af.func_75682_a(16, Byte.valueOf((byte) 0));
        field_70180_af.func_75682_a(17, "");
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74778_a("OwnerUUID", func_152113_b() == null ? "" : func_152113_b());
        nbt.func_74757_a("Sitting", func_70906_o());
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);
        // Minecraft converts a legacy "Owner" name into a UUID; this stub keeps the name, so
        // func_70902_q fails to parse it and returns null.
        String owner = nbt.func_150297_b("OwnerUUID", 8) ? nbt.func_74779_i("OwnerUUID") : nbt.func_74779_i("Owner");

        if (owner.length() > 0)
        {
            func_152115_b(owner);
            func_70903_f(true);
        }

        // Minecraft also updates its sit AI task here; this stub has none.
        func_70904_g(nbt.func_74767_n("Sitting"));
    }

    public boolean func_70909_n()
    {
        return (field_70180_af.func_75683_a(16) & 4) != 0;
    }

    public void func_70903_f(boolean tamed)
    {
        byte flags = field_70180_af.func_75683_a(16);
        field_70180_af.func_75692_b(16, Byte.valueOf((byte) (tamed ? flags | 4 : flags & -5)));
    }

    public boolean func_70906_o()
    {
        return (field_70180_af.func_75683_a(16) & 1) != 0;
    }

    public void func_70904_g(boolean sitting)
    {
        byte flags = field_70180_af.func_75683_a(16);
        field_70180_af.func_75692_b(16, Byte.valueOf((byte) (sitting ? flags | 1 : flags & -2)));
    }

    @Override
    public String func_152113_b()
    {
        return field_70180_af.func_75681_e(17);
    }

    public void func_152115_b(String owner)
    {
        field_70180_af.func_75692_b(17, owner);
    }

    @Override
    public EntityLivingBase func_70902_q()
    {
        try
        {
            UUID id = UUID.fromString(func_152113_b());
            return id == null ? null : field_70170_p.func_152378_a(id);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
