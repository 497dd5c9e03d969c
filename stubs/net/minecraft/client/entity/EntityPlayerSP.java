// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiDispenser;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovementInput;
import net.minecraft.util.MovementInputFromOptions;
import net.minecraft.util.Session;
import net.minecraft.world.World;

/**
 * The local player. Chat to it is printed as to any player; closing a screen also closes the
 * client's screen; its movement input (from the movement keys) is read each living update. The client start's player (as vanilla's EntityClientPlayerMP) passes its
 * actions on to the server.
 */
public class EntityPlayerSP extends AbstractClientPlayer
{
    protected Minecraft field_71159_c;
    public float field_71154_f;
    public float field_71155_g;
    public float field_71163_h;
    public float field_71164_i;
    public MovementInput field_71158_b;

    public EntityPlayerSP(Minecraft mc, World world, Session session, int dimension)
    {
        super(world, session.func_148256_e());
        field_71159_c = mc;
        field_71093_bK = dimension;
        field_71158_b = new MovementInputFromOptions(mc.field_71474_y);
    }

    @Override
    public void func_70636_d()
    {
        field_71158_b.func_78898_a();

        if (func_71039_bw() && !func_70115_ae())
        {
            field_71158_b.field_78902_a *= 0.2F;
            field_71158_b.field_78900_b *= 0.2F;
        }

        // Vanilla also handles sprinting, flight toggling, portal time and pushing out of blocks
        // here; this stub does not.
        super.func_70636_d();
    }

    @Override
    public void func_146102_a(TileEntityDispenser dispenser)
    {
        field_71159_c.func_147108_a(new GuiDispenser(field_71071_by, dispenser));
    }

    /**
     * The local player sneaks while the sneak key holds its movement input, as vanilla.
     */
    @Override
    public boolean func_70093_af()
    {
        // Vanilla also returns false while the player sleeps; this stub does not check that.
        return field_71158_b.field_78899_d;
    }

    @Override
    protected void func_70626_be()
    {
        super.func_70626_be();
        field_70702_br = field_71158_b.field_78902_a;
        field_70701_bs = field_71158_b.field_78900_b;
        field_70703_bu = field_71158_b.field_78901_c;
        field_71163_h = field_71154_f;
        field_71164_i = field_71155_g;
        field_71155_g = (float) ((double) field_71155_g + (double) (field_70125_A - field_71155_g) * 0.5D);
        field_71154_f = (float) ((double) field_71154_f + (double) (field_70177_z - field_71154_f) * 0.5D);
    }

    /**
     * The local player updates itself on the client (its action state and arm swing), as vanilla.
     */
    @Override
    public boolean func_70613_aW()
    {
        return true;
    }

    @Override
    public void func_71053_j()
    {
        super.func_71053_j();
        field_71159_c.func_147108_a(null);
    }

    public void func_146105_b(IChatComponent component)
    {
        func_145747_a(component);
    }

    /**
     * Respawning is the server's: the client start's player sends it there.
     */
    public void func_71004_bE()
    {
    }

    public boolean func_70003_b(int level, String command)
    {
        return level <= 0;
    }

    public ChunkCoordinates func_82114_b()
    {
        return new ChunkCoordinates(MathHelper.func_76128_c(field_70165_t + 0.5D), MathHelper.func_76128_c(field_70163_u + 0.5D), MathHelper.func_76128_c(field_70161_v + 0.5D));
    }
}
