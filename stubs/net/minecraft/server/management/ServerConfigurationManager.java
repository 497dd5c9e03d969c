// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server.management;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MathHelper;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.IPlayerFileData;

/**
 * The players on the server: joining and leaving (their data kept in the world's playerdata
 * folder), respawning, moving between dimensions, operators, and chat to everyone.
 */
public class ServerConfigurationManager
{
    private final MinecraftServer field_72400_f;
    public final List field_72404_b = new ArrayList();
    private final UserListOps field_72414_i;
    private IPlayerFileData field_72412_k;
    private boolean field_72407_n;

    public ServerConfigurationManager(MinecraftServer server)
    {
        field_72400_f = server;
        field_72414_i = new UserListOps(new File(server.func_71238_n(), "ops.json"));
        field_72414_i.func_152679_g();
    }

    public void func_72364_a(WorldServer[] worlds)
    {
        field_72412_k = worlds[0].func_72860_G().func_75756_e();
    }

    /**
     * @param connection gets the player's NetHandlerPlayServer as soon as it exists, before the
     * player is in the world (the client start connects its client there)
     */
    public EntityPlayerMP joinPlayer(GameProfile profile, Consumer<NetHandlerPlayServer> connection)
    {
        EntityPlayerMP player = func_148545_a(profile);
        NBTTagCompound nbt = func_72380_a(player);
        WorldServer world = field_72400_f.func_71218_a(player.field_71093_bK);

        if (world == null)
        {
            player.field_71093_bK = 0;
            world = field_72400_f.func_71218_a(0);
        }

        player.field_70170_p = world;
        func_72381_a(player, null, world);
        connection.accept(new NetHandlerPlayServer(field_72400_f, player));
        System.out.println(player.func_70005_c_() + " logged in with entity id " + player.func_145782_y() + " at (" + player.field_70165_t + ", " + player.field_70163_u + ", " + player.field_70161_v + ")");
        ChatComponentTranslation message = new ChatComponentTranslation("multiplayer.player.joined", player.func_145748_c_());
        message.func_150256_b().func_150238_a(EnumChatFormatting.YELLOW);
        func_148539_a(message);
        func_72377_c(player);
        player.field_71135_a.func_147364_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
        FMLCommonHandler.instance().firePlayerLoggedIn(player);
        return player;
    }

    /**
     * A player's connection ends: FML's PlayerLoggedOutEvent, its data saved, out of the world,
     * and the others told.
     */
    public void disconnectPlayer(EntityPlayerMP player)
    {
        System.out.println(player.func_70005_c_() + " lost connection");
        FMLCommonHandler.instance().firePlayerLoggedOut(player);
        func_72367_e(player);
        ChatComponentTranslation message = new ChatComponentTranslation("multiplayer.player.left", player.func_145748_c_());
        message.func_150256_b().func_150238_a(EnumChatFormatting.YELLOW);
        func_148539_a(message);
    }

    /**
     * This always reads the playerdata file, whereas Minecraft's version gives the single-player
     * owner the player tag saved in level.dat when there is one.
     */
    public NBTTagCompound func_72380_a(EntityPlayerMP player)
    {
        return field_72412_k.func_75752_b(player);
    }

    /**
     * Writes only the player file, while Minecraft's version also saves the player's statistics
     * file.
     */
    protected void func_72391_b(EntityPlayerMP player)
    {
        field_72412_k.func_75753_a(player);
    }

    /**
     * Only lists and spawns the player; Minecraft's version also sends tab-list entries both ways
     * and adds the player to the world's chunk tracking.
     */
    public void func_72377_c(EntityPlayerMP player)
    {
        field_72404_b.add(player);
        field_72400_f.func_71218_a(player.field_71093_bK).func_72838_d(player);
    }

    /**
     * Unlike Forge's version, this fires no logged-out event (disconnectPlayer fires it instead),
     * and it does no chunk-tracking removal or tab-list update.
     */
    public void func_72367_e(EntityPlayerMP player)
    {
        func_72391_b(player);
        WorldServer world = player.func_71121_q();

        if (player.field_70154_o != null)
        {
            world.func_72973_f(player.field_70154_o);
        }

        world.func_72900_e(player);
        field_72404_b.remove(player);
    }

