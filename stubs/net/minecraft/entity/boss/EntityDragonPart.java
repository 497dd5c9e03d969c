// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.boss;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityMultiPart;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;

/**
 * One hit box of a many-part entity: damage to it goes to the whole.
 */
public class EntityDragonPart extends Entity
{
    public final IEntityMultiPart field_70259_a;
    public EntityDragonPart(IEntityMultiPart parent, String name, float width, float height)
    {
        // The name is ignored here; the real part stores it.
        super(parent.func_82194_d());
        func_70105_a(width, height);
        field_70259_a = parent;
    }

    @Override
    protected void func_70088_a()
    {
    }

    @Override
    protected void func_70037_a(NBTTagCompound nbt)
    {
    }

    @Override
    protected void func_70014_b(NBTTagCompound nbt)
    {
    }

    @Override
    public boolean func_70067_L()
    {
        return true;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        return func_85032_ar() ? false : field_70259_a.func_70965_a(this, source, amount);
    }
}
