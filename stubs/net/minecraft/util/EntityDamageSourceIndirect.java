// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class EntityDamageSourceIndirect extends EntityDamageSource
{
    private Entity indirectEntity;

    public EntityDamageSourceIndirect(String type, Entity source, Entity indirect)
    {
        super(type, source);
        indirectEntity = indirect;
    }

    @Override
    public Entity func_76364_f()
    {
        return field_76386_o;
    }

    @Override
    public Entity func_76346_g()
    {
        return indirectEntity;
    }

    @Override
    public IChatComponent func_151519_b(EntityLivingBase entity)
    {
        IChatComponent name = indirectEntity == null ? field_76386_o.func_145748_c_() : indirectEntity.func_145748_c_();
        ItemStack stack = indirectEntity instanceof EntityLivingBase ? ((EntityLivingBase) indirectEntity).func_70694_bm() : null;
        String s = "death.attack." + field_76373_n;
        String s1 = s + ".item";
        return stack != null && stack.func_82837_s() && StatCollector.func_94522_b(s1) ? new ChatComponentTranslation(s1, entity.func_145748_c_(), name, stack.func_151000_E()) : new ChatComponentTranslation(s, entity.func_145748_c_(), name);
    }
}
