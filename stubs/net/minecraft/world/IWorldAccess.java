// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Listens to a world: block changes, sounds, particles and entities coming and going.
 */
public interface IWorldAccess
{
    /**
     * The real interface has no default bodies; every method is abstract there.
     */
    void func_147586_a(int x, int y, int z);

    void func_72704_a(String sound, double x, double y, double z, float volume, float pitch);

    void func_85102_a(EntityPlayer except, String sound, double x, double y, double z, float volume, float pitch);

    void func_72708_a(String particle, double x, double y, double z, double motionX, double motionY, double motionZ);

    void func_72703_a(Entity entity);

    void func_72709_b(Entity entity);

    void func_72706_a(EntityPlayer player, int type, int x, int y, int z, int data);

    // The stand-in world never calls these; they are declared so that listeners implement them as
    // they must for the real host.

    default void func_147588_b(int x, int y, int z)
    {
    }

    default void func_147585_a(int minX, int minY, int minZ, int maxX, int maxY, int maxZ)
    {
    }

    default void func_72702_a(String record, int x, int y, int z)
    {
    }

    default void func_82746_a(int type, int x, int y, int z, int data)
    {
    }

    default void func_147587_b(int entityId, int x, int y, int z, int progress)
    {
    }

    default void func_147584_b()
    {
    }
}