    /**
     * A player for the profile, standing at the overworld's spawn; one already online with the
     * same UUID is disconnected first.
     */
    public EntityPlayerMP func_148545_a(GameProfile profile)
    {
        List<EntityPlayerMP> same = new ArrayList<>();

        for (Object obj : field_72404_b)
        {
            EntityPlayerMP player = (EntityPlayerMP) obj;

            if (player.func_110124_au().equals(profile.getId()))
            {
                same.add(player);
            }
        }

        // Each duplicate is disconnected directly, where Minecraft's version kicks it through its
        // connection with a message.
        for (EntityPlayerMP player : same)
        {
            disconnectPlayer(player);
        }

        WorldServer world = field_72400_f.func_71218_a(0);
        return new EntityPlayerMP(field_72400_f, world, profile, new ItemInWorldManager(world));
    }

    /**
     * The dead player is replaced by a new one for the same profile, keeping what a respawn
     * keeps (func_71049_a); it stands at the spawn of the dimension, or the overworld's when
     * that one has none.
     */
    public EntityPlayerMP func_72368_a(EntityPlayerMP player, int dimension, boolean conqueredEnd)
    {
        WorldServer world = field_72400_f.func_71218_a(dimension);

        if (world == null || !world.field_73011_w.func_76567_e())
        {
            // Always the overworld in this stub, whereas Forge asks the provider's
            // getRespawnDimension; this stub also ignores beds, which Minecraft uses to place a
            // player with a valid one beside it.
            dimension = 0;
        }

        field_72404_b.remove(player);
        field_72400_f.func_71218_a(player.field_71093_bK).func_72973_f(player);
        player.field_71093_bK = dimension;
        WorldServer newWorld = field_72400_f.func_71218_a(dimension);
        EntityPlayerMP newPlayer = new EntityPlayerMP(field_72400_f, newWorld, player.func_146103_bH(), new ItemInWorldManager(newWorld));
        newPlayer.field_71135_a = player.field_71135_a;
        newPlayer.field_71135_a.field_147369_b = newPlayer;
        newPlayer.func_71049_a(player, conqueredEnd);
        newPlayer.field_71093_bK = dimension;
        newPlayer.func_145769_d(player.func_145782_y());
        func_72381_a(newPlayer, player, newWorld);

        while (!newWorld.func_72945_a(newPlayer, newPlayer.field_70121_D).isEmpty())
        {
            newPlayer.func_70107_b(newPlayer.field_70165_t, newPlayer.field_70163_u + 1.0D, newPlayer.field_70161_v);
        }

        newPlayer.field_71135_a.func_147364_a(newPlayer.field_70165_t, newPlayer.field_70163_u, newPlayer.field_70161_v, newPlayer.field_70177_z, newPlayer.field_70125_A);
        newWorld.func_72838_d(newPlayer);
        field_72404_b.add(newPlayer);
        newPlayer.func_70606_j(newPlayer.func_110143_aJ());
        FMLCommonHandler.instance().firePlayerRespawnEvent(newPlayer);
        return newPlayer;
    }

