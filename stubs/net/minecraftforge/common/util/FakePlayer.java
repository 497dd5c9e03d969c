// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.ItemInWorldManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * A server player with no connection: not in the player list, never ticked, deaf to chat,
 * invulnerable, and it opens no GUI.
 */
public class FakePlayer extends EntityPlayerMP
{
    /**
     * Forge's FakePlayer also ignores dimension travel and stats. This stub keeps EntityPlayerMP's
     * behaviour for both.
     */
    public FakePlayer(WorldServer world, GameProfile name)
    {
        super(FMLCommonHandler.instance().getMinecraftServerInstance(), world, name, new ItemInWorldManager(world));
    }

    @Override
    public boolean func_70003_b(int permissionLevel, String command)
    {
        return false;
    }

    @Override
    public void func_145747_a(IChatComponent message)
    {
    }

    @Override
    public boolean func_85032_ar()
    {
        return true;
    }

    @Override
    public boolean func_96122_a(EntityPlayer player)
    {
        return false;
    }

    @Override
    public void func_70645_a(DamageSource source)
    {
    }

    @Override
    public void func_70071_h_()
    {
    }

    @Override
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z)
    {
    }
}
