// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Bootstrap;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.profiler.Profiler;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldServerMulti;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.WorldType;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.SaveHandler;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

/**
 * The game's server: its worlds (one per dimension), players, commands. It runs only when
 * ticked, one tick per func_71217_p call, so a run replays the same way.
 */
public abstract class MinecraftServer implements ICommandSender
{
    private static MinecraftServer field_71309_l;
    private final File gameDir;
    private final File anvilFile;
    private final ICommandManager field_71321_q;
    public final Profiler field_71304_b = new Profiler();
    public WorldServer[] field_71305_c = new WorldServer[0];
    private final ServerConfigurationManager field_71318_t;
    private final PlayerProfileCache field_152366_X;
    private int field_71315_w;
    private String field_71293_J;
    private ISaveHandler saveHandler;
    private WorldSettings worldSettings;
    private String worldName;
    private EnumDifficulty difficulty = EnumDifficulty.NORMAL;
    private WorldSettings.GameType gameType = WorldSettings.GameType.SURVIVAL;

    /**
     * @param gameDir the game folder (ops.json and the like)
     * @param savesDir the folder holding the world folders
     */
    protected MinecraftServer(File gameDir, File savesDir)
    {
        field_71309_l = this;
        this.gameDir = gameDir;
        anvilFile = savesDir;
        field_71321_q = new ServerCommandManager();
        field_152366_X = new PlayerProfileCache(this);
        field_71318_t = new ServerConfigurationManager(this);
    }

    /**
     * The dedicated server's start (README, "Running"): the game folder (--gameDir, default the
     * current one) holds config/, ops.json and the world folder (--world, default "world"). The
     * mods load as FML loads them on a server, the world is loaded or created, then the console
     * reads its lines until "stop".
     */
    public static void main(String[] args) throws IOException
    {
        start(args).run();
        System.exit(0);
    }

    /**
     * Starts the dedicated server as main does, and gives the console that takes its lines.
     */
    public static HostConsole start(String[] args)
    {
        File gameDir = new File(HostConsole.option(args, "--gameDir", "."));
        String worldName = HostConsole.option(args, "--world", "world");
        gameDir.mkdirs();
        Bootstrap.func_151354_b();
        Loader.injectData(gameDir);
        Loader.instance().loadCoreMods();
        DedicatedServer server = new DedicatedServer(gameDir);
        Loader.instance().loadMods(HostConsole.modClasses(args));
        Loader.instance().preinitializeMods();
        Loader.instance().initializeMods();
        server.func_71247_a(worldName, worldName, 0L, WorldType.field_77137_b, "");
        FMLCommonHandler.instance().handleServerStarting(server);
        FMLCommonHandler.instance().handleServerStarted();
        System.out.println("Done: the server reads lines (stop ends it)");
        return new HostConsole(server);
    }

    public static MinecraftServer func_71276_C()
    {
        return field_71309_l;
    }

    public abstract boolean func_71262_S();

    /**
     * Loads (or creates) the world in savesDir/folderName: the overworld and every registered
     * dimension, each announced with WorldEvent.Load.
     */
    public void func_71247_a(String folderName, String name, long seed, WorldType type, String generatorOptions)
    {
        worldName = name;
        saveHandler = new SaveHandler(anvilFile, folderName, true);
        WorldInfo info = saveHandler.func_75757_d();
        worldSettings = info == null ? new WorldSettings(seed, gameType, true, false, type).func_82750_a(generatorOptions) : new WorldSettings(info);
        WorldServer overworld = new WorldServer(this, saveHandler, worldName, 0, worldSettings, field_71304_b);
        loadedWorld(overworld);

        for (int dimension : DimensionManager.getStaticDimensionIDs())
        {
            if (dimension != 0)
            {
                loadedWorld(new WorldServerMulti(this, saveHandler, worldName, dimension, worldSettings, overworld, field_71304_b));
            }
        }

        // Minecraft then loads the chunks around the spawn point before returning; this stub does
        // not.
        field_71318_t.func_72364_a(new WorldServer[] {overworld});
        func_147139_a(difficulty);
    }

    private void loadedWorld(WorldServer world)
    {
        updateWorldServers();

        if (!func_71264_H())
        {
            world.func_72912_H().func_76060_a(gameType);
        }

        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
    }

    /**
     * field_71305_c lists the loaded worlds: the overworld first, then the Nether and the End,
     * then the others by id.
     */
    private void updateWorldServers()
    {
        List<WorldServer> list = new ArrayList<>();

        for (int dimension : new int[] {0, -1, 1})
        {
            if (DimensionManager.getWorld(dimension) != null)
            {
                list.add(DimensionManager.getWorld(dimension));
            }
        }

        for (Integer dimension : DimensionManager.getIDs())
        {
            if (dimension < -1 || dimension > 1)
            {
                list.add(DimensionManager.getWorld(dimension));
            }
        }

        field_71305_c = list.toArray(new WorldServer[0]);
    }

