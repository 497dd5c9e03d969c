/*
 * A message carrying a small action code. On receipt it grants the acting player an achievement;
 * code 1 also sets the SPODERMEN var and calls sync on it.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.data.var.Vars;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

public class MessageBatfish extends AbstractMessage<MessageBatfish>
{
    /**
     * The action is sent as one byte and readByte sign-extends, so only -128..127 round-trip; for
     * example, 200 arrives as -56.
     */
    private int action;

    public MessageBatfish() {}

    public MessageBatfish(int action)
    {
        this.action = action;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        action = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(action);
    }

    @Override
    public void receive()
    {
        EntityPlayer player = getPlayer();

        if (player != null)
        {
            // Codes other than 0 and 1 do nothing.
            switch (action)
            {
            case 0:
                player.func_71029_a(SHAchievements.BATFISH);
                break;
            case 1:
                player.func_71029_a(SHAchievements.SPODERMEN);
                Vars.SPODERMEN.set(player, true).sync();
                break;
            }
        }
    }
}
