package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.pack.accessor.JSItem;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Script view of a living entity: answers the living getters of JSEntity.
 */
public class JSEntityLiving extends JSEntity
{
    /**
     * Shared answer for anything that is not living; with living null, every getter here gives
     * false, 0 or JSItem.EMPTY.
     */
    public static final JSEntityLiving NULL = new JSEntityLiving(null);

    private final EntityLivingBase living;

    protected JSEntityLiving(EntityLivingBase entity)
    {
        super(entity);
        living = entity;
    }

    /**
     * Players get JSPlayer; anything that is not living, null included, gives NULL.
     */
    public static JSEntityLiving wrap(Entity entity)
    {
        // Players are checked first, because an EntityPlayer is also an EntityLivingBase and would
        // otherwise get the plain living view.
        if (entity instanceof EntityPlayer)
        {
            return JSPlayer.wrapPlayer(entity);
        }

        return entity instanceof EntityLivingBase ? new JSEntityLiving((EntityLivingBase) entity) : NULL;
    }

    @Override
    public String type()
    {
        return "LIVING";
    }

    @Override
    public boolean isLivingEntity()
    {
        return living != null;
    }

    @Override
    public float getHealth()
    {
        return living != null ? living.func_110143_aJ() : 0;
    }

    @Override
    public float getMaxHealth()
    {
        return living != null ? living.func_110138_aP() : 0;
    }

    @Override
    public JSItem getHeldItem()
    {
        return living != null ? JSItem.wrap(living.func_70694_bm()) : JSItem.EMPTY;
    }

    @Override
    public JSItem getWornHelmet()
    {
        // Armor slots count down, from 4 for the helmet to 1 for the boots.
        return getEquipment(4);
    }

    @Override
    public JSItem getWornChestplate()
    {
        return getEquipment(3);
    }

    @Override
    public JSItem getWornLeggings()
    {
        return getEquipment(2);
    }

    @Override
    public JSItem getWornBoots()
    {
        return getEquipment(1);
    }

    private JSItem getEquipment(int slot)
    {
        return living != null ? JSItem.wrap(living.func_71124_b(slot)) : JSItem.EMPTY;
    }
}
