/*
 * Plays a named sound at a living entity. The sender writes the entity id and a UTF-8 sound name;
 * the receiver looks the entity up in its own world and plays the sound through the proxy at
 * volume 1 and pitch 1.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLivingBase;

public class MessageSHSound extends AbstractMessage<MessageSHSound>
{
    private int id;
    private String sound;

    public MessageSHSound()
    {
    }

    public MessageSHSound(EntityLivingBase entity, String sound)
    {
        this.id = entity.func_145782_y();
        this.sound = sound;
    }

    @Override
    public void fromBytes(ByteBuf data)
    {
        id = data.readInt();
        sound = ByteBufUtils.readUTF8String(data);
    }

    @Override
    public void toBytes(ByteBuf data)
    {
        data.writeInt(id);
        ByteBufUtils.writeUTF8String(data, sound);
    }

    @Override
    public void receive()
    {
        EntityLivingBase caster = getEntity(EntityLivingBase.class, id);

        // If the entity cannot be found in the receiving world, nothing plays.
        if (caster != null)
        {
            FiskHeroes.proxy.playSound(caster, sound, 1.0F, 1.0F);
        }
    }
}
