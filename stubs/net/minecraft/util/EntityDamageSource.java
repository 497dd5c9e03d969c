// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class EntityDamageSource extends DamageSource
{
    protected Entity field_76386_o;

    public EntityDamageSource(String type, Entity entity)
    {
        super(type);
        field_76386_o = entity;
    }

    @Override
    public Entity func_76346_g()
    {
        return field_76386_o;
    }

    @Override
    public IChatComponent func_151519_b(EntityLivingBase entity)
    {
        ItemStack stack = field_76386_o instanceof EntityLivingBase ? ((EntityLivingBase) field_76386_o).func_70694_bm() : null;
        String s = "death.attack." + field_76373_n;
        String s1 = s + ".item";
        return stack != null && stack.func_82837_s() && StatCollector.func_94522_b(s1) ? new ChatComponentTranslation(s1, entity.func_145748_c_(), field_76386_o.func_145748_c_(), stack.func_151000_E()) : new ChatComponentTranslation(s, entity.func_145748_c_(), field_76386_o.func_145748_c_());
    }

    @Override
    public boolean func_151517_h()
    {
        return field_76386_o != null && field_76386_o instanceof EntityLivingBase && !(field_76386_o instanceof EntityPlayer);
    }
}
