/*
 * Sends the server's synced rule values to a client as text. toBytes walks Rule.REGISTRY twice,
 * first to count the rules marked for syncing and then to write them. receive first clears the
 * remote values of every rule, then applies each named rule it can resolve. fromBytes only keeps
 * the bytes, so all parsing happens in receive.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.config.Rule;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's values of every rule marked for syncing, sent to a player who joins. Rules the
 * client does not know are skipped.
 */
public class MessageSyncRules extends AbstractMessage<MessageSyncRules>
{
    private ByteBuf payload;

    public MessageSyncRules()
    {
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Keeps a copy of the readable bytes for receive to parse later.
        payload = buf.copy();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // The count is written before any rule, so the rules have to be counted in a pass of their
        // own.
        int count = 0;

        for (Rule<?> rule : Rule.REGISTRY)
        {
            if (rule.shouldSync())
            {
                ++count;
            }
        }

        buf.writeShort(count);

        for (Rule<?> rule : Rule.REGISTRY)
        {
            if (rule.shouldSync())
            {
                ByteBufUtils.writeUTF8String(buf, rule.toString());
                // The hero count takes one byte, and the reader masks it back to 0..255.
                buf.writeByte(rule.getLocalHeroValues().size());
                ByteBufUtils.writeUTF8String(buf, String.valueOf(rule.getLocal()));

                for (Map.Entry<String, ?> e : rule.getLocalHeroValues().entrySet())
                {
                    ByteBufUtils.writeUTF8String(buf, e.getKey());
                    ByteBufUtils.writeUTF8String(buf, String.valueOf(e.getValue()));
                }
            }
        }
    }

    /**
     * Values are sent as text and read back by each rule's own type.
     */
    @Override
    public void receive()
    {
        ByteBuf buf = payload;
        int count = buf.readShort();

        for (Rule rule : Rule.REGISTRY)
        {
            // Clearing first means any rule the message does not name ends up with no remote
            // value.
            rule.setRemote(null, null);
        }

        for (int i = 0; i < count; ++i)
        {
            Rule rule = Rule.getFromName(ByteBufUtils.readUTF8String(buf));
            // The mask turns a count written as 200, which is the signed byte -56, back into 200.
            int heroes = buf.readByte() & 255;
            String value = ByteBufUtils.readUTF8String(buf);
            Map<String, Object> heroValues = new HashMap<>();

            // The entries of an unknown rule are still read, so that the buffer is positioned at
            // the next rule.
            for (int j = 0; j < heroes; ++j)
            {
                String hero = ByteBufUtils.readUTF8String(buf);
                String heroValue = ByteBufUtils.readUTF8String(buf);

                // Hero values that do not parse are left out of the map.
                if (rule != null && rule.parse(heroValue) != null)
                {
                    heroValues.put(hero, rule.parse(heroValue));
                }
            }

            if (rule != null)
            {
                rule.setRemote(rule.parse(value), heroValues);
            }
        }
    }
}
