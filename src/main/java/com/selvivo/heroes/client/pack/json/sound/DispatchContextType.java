/*
 * Maps each context type sent over the network to a reader that turns bytes into a function
 * building the context from a World; NONE has no reader, so SoundDispatchData never reads it.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.fisktag.common.game.ControlPoint;

import io.netty.buffer.ByteBuf;

import java.util.function.Function;

import net.minecraft.world.World;

public enum DispatchContextType
{
    NONE(null),
    CONTROL_POINT(ControlPoint::fromBytes);

    private final Function<ByteBuf, Function<World, ?>> func;

    DispatchContextType(Function<ByteBuf, Function<World, ?>> func)
    {
        this.func = func;
    }

    public Function<World, ?> fromBytes(ByteBuf out)
    {
        return func.apply(out);
    }
}
