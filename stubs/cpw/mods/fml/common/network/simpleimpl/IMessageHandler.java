// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage>
{
    /**
     * @return a reply sent back to the sender, or null for none
     */
    REPLY onMessage(REQ message, MessageContext ctx);
}
