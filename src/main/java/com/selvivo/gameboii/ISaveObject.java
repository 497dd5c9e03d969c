package com.selvivo.gameboii;

import java.nio.ByteBuffer;

/**
 * Part of a save: write puts its state into the buffer, read takes it back in the same order.
 */
public interface ISaveObject
{
    /**
     * @param protocol the save format version the data was written with
     */
    void read(ByteBuffer buf, int protocol);

    /**
     * Must write exactly what read takes back, in the same order.
     */
    void write(ByteBuffer buf);
}