    /**
     * Only moves the entity; Minecraft's version also sends the client a respawn packet, time,
     * weather, inventory and potion effects.
     */
    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter)
    {
        int oldDimension = player.field_71093_bK;
        WorldServer oldWorld = field_72400_f.func_71218_a(player.field_71093_bK);
        player.field_71093_bK = dimension;
        WorldServer newWorld = field_72400_f.func_71218_a(player.field_71093_bK);
        oldWorld.func_72973_f(player);
        player.field_70128_L = false;
        transferEntityToWorld(player, oldDimension, oldWorld, newWorld, teleporter);
        player.field_71135_a.func_147364_a(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
        FMLCommonHandler.instance().firePlayerChangedDimensionEvent(player, oldDimension, dimension);
    }

    /**
     * Positions scale with the dimensions' movement factors; the teleporter places the entity,
     * which then joins the new world.
     */
    public void transferEntityToWorld(Entity entity, int oldDimension, WorldServer oldWorld, WorldServer newWorld, Teleporter teleporter)
    {
        WorldProvider oldProvider = oldWorld.field_73011_w;
        WorldProvider newProvider = newWorld.field_73011_w;
        double moveFactor = oldProvider.getMovementFactor() / newProvider.getMovementFactor();
        double x = entity.field_70165_t * moveFactor;
        double z = entity.field_70161_v * moveFactor;
        double oldX = entity.field_70165_t;
        double oldY = entity.field_70163_u;
        double oldZ = entity.field_70161_v;
        float yaw = entity.field_70177_z;

        if (entity.field_71093_bK == 1)
        {
            ChunkCoordinates spawn = oldDimension == 1 ? newWorld.func_72861_E() : newProvider.func_76554_h();
            x = spawn.field_71574_a;
            entity.field_70163_u = spawn.field_71572_b;
            z = spawn.field_71573_c;
            entity.func_70012_b(x, entity.field_70163_u, z, 90.0F, 0.0F);

            if (entity.func_70089_S())
            {
                oldWorld.func_72866_a(entity, false);
            }
        }

        if (oldDimension != 1)
        {
            x = MathHelper.func_151237_a(x, -29999872.0D, 29999872.0D);
            z = MathHelper.func_151237_a(z, -29999872.0D, 29999872.0D);

            if (entity.func_70089_S())
            {
                entity.func_70012_b(x, entity.field_70163_u, z, entity.field_70177_z, entity.field_70125_A);
                teleporter.func_77185_a(entity, oldX, oldY, oldZ, yaw);
                newWorld.func_72838_d(entity);
                newWorld.func_72866_a(entity, false);
            }
        }

        entity.field_70170_p = newWorld;
    }

    private void func_72381_a(EntityPlayerMP player, EntityPlayerMP previous, WorldServer world)
    {
        if (previous != null)
        {
            player.field_71134_c.func_73076_a(previous.field_71134_c.func_73081_b());
        }

        player.field_71134_c.func_73077_b(world.func_72912_H().func_76077_q());
    }

    public void func_72389_g()
    {
        for (Object obj : field_72404_b)
        {
            func_72391_b((EntityPlayerMP) obj);
        }
    }

    public void func_72392_r()
    {
        for (Object obj : new ArrayList(field_72404_b))
        {
            disconnectPlayer((EntityPlayerMP) obj);
        }
    }

    public void func_148539_a(IChatComponent message)
    {
        field_72400_f.func_145747_a(message);

        for (Object obj : field_72404_b)
        {
            ((EntityPlayerMP) obj).func_145747_a(message);
        }
    }

    public EntityPlayerMP func_152612_a(String name)
    {
        for (Object obj : field_72404_b)
        {
            EntityPlayerMP player = (EntityPlayerMP) obj;

            if (player.func_70005_c_().equalsIgnoreCase(name))
            {
                return player;
            }
        }

        return null;
    }
    public String[] func_72369_d()
    {
        String[] names = new String[field_72404_b.size()];

        for (int i = 0; i < names.length; ++i)
        {
            names[i] = ((EntityPlayerMP) field_72404_b.get(i)).func_70005_c_();
        }

        return names;
    }

    public void func_152605_a(GameProfile profile)
    {
        field_72414_i.func_152687_a(new UserListOpsEntry(profile, field_72400_f.func_110455_j()));
    }
    /**
     * An operator, the owner of a single-player world with cheats on, or anyone once commands
     * are allowed for all.
     */
    public boolean func_152596_g(GameProfile profile)
    {
        return field_72414_i.func_152692_d(profile) || field_72400_f.func_71264_H() && field_72400_f.field_71305_c[0].func_72912_H().func_76086_u() && field_72400_f.func_71214_G().equalsIgnoreCase(profile.getName()) || field_72407_n;
    }

    public void func_72387_b(boolean allowed)
    {
        field_72407_n = allowed;
    }
}
