// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.multiplayer;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.WorldSettings;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * The client's side of the player's actions, as vanilla does it locally (the game mode, reach,
 * attacking, using the held item, clicking container slots); what vanilla sends the server goes
 * to the client start's integrated server (NetHandlerPlayClient.sendToServer).
 */
public class PlayerControllerMP
{
    private final Minecraft field_78776_a;
    private WorldSettings.GameType field_78779_k;
    private int field_78777_l;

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

    /**
     * Each client tick: the selected hotbar slot goes to the server when it changed.
     */
    public void func_78765_e()
    {
        // Vanilla's per-tick update also processes the packets received from the server, or checks
        // for a disconnect when the channel is closed; this stub only syncs the held slot.
        func_78750_j();
    }

    private void func_78750_j()
    {
        int slot = field_78776_a.field_71439_g.field_71071_by.field_70461_c;

        if (slot != field_78777_l)
        {
            field_78777_l = slot;
            NetHandlerPlayClient.sendToServer(server -> server.heldItemChange(slot));
        }
    }

    public boolean func_78769_a(EntityPlayer player, World world, ItemStack stack)
    {
        func_78750_j();
        NetHandlerPlayClient.sendToServer(NetHandlerPlayServer::useItem);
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
            ForgeEventFactory.onPlayerDestroyItem(player, result);
        }

        return true;
    }

    public void func_78764_a(EntityPlayer player, Entity target)
    {
        func_78750_j();
        int id = target.func_145782_y();
        NetHandlerPlayClient.sendToServer(server -> server.attackEntity(id));
        player.func_71059_n(target);
    }

    public boolean func_78768_b(EntityPlayer player, Entity target)
    {
        func_78750_j();
        int id = target.func_145782_y();
        NetHandlerPlayClient.sendToServer(server -> server.useEntity(id));
        return player.func_70998_m(target);
    }

    public boolean func_78762_g()
    {
        return !field_78779_k.func_77145_d();
    }

    public void func_78766_c(EntityPlayer player)
    {
        func_78750_j();
        NetHandlerPlayClient.sendToServer(NetHandlerPlayServer::releaseUseItem);
        player.func_71034_by();
    }

    /**
     * Left click on a block: Forge's LEFT_CLICK_BLOCK on the client, then the block is clicked.
     */
    public void func_78743_b(int x, int y, int z, int side)
    {
        // Vanilla's block click also tells the server that digging began and starts the
        // block-breaking progress, breaking the block at once in creative; this stub only fires
        // the event and calls the block's click handler.
        Block block = field_78776_a.field_71441_e.func_147439_a(x, y, z);
        PlayerInteractEvent event = ForgeEventFactory.onPlayerInteract(field_78776_a.field_71439_g, PlayerInteractEvent.Action.LEFT_CLICK_BLOCK, x, y, z, side, field_78776_a.field_71441_e);

        if (block.func_149688_o() != Material.field_151579_a && event.useBlock != Event.Result.DENY)
        {
            block.func_149699_a(field_78776_a.field_71441_e, x, y, z, field_78776_a.field_71439_g);
        }
    }

    /**
     * Right click on a block: the item's use-first, the block's activation (unless sneaking with
     * an item that does not bypass it), then the item used on the block.
     */
    public boolean func_78760_a(EntityPlayer player, World world, ItemStack stack, int x, int y, int z, int side, Vec3 hit)
    {
        func_78750_j();
        float hitX = (float) hit.field_72450_a - (float) x;
        float hitY = (float) hit.field_72448_b - (float) y;
        float hitZ = (float) hit.field_72449_c - (float) z;
        boolean activated = false;

        if (stack != null && stack.func_77973_b() != null && stack.func_77973_b().onItemUseFirst(stack, player, world, x, y, z, side, hitX, hitY, hitZ))
        {
            return true;
        }

        if (!player.func_70093_af() || player.func_70694_bm() == null || player.func_70694_bm().func_77973_b().doesSneakBypassUse(world, x, y, z, player))
        {
            activated = world.func_147439_a(x, y, z).func_149727_a(world, x, y, z, player, side, hitX, hitY, hitZ);
        }

        // Vanilla returns false before sending anything when no block was activated and the held
        // item is a block that cannot be placed at this spot; this stub has no such check.
        NetHandlerPlayClient.sendToServer(server -> server.useBlock(x, y, z, side, hitX, hitY, hitZ));

        if (activated)
        {
            return true;
        }

        if (stack == null)
        {
            return false;
        }

        if (field_78779_k.func_77145_d())
        {
            int damage = stack.func_77960_j();
            int size = stack.field_77994_a;
            boolean used = stack.func_77943_a(player, world, x, y, z, side, hitX, hitY, hitZ);
            stack.func_77964_b(damage);
            stack.field_77994_a = size;
            return used;
        }

        if (!stack.func_77943_a(player, world, x, y, z, side, hitX, hitY, hitZ))
        {
            return false;
        }

        if (stack.field_77994_a <= 0)
        {
            ForgeEventFactory.onPlayerDestroyItem(player, stack);
        }

        return true;
    }

    public ItemStack func_78753_a(int windowId, int slotId, int button, int mode, EntityPlayer player)
    {
        NetHandlerPlayClient.sendToServer(server -> server.clickWindow(windowId, slotId, button, mode));
        return player.field_71070_bA.func_75144_a(slotId, button, mode, player);
    }

    public void func_78756_a(int windowId, int button)
    {
        NetHandlerPlayClient.sendToServer(server -> server.enchantItem(windowId, button));
    }
}
