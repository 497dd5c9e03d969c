// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldSettings;

/**
 * The client's side of the player's actions, as vanilla does it locally (the game mode, reach,
 * attacking, using the held item, clicking container slots). There is no connection: the client
 * start passes the same actions on to its integrated server.
 */
public class PlayerControllerMP
{
    private final Minecraft field_78776_a;
    private WorldSettings.GameType field_78779_k;

    public PlayerControllerMP(Minecraft mc)
    {
        field_78779_k = WorldSettings.GameType.SURVIVAL;
        field_78776_a = mc;
    }

    public void func_78748_a(EntityPlayer player)
    {
        field_78779_k.func_77147_a(player.field_71075_bZ);
    }

    public void func_78746_a(WorldSettings.GameType type)
    {
        field_78779_k = type;
        field_78779_k.func_77147_a(field_78776_a.field_71439_g.field_71075_bZ);
    }

    public float func_78757_d()
    {
        return field_78779_k.func_77145_d() ? 5.0F : 4.5F;
    }

    public boolean func_78749_i()
    {
        return field_78779_k.func_77145_d();
    }

    public boolean func_78758_h()
    {
        return field_78779_k == WorldSettings.GameType.CREATIVE;
    }

    public boolean func_78769_a(EntityPlayer player, World world, ItemStack stack)
    {
        int size = stack.field_77994_a;
        ItemStack result = stack.func_77973_b().func_77659_a(stack, world, player);

        if (result == stack && (result == null || result.field_77994_a == size))
        {
            return false;
        }

        player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = result;

        if (result.field_77994_a <= 0)
        {
            player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = null;
        }

        return true;
    }

    public void func_78764_a(EntityPlayer player, Entity target)
    {
        player.func_71059_n(target);
    }

    public ItemStack func_78753_a(int windowId, int slotId, int button, int mode, EntityPlayer player)
    {
        return player.field_71070_bA.func_75144_a(slotId, button, mode, player);
    }
}
