// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class TileEntity
{
    private static final Logger logger = LogManager.getLogger();
    private static Map<String, Class<? extends TileEntity>> field_145855_i = new HashMap<String, Class<? extends TileEntity>>();
    private static Map<Class<? extends TileEntity>, String> field_145853_j = new HashMap<Class<? extends TileEntity>, String>();
    public static final AxisAlignedBB INFINITE_EXTENT_AABB = AxisAlignedBB.func_72330_a(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);
    protected World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    protected boolean field_145846_f;
    public int field_145847_g = -1;
    public Block field_145854_h;

    public static void func_145826_a(Class<? extends TileEntity> type, String id)
    {
        if (field_145855_i.containsKey(id))
        {
            throw new IllegalArgumentException("Duplicate id: " + id);
        }

        field_145855_i.put(id, type);
        field_145853_j.put(type, id);
    }

    public World func_145831_w()
    {
        return field_145850_b;
    }

    public void func_145834_a(World world)
    {
        field_145850_b = world;
    }

    public boolean func_145830_o()
    {
        return field_145850_b != null;
    }

    public void func_145839_a(NBTTagCompound tag)
    {
        field_145851_c = tag.func_74762_e("x");
        field_145848_d = tag.func_74762_e("y");
        field_145849_e = tag.func_74762_e("z");
    }

    public void func_145841_b(NBTTagCompound tag)
    {
        String id = field_145853_j.get(getClass());

        if (id == null)
        {
            throw new RuntimeException(getClass() + " is missing a mapping! This is a bug!");
        }

        tag.func_74778_a("id", id);
        tag.func_74768_a("x", field_145851_c);
        tag.func_74768_a("y", field_145848_d);
        tag.func_74768_a("z", field_145849_e);
    }

    public void func_145845_h()
    {
    }

    public static TileEntity func_145827_c(NBTTagCompound tag)
    {
        TileEntity tile = null;
        Class<? extends TileEntity> type = null;

        try
        {
            type = field_145855_i.get(tag.func_74779_i("id"));

            if (type != null)
            {
                tile = type.newInstance();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (tile != null)
        {
            try
            {
                tile.func_145839_a(tag);
            }
            catch (Exception e)
            {
                logger.error("A TileEntity " + tag.func_74779_i("id") + "(" + type.getName() + ") has thrown an exception during loading, its state cannot be restored. Report this to the mod author", e);
                tile = null;
            }
        }
        else
        {
            logger.warn("Skipping BlockEntity with id " + tag.func_74779_i("id"));
        }

        return tile;
    }

    public int func_145832_p()
    {
        if (field_145847_g == -1)
        {
            field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
        }

        return field_145847_g;
    }

    public void func_70296_d()
    {
        if (field_145850_b != null)
        {
            field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
            field_145850_b.func_147476_b(field_145851_c, field_145848_d, field_145849_e, this);

            if (func_145838_q() != Blocks.field_150350_a)
            {
                field_145850_b.func_147453_f(field_145851_c, field_145848_d, field_145849_e, func_145838_q());
            }
        }
    }

    public Block func_145838_q()
    {
        if (field_145854_h == null)
        {
            field_145854_h = field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
        }

        return field_145854_h;
    }

    public Packet func_145844_m()
    {
        return null;
    }

    public boolean func_145837_r()
    {
        return field_145846_f;
    }

    public void func_145843_s()
    {
        field_145846_f = true;
    }

    public void func_145829_t()
    {
        field_145846_f = false;
    }

    public boolean func_145842_c(int id, int value)
    {
        return false;
    }

    public void func_145836_u()
    {
        field_145854_h = null;
        field_145847_g = -1;
    }

    public boolean canUpdate()
    {
        return true;
    }

    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)
    {
    }

    public AxisAlignedBB getRenderBoundingBox()
    {
        AxisAlignedBB box = INFINITE_EXTENT_AABB;
        Block type = func_145838_q();

        // Unlike Forge, which gives chests and the enchanting table fixed boxes and the beacon an
        // infinite one, and keeps the infinite box when a block has no collision box, this stub
        // asks every block for its collision box and falls back to the one-block cube.
        if (type != null)
        {
            AxisAlignedBB collision = type.func_149668_a(field_145850_b, field_145851_c, field_145848_d, field_145849_e);
            box = collision != null ? collision : AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1);
        }

        return box;
    }

    static
    {
        // Only three ids are registered, unlike the game, which maps many more tile entity classes
        // here, so a saved tag with any other id loads as null and logs a skip.
        func_145826_a(TileEntityFurnace.class, "Furnace");
        func_145826_a(TileEntityChest.class, "Chest");
        func_145826_a(TileEntityDispenser.class, "Trap");
    }
}
