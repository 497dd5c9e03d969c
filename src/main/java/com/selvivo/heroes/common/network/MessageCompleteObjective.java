/*
 * A message telling the client that a fabricator condition was met. It sends the node by name and
 * the condition by key, and the client resolves both and triggers the HUD objective display.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.client.gui.GuiOverlay;
import com.selvivo.heroes.common.fabricator.Condition;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

public class MessageCompleteObjective extends AbstractMessage<MessageCompleteObjective>
{
    private FabricatorNode node;
    /**
     * Only the key is sent; the Condition is looked up again from the node on the receiving side.
     */
    private String critKey;

    public MessageCompleteObjective() {}

    public MessageCompleteObjective(FabricatorNode node, Condition condition)
    {
        this.node = node;
        this.critKey = condition.key;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // The node is resolved by name through FabricatorRegistry; if that yields null,
        // receiveClient does nothing.
        node = FabricatorRegistry.get(ByteBufUtils.readUTF8String(buf));
        critKey = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // The name is written first and then the key, in the same order that fromBytes reads them.
        ByteBufUtils.writeUTF8String(buf, node.getName());
        ByteBufUtils.writeUTF8String(buf, critKey);
    }

    @Override
    public void receive()
    {
        // receive routes straight to receiveClient, a client-only method.
        receiveClient();
    }

    @SideOnly(Side.CLIENT)
    public void receiveClient()
    {
        Condition crit;

        // Nothing happens when the node, the key or the node's condition for that key is missing.
        if (node != null && critKey != null && (crit = node.getCondition(critKey)) != null)
        {
            GuiOverlay.hudObjective.trigger(node, crit);
        }
    }
}
