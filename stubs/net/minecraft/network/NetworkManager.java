// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.network;

/**
 * A connection, as named by a tile entity's onDataPacket; the packets themselves travel through
 * NetHandlerPlayServer here.
 */
public class NetworkManager
{
}
