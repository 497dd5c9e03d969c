// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.registry;

import io.netty.buffer.ByteBuf;

/**
 * Extra spawn data of an entity: written on the server when the entity is sent to a client, read
 * by the client's copy right after it is built.
 */
public interface IEntityAdditionalSpawnData
{
    void writeSpawnData(ByteBuf buffer);

    void readSpawnData(ByteBuf additionalData);
}
