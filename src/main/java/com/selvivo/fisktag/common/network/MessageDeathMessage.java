/*
 * Carries a kill-feed entry to the client: the killing and killed entities' ids, the damage type's
 * ordinal, and the weapon's registry name only when that damage type is a weapon type. Both ends
 * branch on isWeapon at the same point, so the optional name never shifts the other fields. On
 * receipt both entities are looked up by id, and the entry is added to the death-message HUD only
 * if both are found.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.client.gui.HudElementDeathMessages;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeaponRegistry;
import com.selvivo.heroes.common.network.AbstractMessage;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLivingBase;

public class MessageDeathMessage extends AbstractMessage<MessageDeathMessage>
{
    private int attackerId;
    private int targetId;
    private FTPlayerData.FTDamageType damageType;
    private FiskTagWeapon weapon;
    
    public MessageDeathMessage()
    {
    }
    
    public MessageDeathMessage(EntityLivingBase attacker, EntityLivingBase target, FTPlayerData.FTDamageType damageType, FiskTagWeapon weapon)
    {
        this.attackerId = attacker.func_145782_y();
        this.targetId = target.func_145782_y();
        this.damageType = damageType;
        this.weapon = weapon;
    }
    
    @Override
    public void fromBytes(ByteBuf buf)
    {
        attackerId = buf.readInt();
        targetId = buf.readInt();
        // The & 0xFF reads the byte as 0 to 255 before indexing the enum's values.
        damageType = FTPlayerData.FTDamageType.values()[buf.readByte() & 0xFF];
        
        if (damageType.isWeapon())
        {
            weapon = FiskTagWeaponRegistry.get(ByteBufUtils.readUTF8String(buf));
        }
    }
    
    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(attackerId);
        buf.writeInt(targetId);
        buf.writeByte(damageType.ordinal() & 0xFF);
        
        if (damageType.isWeapon())
        {
            ByteBufUtils.writeUTF8String(buf, weapon.getName());
        }
    }
    
    @Override
    public void receive()
    {
        EntityLivingBase attacker = getEntity(EntityLivingBase.class, attackerId);
        EntityLivingBase target = getEntity(EntityLivingBase.class, targetId);
        
        if (attacker != null && target != null)
        {
            HudElementDeathMessages.addMessage(attacker, target, damageType, weapon);
        }
    }
}
