package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.network.MessageTileTrigger;
import com.selvivo.heroes.common.network.SHNetworkManager;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/**
 * Base of the mod's tile entities. The custom NBT is both what is saved and what is sent to
 * clients, so a block update carries the whole state.
 */
public abstract class TileEntitySH extends TileEntity
{
    @Override
    public void func_145839_a(NBTTagCompound nbt)
    {
        super.func_145839_a(nbt);
        // The custom data is read after super, so the position and id are already set.
        readCustomNBT(nbt);
    }

    @Override
    public void func_145841_b(NBTTagCompound nbt)
    {
        super.func_145841_b(nbt);
        writeCustomNBT(nbt);
    }

    @Override
    public Packet func_145844_m()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        // Only the custom data is sent. The packet carries the coordinates itself.
        writeCustomNBT(nbt);

        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, nbt);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)
    {
        // super is not called; only the custom state is replaced.
        readCustomNBT(packet.func_148857_g());
    }

    /**
     * Resends the description packet to every client watching this block.
     */
    public void markBlockForUpdate()
    {
        if (field_145850_b != null)
        {
            field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
        }
    }

    /**
     * Sends bytes from the client to this tile on the server. Like the item triggers, the client's
     * own tile handles the same bytes right away.
     */
    public void sendToServer(Consumer<ByteBuf> writer)
    {
        EntityPlayer player = FiskHeroes.proxy.getPlayer();

        // Runs only on the client and only with a local player.
        if (player != null && field_145850_b != null && field_145850_b.field_72995_K)
        {
            SHNetworkManager.wrapper.sendToServer(new MessageTileTrigger(this, writer));

            if (this instanceof MessageTileTrigger.ITileDataCallback)
            {
                // A separate buffer for the local copy means the writer runs twice. It must write
                // the same bytes both times.
                ByteBuf buf = Unpooled.buffer();
                writer.accept(buf);
                ((MessageTileTrigger.ITileDataCallback) this).receive(player, buf);
            }
        }
    }

    protected abstract void readCustomNBT(NBTTagCompound nbt);

    protected abstract void writeCustomNBT(NBTTagCompound nbt);
}
