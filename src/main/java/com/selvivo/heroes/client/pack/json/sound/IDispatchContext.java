/*
 * Supplies a sound's context locally and writes it to bytes, tagged with the type that reads it
 * back.
 */
package com.selvivo.heroes.client.pack.json.sound;

import io.netty.buffer.ByteBuf;

public interface IDispatchContext
{
    DispatchContextType getContextType();

    Object createContext();

    void serializeContext(ByteBuf out);
}
