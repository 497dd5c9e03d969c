/*
 * Sends a weapon key, or null for no weapon, and on receipt sets it on the weapon holder of the
 * receiving side's player's FTPlayerData.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.heroes.common.network.AbstractMessage;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

public class MessageSelectWeapon extends AbstractMessage<MessageSelectWeapon>
{
    private String key;

    public MessageSelectWeapon()
    {
    }

    public MessageSelectWeapon(String key)
    {
        this.key = key;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        key = ByteBufUtils.readUTF8String(buf);

        // An empty string is read back as null, the reverse of toBytes.
        if (key.isEmpty())
        {
            key = null;
        }
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // A null key is written as an empty string, so an empty key and null look the same on the
        // wire and both arrive as null.
        ByteBufUtils.writeUTF8String(buf, key != null ? key : "");
    }

    @Override
    public void receive()
    {
        FTPlayerData data = FTPlayerData.getData(getPlayer());
        data.weapon.set(key);
    }
}
