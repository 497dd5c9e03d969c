// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.network;

import java.util.function.Consumer;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * The server's end of a player's connection. Packets for the player's client go to the sink a
 * client start attaches; with none attached (the dedicated server's players) nobody is there to
 * receive them.
 * What the player's client sends comes in through the host's methods below (plain names), each
 * handled as vanilla handles that packet.
 */
public class NetHandlerPlayServer implements INetHandler
{
    public EntityPlayerMP field_147369_b;
    public Consumer<Packet> packetSink;

    public NetHandlerPlayServer(MinecraftServer server, EntityPlayerMP player)
    {
        field_147369_b = player;
        player.field_71135_a = this;
    }

    public void func_147359_a(Packet packet)
    {
        if (packetSink != null)
        {
            packetSink.accept(packet);
        }
    }

    /**
     * Vanilla also sends the client a position packet; this stub only moves the player.
     */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch)
    {
        field_147369_b.func_70080_a(x, y, z, yaw, pitch);
    }

    /**
     * Right-click in the air with the held item (C08 with no block): Forge's RIGHT_CLICK_AIR,
     * then the item is used.
     */
    public void useItem()
    {
        ItemStack stack = field_147369_b.field_71071_by.func_70448_g();

        if (stack != null)
        {
            WorldServer world = field_147369_b.func_71121_q();
            PlayerInteractEvent event = ForgeEventFactory.onPlayerInteract(field_147369_b, PlayerInteractEvent.Action.RIGHT_CLICK_AIR, 0, 0, 0, -1, world);

            if (event.useItem != Event.Result.DENY)
            {
                field_147369_b.field_71134_c.func_73085_a(field_147369_b, world, stack);
            }
        }

        dropEmptyStack();
    }

    /**
     * Right-click on a block side (C08), when the block is within reach.
     */
    public void useBlock(int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        // Vanilla also refuses spawn-protected blocks and sends a block update back; this stub
        // does neither.
        double reach = field_147369_b.field_71134_c.getBlockReachDistance() + 1.0D;

        if (field_147369_b.func_70092_e(x + 0.5D, y + 0.5D, z + 0.5D) < reach * reach)
        {
            field_147369_b.field_71134_c.func_73078_a(field_147369_b, field_147369_b.func_71121_q(), field_147369_b.field_71071_by.func_70448_g(), x, y, z, side, hitX, hitY, hitZ);
        }

        dropEmptyStack();
    }

    private void dropEmptyStack()
    {
        ItemStack stack = field_147369_b.field_71071_by.func_70448_g();

        if (stack != null && stack.field_77994_a == 0)
        {
            field_147369_b.field_71071_by.field_70462_a[field_147369_b.field_71071_by.field_70461_c] = null;
        }
    }

    /**
     * Left-click on an entity (C02 ATTACK), when it is near enough.
     */
    public void attackEntity(int entityId)
    {
        Entity target = field_147369_b.func_71121_q().func_73045_a(entityId);

        if (target == null)
        {
            return;
        }

        double range = field_147369_b.func_70685_l(target) ? 6.0D : 3.0D;

        // Vanilla kicks a player who attacks an item, XP orb, arrow or themself; this stub just
        // ignores items, arrows and self, and lets XP orbs be hit.
        if (field_147369_b.func_70068_e(target) < range * range && !(target instanceof EntityItem) && !(target instanceof EntityArrow) && target != field_147369_b)
        {
            field_147369_b.func_71059_n(target);
        }
    }

    /**
     * Right-click on an entity (C02 INTERACT), when it is near enough.
     */
    public void useEntity(int entityId)
    {
        Entity target = field_147369_b.func_71121_q().func_73045_a(entityId);

        if (target != null && field_147369_b.func_70068_e(target) < (field_147369_b.func_70685_l(target) ? 36.0D : 9.0D))
        {
            field_147369_b.func_70998_m(target);
        }
    }

    /**
     * The selected hotbar slot (C09).
     */
    public void heldItemChange(int slot)
    {
        if (slot >= 0 && slot < 9)
        {
            field_147369_b.field_71071_by.field_70461_c = slot;
        }
    }

    /**
     * A click on a slot of the open container (C0E).
     */
    public void clickWindow(int windowId, int slot, int button, int mode)
    {
        if (field_147369_b.field_71070_bA.field_75152_c == windowId)
        {
            field_147369_b.field_71070_bA.func_75144_a(slot, button, mode, field_147369_b);
            field_147369_b.field_71070_bA.func_75142_b();
        }
    }

    /**
     * A button of the open container's screen (C11): the container acts on it.
     */
    public void enchantItem(int windowId, int button)
    {
        if (field_147369_b.field_71070_bA.field_75152_c == windowId && field_147369_b.field_71070_bA.func_75129_b(field_147369_b))
        {
            field_147369_b.field_71070_bA.func_75140_a(field_147369_b, button);
            field_147369_b.field_71070_bA.func_75142_b();
        }
    }

    /**
     * The open container's screen was closed (C0D).
     */
    public void closeWindow()
    {
        field_147369_b.func_71128_l();
    }

    /**
     * The use button was let go while using an item (C07 RELEASE_USE_ITEM).
     */
    public void releaseUseItem()
    {
        field_147369_b.func_71034_by();
    }

    /**
     * Where the client says the player is and looks (C06).
     */
    public void moveTo(double x, double y, double z, float yaw, float pitch)
    {
        func_147364_a(x, y, z, yaw, pitch);
        field_147369_b.field_70759_as = yaw;
    }

    /**
     * The player starts or stops sneaking (C0B START_SNEAKING / STOP_SNEAKING).
     */
    public void sneak(boolean sneaking)
    {
        field_147369_b.func_70095_a(sneaking);
    }

    /**
     * The dead player asks to respawn (C16 PERFORM_RESPAWN).
     */
    public void respawn()
    {
        if (field_147369_b.func_110143_aJ() <= 0.0F)
        {
            field_147369_b.field_71133_b.func_71203_ab().func_72368_a(field_147369_b, field_147369_b.field_71093_bK, false);
        }
    }
}
