// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.internal.LocalConnection;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerDispenser;
import net.minecraft.inventory.ICrafting;
import net.minecraft.inventory.SlotCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.play.server.S2BPacketChangeGameState;
import net.minecraft.scoreboard.IScoreObjectiveCriteria;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.ItemInWorldManager;
import net.minecraft.stats.Achievement;
import net.minecraft.stats.StatBase;
import net.minecraft.stats.StatList;
import net.minecraft.tileentity.TileEntityDispenser;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldSettings;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AchievementEvent;

/**
 * The server's player. The stand-in has no client sending move packets, so each tick of the
 * world runs the whole player update (onUpdateEntity) as vanilla does when such a packet comes.
 */
public class EntityPlayerMP extends EntityPlayer implements ICrafting
{
    public NetHandlerPlayServer field_71135_a;
    public final MinecraftServer field_71133_b;
    public final ItemInWorldManager field_71134_c;
    public int field_71139_cq;
    public boolean field_71137_h;
    private final Map<StatBase, Integer> stats = new HashMap<>();

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile, ItemInWorldManager itemInWorldManager)
    {
        super(world, profile);
        itemInWorldManager.field_73090_b = this;
        field_71134_c = itemInWorldManager;
        field_71133_b = server;
        field_70129_M = 0.0F;
        func_70012_b(field_70165_t, (double) world.func_72825_h((int) field_70165_t, (int) field_70161_v), field_70161_v, 0.0F, 0.0F);

        while (!world.func_72945_a(this, field_70121_D).isEmpty())
        {
            func_70107_b(field_70165_t, field_70163_u + 1.0D, field_70161_v);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        if (nbt.func_150297_b("playerGameType", 99))
        {
            field_71134_c.func_73076_a(WorldSettings.GameType.func_77146_a(nbt.func_74762_e("playerGameType")));
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);
        nbt.func_74768_a("playerGameType", field_71134_c.func_73081_b().func_77148_a());
    }

    @Override
    public float getDefaultEyeHeight()
    {
        return 1.62F;
    }

    @Override
    public void func_70071_h_()
    {
        // Unlike Minecraft's player tick, this stub does not advance block breaking in the
        // item-in-world manager, does not count down the invulnerability given after a respawn,
        // and sends no pending chunks to the client.
        if (field_70172_ad > 0)
        {
            --field_70172_ad;
        }

        field_71070_bA.func_75142_b();

        if (!field_70170_p.field_72995_K && !field_71070_bA.func_75145_c(this))
        {
            func_71053_j();
            field_71070_bA = field_71069_bz;
        }

        func_71127_g();
    }

    public void func_71127_g()
    {
        super.func_70071_h_();
    }

    @Override
    public void func_70645_a(DamageSource source)
    {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
        {
            return;
        }

        field_71133_b.func_71203_ab().func_148539_a(source.func_151519_b(this));

        if (!field_70170_p.func_82736_K().func_82766_b("keepInventory"))
        {
            field_71071_by.func_70436_m();
        }

        for (ScoreObjective objective : new ArrayList<>(field_70170_p.func_96441_U().func_96520_a(IScoreObjectiveCriteria.field_96642_c)))
        {
            field_70170_p.func_96441_U().func_96529_a(func_70005_c_(), objective).func_96648_a();
        }

        EntityLivingBase killer = func_94060_bK();

        if (killer != null)
        {
            killer.func_70084_c(this, 0);
        }

        func_71064_a(StatList.field_75960_y, 1);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount)
    {
        // This stub checks no respawn invulnerability, unlike Minecraft, which refuses most damage
        // while its post-spawn countdown runs. Here only the general invulnerability flag and a
        // player attacker's func_96122_a result can refuse the hit.
        if (func_85032_ar())
        {
            return false;
        }

        if (source instanceof EntityDamageSource && source.func_76346_g() instanceof EntityPlayer && !func_96122_a((EntityPlayer) source.func_76346_g()))
        {
            return false;
        }

        return super.func_70097_a(source, amount);
    }

    public void func_71117_bO()
    {
        field_71139_cq = field_71139_cq % 100 + 1;
    }

    /**
     * S30PacketWindowItems: the local client's container of the same window takes the contents
     * (a player elsewhere has no client here).
     */
    @Override
    public void func_71110_a(Container container, List list)
    {
        ItemStack[] stacks = new ItemStack[list.size()];

        for (int i = 0; i < stacks.length; ++i)
        {
            stacks[i] = ItemStack.func_77944_b((ItemStack) list.get(i));
        }

        sendToClientContainer(container.field_75152_c, client -> client.func_75131_a(stacks));
    }

    /**
     * S2FPacketSetSlot, as func_71110_a.
     */
    @Override
    public void func_71111_a(Container container, int slot, ItemStack stack)
    {
        if (!(container.func_75139_a(slot) instanceof SlotCrafting) && !field_71137_h)
        {
            ItemStack copy = ItemStack.func_77944_b(stack);
            sendToClientContainer(container.field_75152_c, client -> client.func_75141_a(slot, copy));
        }
    }

    /**
     * S31PacketWindowProperty, as func_71110_a.
     */
    @Override
    public void func_71112_a(Container container, int id, int value)
    {
        sendToClientContainer(container.field_75152_c, client -> client.func_75137_b(id, value));
    }

    private void sendToClientContainer(int windowId, Consumer<Container> delivery)
    {
        if (LocalConnection.isLocal(this))
        {
            LocalConnection.sendToClient(() ->
            {
                EntityPlayer player = FMLCommonHandler.instance().getClientPlayerEntity();

                if (player != null && player.field_71070_bA.field_75152_c == windowId)
                {
                    delivery.accept(player.field_71070_bA);
                }
            });
        }
    }

    public void func_71120_a(Container container)
    {
        func_71110_a(container, container.func_75138_a());
    }

    @Override
    public void func_71053_j()
    {
        // Unlike Minecraft, which first tells the client to close the window, this stub only
        // closes the server-side container and goes back to the player's own inventory container.
        func_71128_l();
    }

    public void func_71113_k()
    {
        // Vanilla sends the stack held on the mouse to the client here; see func_71110_a.
    }

    /**
     * Opens a dispenser's container with a new window id; the local client opens its screen first
     * (S2DPacketOpenWindow), then gets the contents.
     */
    @Override
    public void func_146102_a(TileEntityDispenser dispenser)
    {
        func_71117_bO();
        int windowId = field_71139_cq;

        if (LocalConnection.isLocal(this))
        {
            LocalConnection.sendToClient(() ->
            {
                EntityPlayer player = FMLCommonHandler.instance().getClientPlayerEntity();
                player.func_146102_a(new TileEntityDispenser());
                player.field_71070_bA.field_75152_c = windowId;
            });
        }

        field_71070_bA = new ContainerDispenser(field_71071_by, dispenser);
        field_71070_bA.field_75152_c = windowId;
        field_71070_bA.func_75132_a(this);
    }

    public void func_71128_l()
    {
        field_71070_bA.func_75134_a(this);
        field_71070_bA = field_71069_bz;
    }

    @Override
    public void func_71064_a(StatBase stat, int amount)
    {
        if (stat == null)
        {
            return;
        }

        if (stat instanceof Achievement)
        {
            Achievement achievement = (Achievement) stat;

            if (MinecraftForge.EVENT_BUS.post(new AchievementEvent(this, achievement)))
            {
                return;
            }

            if (achievement.field_75992_c != null && !stats.containsKey(achievement.field_75992_c))
            {
                return;
            }

            if (!stats.containsKey(stat))
            {
                field_71133_b.func_71203_ab().func_148539_a(new ChatComponentTranslation("chat.type.achievement", func_145748_c_(), achievement.func_150951_e()));
            }
        }

        // Counts live only in this in-memory map. Minecraft instead keeps them in a per-player
        // statistics file on disk and also updates stat-based scoreboard objectives. Here they are
        // not written with the player's NBT and outlast a respawn only through func_71049_a.
        stats.merge(stat, amount, Integer::sum);
    }

    @Override
    public void func_71016_p()
    {
        // Vanilla sends the abilities packet to the client here; the stand-in has no such packet.
    }

    @Override
    public void func_71033_a(WorldSettings.GameType type)
    {
        field_71134_c.func_73076_a(type);

        if (field_71135_a != null)
        {
            field_71135_a.func_147359_a(new S2BPacketChangeGameState(3, (float) type.func_77148_a()));
        }
    }

    @Override
    public boolean func_70003_b(int level, String command)
    {
        if ("seed".equals(command) && !field_71133_b.func_71262_S())
        {
            return true;
        }

        if (!"tell".equals(command) && !"help".equals(command) && !"me".equals(command))
        {
            return field_71133_b.func_71203_ab().func_152596_g(func_146103_bH()) ? field_71133_b.func_110455_j() >= level : false;
        }

        return true;
    }

    public WorldServer func_71121_q()
    {
        return (WorldServer) field_70170_p;
    }

    @Override
    public void func_71049_a(EntityPlayer old, boolean keepEverything)
    {
        super.func_71049_a(old, keepEverything);

        if (old instanceof EntityPlayerMP)
        {
            stats.putAll(((EntityPlayerMP) old).stats);
        }
    }
}
