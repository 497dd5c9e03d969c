/*
 * Sends an entity id and a team so the receiver makes that living entity join the team; nothing
 * happens when the team is null or the entity isn't found.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class MessageJoinTeam extends AbstractMessage<MessageJoinTeam>
{
    private int id;
    private FTScoreTeam team;
    
    public MessageJoinTeam()
    {
    }
    
    public MessageJoinTeam(Entity entity, FTScoreTeam team)
    {
        this.id = entity.func_145782_y();
        this.team = team;
    }
    
    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();
        // The ordinal byte is taken modulo the number of teams, so with n teams a byte of n maps
        // to 0.
        team = FTScoreTeam.values()[buf.readByte() % FTScoreTeam.values().length];
    }
    
    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);
        buf.writeByte(team.ordinal());
    }
    
    @Override
    public void receive()
    {
        EntityLivingBase entity;
        
        if (team != null && (entity = getEntity(EntityLivingBase.class, id)) != null)
        {
            team.join(entity);
        }
    }
}
