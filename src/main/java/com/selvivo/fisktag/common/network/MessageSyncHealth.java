/*
 * Carries a player's maximum health, health, maximum armor and armor, one byte each, and on
 * receipt passes them in that order to updateHealth on the FTPlayerData of the receiving side's
 * player.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

public class MessageSyncHealth extends AbstractMessage<MessageSyncHealth>
{
    private int maxHealth;
    private int health;
    private int maxArmor;
    private int armor;

    public MessageSyncHealth()
    {
    }

    public MessageSyncHealth(int maxHealth, int health, int maxArmor, int armor)
    {
        this.maxHealth = maxHealth;
        this.health = health;
        this.maxArmor = maxArmor;
        this.armor = armor;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Health values are read unsigned (0 to 255), but the armor values below are read signed
        // (-128 to 127), so an armor of 200 arrives as -56 while a health of 200 arrives as 200.
        maxHealth = buf.readByte() & 0xFF;
        health = buf.readByte() & 0xFF;
        maxArmor = buf.readByte();
        armor = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(maxHealth);
        buf.writeByte(health);
        buf.writeByte(maxArmor);
        buf.writeByte(armor);
    }

    @Override
    public void receive()
    {
        // The argument order matches the constructor and the buffer: max health, health, max
        // armor, armor.
        FTPlayerData.getData(getPlayer()).updateHealth(maxHealth, health, maxArmor, armor);
    }
}
