/*
 * Maps each target format sent over the network to the reader that rebuilds an IDispatchTarget
 * from bytes. SoundDispatchData writes the ordinal in four bits and clamps it on read, so the
 * order of the constants is the wire format and at most sixteen fit.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.common.equipment.Equipment;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.spell.Spell;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.function.Function;

public enum DispatchTargetFormat
{
    SUIT(in -> Hero.getHeroFromName(ByteBufUtils.readUTF8String(in))),
    MODIFIER(ModifierEntry::fromBytes),
    SPELL(Spell::fromBytes),
    EQUIPMENT(Equipment::fromBytes),
    /**
     * Reading an INTEGRATED target always throws IllegalArgumentException.
     */
    INTEGRATED(in -> {
        throw new IllegalArgumentException();
    }),
    WEAPON(FiskTagWeapon::fromBytes),
    FISKTAG(FiskTagConfig::fromBytes);

    private final Function<ByteBuf, IDispatchTarget> func;

    DispatchTargetFormat(Function<ByteBuf, IDispatchTarget> func)
    {
        this.func = func;
    }

    public IDispatchTarget fromBytes(ByteBuf out)
    {
        return func.apply(out);
    }
}