    public WorldServer func_71218_a(int dimension)
    {
        WorldServer world = DimensionManager.getWorld(dimension);

        if (world == null && saveHandler != null && DimensionManager.isDimensionRegistered(dimension))
        {
            world = new WorldServerMulti(this, saveHandler, worldName, dimension, worldSettings, DimensionManager.getWorld(0), field_71304_b);
            loadedWorld(world);
        }

        return world;
    }

    /**
     * One tick: FML's server tick START, each world's tick and entities between its world tick
     * START and END, a save every 900 ticks, then server tick END.
     */
    public void func_71217_p()
    {
        FMLCommonHandler.instance().onPreServerTick();
        ++field_71315_w;
        func_71190_q();

        if (field_71315_w % 900 == 0)
        {
            field_71318_t.func_72389_g();
            func_71267_a(true);
        }

        FMLCommonHandler.instance().onPostServerTick();
    }

    public void func_71190_q()
    {
        // Unlike Minecraft's, this loop sends no time updates, catches no crash in a world's tick
        // and unloads no idle dimensions; no connections or player list are ticked either.
        for (Integer dimension : DimensionManager.getIDs())
        {
            WorldServer world = DimensionManager.getWorld(dimension);
            FMLCommonHandler.instance().onPreWorldTick(world);
            world.func_72835_b();
            world.func_72939_s();
            FMLCommonHandler.instance().onPostWorldTick(world);
            world.func_73039_n().func_72788_a();
        }
    }

    public void func_71267_a(boolean dontLog)
    {
        for (WorldServer world : field_71305_c)
        {
            if (!dontLog)
            {
                System.out.println("Saving chunks for level '" + world.func_72912_H().func_76065_j() + "'/" + world.field_73011_w.func_80007_l());
            }

            try
            {
                world.func_73044_a(true);
            }
            catch (MinecraftException e)
            {
                System.err.println(e.getMessage());
            }
        }
    }

    /**
     * Saves and lets go of everything: the players leave, the worlds are written and unloaded
     * (WorldEvent.Unload).
     */
    public void func_71260_j()
    {
        System.out.println("Stopping server");

        if (field_71318_t != null)
        {
            System.out.println("Saving players");
            field_71318_t.func_72389_g();
            field_71318_t.func_72392_r();
        }

        System.out.println("Saving worlds");
        func_71267_a(false);

        for (WorldServer world : field_71305_c)
        {
            // Minecraft also flushes each world's save handler here; this stub only posts the
            // unload and drops the world.
            MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
            DimensionManager.setWorld(world.field_73011_w.field_76574_g, null);
        }

        field_71305_c = new WorldServer[0];
    }
    /**
     * A player by that name connects (offline: its UUID comes from the name).
     */
    public EntityPlayerMP joinPlayer(String name)
    {
        return joinPlayer(name, connection -> {});
    }

    /**
     * @param connection gets the player's NetHandlerPlayServer before the player is in the world
     */
    public EntityPlayerMP joinPlayer(String name, Consumer<NetHandlerPlayServer> connection)
    {
        return field_71318_t.joinPlayer(new GameProfile(PlayerProfileCache.offlineUUID(name), name), connection);
    }

    public ServerConfigurationManager func_71203_ab()
    {
        return field_71318_t;
    }
    public ICommandManager func_71187_D()
    {
        return field_71321_q;
    }

    public PlayerProfileCache func_152358_ax()
    {
        return field_152366_X;
    }

    public String[] func_71213_z()
    {
        return field_71318_t.func_72369_d();
    }
    public File func_71238_n()
    {
        return gameDir;
    }
    public boolean func_71264_H()
    {
        return field_71293_J != null;
    }

    public String func_71214_G()
    {
        return field_71293_J;
    }

    public void func_71224_l(String owner)
    {
        field_71293_J = owner;
    }

    public EnumDifficulty func_147135_j()
    {
        return difficulty;
    }

    public void func_147139_a(EnumDifficulty difficulty)
    {
        this.difficulty = difficulty;

        for (WorldServer world : field_71305_c)
        {
            // Minecraft also sets which creatures may spawn in each world here; this stub sets
            // only the difficulty.
            world.field_73013_u = world.func_72912_H().func_76093_s() ? EnumDifficulty.HARD : difficulty;
        }
    }

    public int func_110455_j()
    {
        return 4;
    }

    @Override
    public String func_70005_c_()
    {
        return "Server";
    }

    @Override
    public IChatComponent func_145748_c_()
    {
        return new ChatComponentText(func_70005_c_());
    }

    /**
     * The server's console shows the message.
     */
    @Override
    public void func_145747_a(IChatComponent message)
    {
        System.out.println(message.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permissionLevel, String command)
    {
        return true;
    }

    @Override
    public ChunkCoordinates func_82114_b()
    {
        return new ChunkCoordinates(0, 0, 0);
    }

    @Override
    public World func_130014_f_()
    {
        return field_71305_c[0];
    }
}
