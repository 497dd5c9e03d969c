// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server.management;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldSettings;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * A player's hands in the world: the game mode, and using the held item on the air or on a
 * block.
 */
public class ItemInWorldManager
{
    public EntityPlayerMP field_73090_b;
    private WorldSettings.GameType field_73091_c = WorldSettings.GameType.NOT_SET;
    /**
     * Fixed at 5 in this stub, whereas Forge's field can be changed through setBlockReachDistance.
     */
    private final double blockReachDistance = 5.0D;

    /**
     * The world argument is dropped here, while Minecraft's constructor keeps it as the manager's
     * world.
     */
    public ItemInWorldManager(World world)
    {
    }

    public void func_73076_a(WorldSettings.GameType type)
    {
        field_73091_c = type;
        type.func_77147_a(field_73090_b.field_71075_bZ);
        field_73090_b.func_71016_p();
    }

    public WorldSettings.GameType func_73081_b()
    {
        return field_73091_c;
    }

    public boolean func_73083_d()
    {
        return field_73091_c.func_77145_d();
    }

    public void func_73077_b(WorldSettings.GameType type)
    {
        if (field_73091_c == WorldSettings.GameType.NOT_SET)
        {
            field_73091_c = type;
        }

        func_73076_a(field_73091_c);
    }

    public double getBlockReachDistance()
    {
        return blockReachDistance;
    }

    /**
     * Uses the held item on the air; true when that changed the stack.
     */
    public boolean func_73085_a(EntityPlayer player, World world, ItemStack stack)
    {
        int size = stack.field_77994_a;
        int damage = stack.func_77960_j();
        ItemStack result = stack.func_77957_a(world, player);

        if (result == stack && (result == null || result.field_77994_a == size && result.func_77988_m() <= 0 && result.func_77960_j() == damage))
        {
            return false;
        }

        player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = result;

        if (func_73083_d())
        {
            result.field_77994_a = size;

            if (result.func_77984_f())
            {
                result.func_77964_b(damage);
            }
        }

        if (result.field_77994_a == 0)
        {
            player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = null;
            ForgeEventFactory.onPlayerDestroyItem(field_73090_b, result);
        }

        if (!player.func_71039_bw())
        {
            ((EntityPlayerMP) player).func_71120_a(player.field_71069_bz);
        }

        return true;
    }

    /**
     * Right-click on a block: the item's own first use, then the block's, then placing the item;
     * true when one of them acted.
     */
    public boolean func_73078_a(EntityPlayer player, World world, ItemStack stack, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
    {
        PlayerInteractEvent event = ForgeEventFactory.onPlayerInteract(player, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, side, world);

        if (event.isCanceled())
        {
            // A cancelled event only returns false here; Minecraft's version also resends the
            // block to the client first.
            return false;
        }

        if (stack != null && stack.func_77973_b().onItemUseFirst(stack, player, world, x, y, z, side, hitX, hitY, hitZ))
        {
            if (stack.field_77994_a <= 0)
            {
                ForgeEventFactory.onPlayerDestroyItem(field_73090_b, stack);
            }

            return true;
        }

        Block block = world.func_147439_a(x, y, z);
        boolean useBlock = !player.func_70093_af() || player.func_70694_bm() == null;

        if (!useBlock)
        {
            useBlock = player.func_70694_bm().func_77973_b().doesSneakBypassUse(world, x, y, z, player);
        }

        boolean result = false;

        if (useBlock)
        {
            if (event.useBlock != Event.Result.DENY)
            {
                result = block.func_149727_a(world, x, y, z, player, side, hitX, hitY, hitZ);
            }
            else
            {
                // Forge's version also resends the block to the client at this point; this stub
                // sends nothing.
                result = event.useItem != Event.Result.ALLOW;
            }
        }

        if (stack != null && !result && event.useItem != Event.Result.DENY)
        {
            int meta = stack.func_77960_j();
            int size = stack.field_77994_a;
            result = stack.func_77943_a(player, world, x, y, z, side, hitX, hitY, hitZ);

            if (func_73083_d())
            {
                stack.func_77964_b(meta);
                stack.field_77994_a = size;
            }

            if (stack.field_77994_a <= 0)
            {
                ForgeEventFactory.onPlayerDestroyItem(field_73090_b, stack);
            }
        }

        return result;
    }
}
