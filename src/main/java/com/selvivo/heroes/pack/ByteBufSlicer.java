package com.selvivo.heroes.pack;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class ByteBufSlicer
{
    /**
     * Cuts the readable bytes into consecutive slices of at most maxSize bytes, e.g. 5 MB with
     * 2 MB slices gives 2, 2 and 1 MB. The slices share the buffer's memory, and there is always at
     * least one, empty when nothing is readable.
     */
    public static List<ByteBuf> slice(ByteBuf buf, int maxSize)
    {
        List<ByteBuf> list = new ArrayList<>();

        do
        {
            // maxSize must be positive. With zero, the reader index never moves and the loop never
            // ends.
            list.add(buf.readSlice(Math.min(maxSize, buf.readableBytes())));
        }
        while (buf.isReadable());

        return list;
    }
}
