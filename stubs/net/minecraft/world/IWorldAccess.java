// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Listens to a world: block changes, sounds, particles and entities coming and going.
 */
public interface IWorldAccess
{
    void func_147586_a(int x, int y, int z);

    void func_72704_a(String sound, double x, double y, double z, float volume, float pitch);

    void func_85102_a(EntityPlayer except, String sound, double x, double y, double z, float volume, float pitch);

    void func_72708_a(String particle, double x, double y, double z, double motionX, double motionY, double motionZ);

    void func_72703_a(Entity entity);

    void func_72709_b(Entity entity);

    void func_72706_a(EntityPlayer player, int type, int x, int y, int z, int data);
}
