// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.main;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import codechicken.nei.NEIClientConfig;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.internal.LocalConnection;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;
import cpw.mods.fml.relauncher.FMLLaunchHandler;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiGameOver;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.DataWatcher;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EntityTrackerEntry;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.Packet;
import net.minecraft.potion.PotionEffect;
import net.minecraft.profiler.Profiler;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.scoreboard.ScoreboardSaveData;
import net.minecraft.server.HostConsole;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.Session;
import net.minecraft.util.Vec3;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.IWorldAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.WorldSettings;
import net.minecraft.world.WorldType;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The client start (README, "Running"): the windowless client with the mods on the client side,
 * then an integrated server in the same process, on its own "Server thread" but run in lockstep
 * (the console waits for each piece of server work), and the local player joined to it.
 * Each tick is a server tick, then a client tick. What the server sends the local player (mod
 * messages, vanilla packets, the entities it tracks, blocks and sounds near it, the scoreboard,
 * the player's own state) reaches the client at the start of its next tick; what the client sends reaches the
 * server at the start of the server's next tick.
 */
public class Main extends HostConsole implements IWorldAccess
{
    /** Chunks around the player that the client gets, in each direction. */
    private static final int VIEW_DISTANCE = 3;
    private final Minecraft mc;
    private final ExecutorService serverThread;
    private final NetHandlerPlayClient netHandler;
    private NetHandlerPlayServer connection;
    private EntityPlayerMP serverPlayer;
    private WorldServer serverWorld;
    private final Set<WorldServer> listenedWorlds = new HashSet<>();
    private final Set<Integer> shownEntities = new HashSet<>();
    private final Set<Long> sentChunks = new HashSet<>();
    private NBTTagCompound sentScoreboard;

    private Main(Minecraft mc, IntegratedServer server, ExecutorService serverThread)
    {
        super(server);
        this.mc = mc;
        this.serverThread = serverThread;
        netHandler = new NetHandlerPlayClient(mc);
    }

    /**
     * The game folder (--gameDir, default the current one) holds config/, options and the
     * integrated server's saves/<world> (--world, default "world"); the player is --username
     * (default "Player").
     */
    public static void main(String[] args) throws Exception
    {
        // Unlike the game's own entry point, which parses its options with joptsimple and runs a
        // windowed client until its window closes, this starts a windowless client and an
        // integrated server through start, and ends the process once run returns.
        start(args).run();
        System.exit(0);
    }

    /**
     * Starts the client and its integrated server as main does, and gives the console that takes
     * its lines.
     */
    public static Main start(String[] args) throws Exception
    {
        File gameDir = new File(option(args, "--gameDir", "."));
        String worldName = option(args, "--world", "world");
        String name = option(args, "--username", "Player");
        gameDir.mkdirs();
        FMLLaunchHandler.configureForClientLaunch();
        Bootstrap.func_151354_b();
        Loader.injectData(gameDir);
        Loader.instance().loadCoreMods();
        Minecraft mc = new Minecraft(new Session(name, PlayerProfileCache.offlineUUID(name).toString().replace("-", ""), "-", "legacy"), gameDir);
        Loader.instance().loadMods(modClasses(args));

        for (ModContainer mod : Loader.instance().getModList())
        {
            FMLClientHandler.instance().addModAsResource(mod);
        }

        Loader.instance().preinitializeMods();
        Loader.instance().initializeMods();
        mc.func_110436_a();
        ExecutorService serverThread = Executors.newSingleThreadExecutor(work ->
        {
            Thread thread = new Thread(work, "Server thread");
            thread.setDaemon(true);
            return thread;
        });
        IntegratedServer server = serverThread.submit(() -> new IntegratedServer(gameDir, name)).get();
        Main console = new Main(mc, server, serverThread);
        MinecraftForge.EVENT_BUS.register(console);
        FMLCommonHandler.instance().bus().register(console);
        console.onServer(() ->
        {
            server.func_71247_a(worldName, worldName, 0L, WorldType.field_77137_b, "");
            server.func_71203_ab().func_72387_b(true);
            FMLCommonHandler.instance().handleServerStarting(server);
            FMLCommonHandler.instance().handleServerStarted();
            server.joinPlayer(name, console::connect);
            console.sendUpdates();
        });
        mc.setIntegratedServerRunning(true);
        LocalConnection.processClientMessages();
        NEIClientConfig.bootNEI(mc.field_71441_e);
        System.out.println("Done: the client reads lines (stop ends it)");
        return console;
    }

    /**
     * The local player's connection, made as it joins: the client gets its world and player
     * first, then the packets and mod messages to the player.
     */
    private void connect(NetHandlerPlayServer handler)
    {
        connection = handler;
        handler.packetSink = this::sendPacket;
        LocalConnection.connect(handler, netHandler);
        updatePlayer();
    }

    private void sendPacket(Packet packet)
    {
        LocalConnection.sendToClient(() -> packet.func_148833_a(netHandler));
    }

    @Override
    protected void onServer(Runnable work)
    {
        try
        {
            serverThread.submit(work).get();
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
        catch (ExecutionException e)
        {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        }
    }

    @Override
    protected void tick()
    {
        onServer(() ->
        {
            serverTick();
            sendUpdates();
        });
        mc.func_71407_l();

        if (mc.field_71439_g != null)
        {
            mc.field_71442_b.func_78765_e();
        }
    }

    @Override
    public void stop()
    {
        super.stop();
        LocalConnection.disconnect();
        mc.func_71403_a(null);
        mc.setIntegratedServerRunning(false);
        serverThread.shutdown();
    }

    @Override
    protected void line(String[] words, String line)
    {
        EntityPlayerSP player = mc.field_71439_g;
        GuiScreen screen = mc.field_71462_r;

        switch (words[0])
        {
            case "key":
                KeyBinding key = null;

                for (KeyBinding binding : mc.field_71474_y.field_74324_K)
                {
                    if (binding.func_151464_g().equals(words[1]))
                    {
                        key = binding;
                    }
                }

                if (key == null)
                {
                    System.out.println("No key binding " + words[1]);
                }
                else
                {
                    boolean down = !words[2].equals("up");

                    if (key.func_151463_i() > 0)
                    {
                        keyboardEvent(key.func_151463_i(), down);
                    }

                    mc.keyEvent(key, down);
                }

                return;
            case "scroll":
                mouseWheelEvent(Integer.parseInt(words[1]));
                mc.mouseEvent();
                return;
            case "options":
                mc.func_147108_a(new GuiOptions(screen, mc.field_71474_y));
                return;
            case "multiplayer":
                mc.func_147108_a(new GuiMultiplayer(screen));
                return;
            case "screen":
                if (screen == null)
                {
                    System.out.println("No screen open");
                    return;
                }

                System.out.println("screen " + screen.getClass().getName());

                for (GuiButton button : screen.getButtons())
                {
                    System.out.println("button " + button.field_146127_k + " \"" + button.field_146126_j + "\" " + (button.field_146124_l ? "enabled" : "disabled"));
                }

                return;
            case "button":
            case "click":
            case "type":
            case "close":
                if (screen == null)
                {
                    System.out.println("No screen open");
                }
                else if (words[0].equals("click"))
                {
                    screen.mouseClick(Integer.parseInt(words[1]), Integer.parseInt(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
                }
                else if (words[0].equals("close"))
                {
                    screen.keyType((char) 0, 1);
                }
                else if (words[0].equals("type"))
                {
                    for (char c : line.substring(Math.min(line.length(), 5)).toCharArray())
                    {
                        screen.keyType(c, 0);
                    }
                }
                else
                {
                    for (GuiButton button : new ArrayList<>(screen.getButtons()))
                    {
                        if (button.field_146127_k == Integer.parseInt(words[1]))
                        {
                            screen.mouseClick(button.field_146128_h + button.field_146120_f / 2, button.field_146129_i + button.field_146121_g / 2, 0);
                            return;
                        }
                    }

                    System.out.println("No button " + words[1]);
                }

                return;
            case "entities":
                if (words.length > 1 && words[1].equals("client"))
                {
                    for (Object obj : mc.field_71441_e.field_72996_f)
                    {
                        Entity entity = (Entity) obj;
                        System.out.println(entity.func_145782_y() + " " + entity.getClass().getSimpleName() + " " + position(entity));
                    }

                    return;
                }

                break;
        }

        if (words.length > 1 && player != null && words[1].equals(player.func_70005_c_()) && clientInput(player, words))
        {
            return;
        }

        super.line(words, line);
    }

    /**
     * LWJGL's Keyboard is only created with a window. The windowless client marks it created and
     * keeps its state itself, so Keyboard.isKeyDown and the current event (getEventKey,
     * getEventKeyState) answer the host's key lines.
     */
    private static void keyboardEvent(int keyCode, boolean down)
    {
        try
        {
            Field created = Keyboard.class.getDeclaredField("created");
            Field keyDownBuffer = Keyboard.class.getDeclaredField("keyDownBuffer");
            Field currentEvent = Keyboard.class.getDeclaredField("current_event");
            created.setAccessible(true);
            keyDownBuffer.setAccessible(true);
            currentEvent.setAccessible(true);
            created.setBoolean(null, true);
            ((ByteBuffer) keyDownBuffer.get(null)).put(keyCode, (byte) (down ? 1 : 0));
            Object event = currentEvent.get(null);

            for (String name : new String[] {"key", "state", "character"})
            {
                Field field = event.getClass().getDeclaredField(name);
                field.setAccessible(true);
                field.set(event, name.equals("key") ? (Object) keyCode : name.equals("state") ? (Object) down : (Object) 0);
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * A mouse event of no button with the wheel turned by the steps (120 each, up positive), kept
     * in LWJGL's Mouse as keyboardEvent keeps the keys, so Mouse.getEventDWheel answers it.
     */
    private static void mouseWheelEvent(int steps)
    {
        try
        {
            for (String name : new String[] {"eventButton", "eventState", "event_dwheel"})
            {
                Field field = Mouse.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("eventButton") ? (Object) (-1) : name.equals("eventState") ? (Object) false : (Object) (steps * 120));
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * The local player's inputs go through the client, as a real client's would.
     */
    private boolean clientInput(EntityPlayerSP player, String[] words)
    {
        switch (words[0])
        {
            case "use":
            case "release":
                mc.keyEvent(mc.field_71474_y.field_74313_G, words[0].equals("use"));
                return true;
            case "useblock":
                int x = Integer.parseInt(words[2]);
                int y = Integer.parseInt(words[3]);
                int z = Integer.parseInt(words[4]);
                int side = words.length > 5 ? Integer.parseInt(words[5]) : 1;
                ItemStack stack = player.field_71071_by.func_70448_g();

                if (!ForgeEventFactory.onPlayerInteract(player, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, side, mc.field_71441_e).isCanceled() && mc.field_71442_b.func_78760_a(player, mc.field_71441_e, stack, x, y, z, side, Vec3.func_72443_a(x + hitX(side), y + hitY(side), z + hitZ(side))))
                {
                    player.func_71038_i();
                }

                return true;
            case "attack":
                Entity target = mc.field_71441_e.func_73045_a(Integer.parseInt(words[2]));

                if (target == null)
                {
                    System.out.println("No entity " + words[2] + " on the client");
                }
                else
                {
                    player.func_71038_i();
                    mc.field_71442_b.func_78764_a(player, target);
                }

                return true;
            case "slot":
                player.field_71071_by.field_70461_c = Integer.parseInt(words[2]);
                return true;
            case "wear":
                int hand = 36 + player.field_71071_by.field_70461_c;
                int windowId = player.field_71069_bz.field_75152_c;
                mc.field_71442_b.func_78753_a(windowId, hand, 0, 0, player);
                mc.field_71442_b.func_78753_a(windowId, armourSlot(words[2]), 0, 0, player);
                mc.field_71442_b.func_78753_a(windowId, hand, 0, 0, player);
                return true;
            case "move":
                double posX = Double.parseDouble(words[2]);
                double posY = Double.parseDouble(words[3]);
                double posZ = Double.parseDouble(words[4]);
                float yaw = player.field_70177_z;
                float pitch = player.field_70125_A;
                player.func_70107_b(posX, posY + (double) player.field_70129_M, posZ);
                NetHandlerPlayClient.sendToServer(server -> server.moveTo(posX, posY, posZ, yaw, pitch));
                return true;
            case "look":
                float newYaw = Float.parseFloat(words[2]);
                float newPitch = Float.parseFloat(words[3]);
                player.field_70177_z = newYaw;
                player.field_70125_A = newPitch;
                player.field_70759_as = newYaw;
                NetHandlerPlayClient.sendToServer(server -> server.moveTo(server.field_147369_b.field_70165_t, server.field_147369_b.field_70163_u, server.field_147369_b.field_70161_v, newYaw, newPitch));
                return true;
            case "respawn":
                player.func_71004_bE();
                return true;
        }

        return false;
    }

    /**
     * The local player respawned or changed dimension: the client gets its new player (and world)
     * before the messages the mods send it for the new player, as vanilla's respawn packet comes
     * first.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPlayerRespawn(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent event)
    {
        if (connection != null && event.player == connection.field_147369_b)
        {
            updatePlayer();
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPlayerChangedDimension(cpw.mods.fml.common.gameevent.PlayerEvent.PlayerChangedDimensionEvent event)
    {
        if (connection != null && event.player == connection.field_147369_b)
        {
            updatePlayer();
        }
    }

    /**
     * The server starts tracking an entity for the local player: the client builds its copy, as
     * from vanilla's spawn packets (FML's for mod entities, with their extra spawn data).
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onStartTracking(PlayerEvent.StartTracking event)
    {
        if (connection == null || event.entityPlayer != connection.field_147369_b)
        {
            return;
        }

        updatePlayer();
        Entity entity = event.target;
        int id = entity.func_145782_y();
        Class<? extends Entity> type = entity.getClass();
        GameProfile profile = entity instanceof EntityPlayer ? ((EntityPlayer) entity).func_146103_bH() : null;
        double x = entity.field_70165_t;
        double y = entity.field_70163_u;
        double z = entity.field_70161_v;
        float yaw = entity.field_70177_z;
        float pitch = entity.field_70125_A;
        float headYaw = entity.func_70079_am();
        double motionX = entity.field_70159_w;
        double motionY = entity.field_70181_x;
        double motionZ = entity.field_70179_y;
        List<DataWatcher.WatchableObject> data = copy(entity.func_70096_w().func_75685_c());
        ItemStack[] equipment = equipment(entity);
        ByteBuf spawnData = Unpooled.buffer();

        if (entity instanceof IEntityAdditionalSpawnData)
        {
            ((IEntityAdditionalSpawnData) entity).writeSpawnData(spawnData);
        }

        shownEntities.add(id);
        LocalConnection.sendToClient(() ->
        {
            WorldClient world = mc.field_71441_e;
            Entity copy;

            try
            {
                copy = profile != null ? new EntityOtherPlayerMP(world, profile) : type.getConstructor(World.class).newInstance(world);
            }
            catch (ReflectiveOperationException e)
            {
                System.out.println("The client cannot build " + type.getName() + ": " + e);
                return;
            }

            // Position and angles reach the copy exactly, as doubles and floats, whereas vanilla's
            // spawn packets round the position to 1/32 of a block and the angles to 1/256 of a
            // turn.
            copy.func_70012_b(x, y, z, yaw, pitch);
            copy.func_70034_d(headYaw);
            copy.func_70096_w().func_75687_a(data);

            if (copy instanceof IEntityAdditionalSpawnData)
            {
                ((IEntityAdditionalSpawnData) copy).readSpawnData(spawnData);
            }

            copy.func_70016_h(motionX, motionY, motionZ);
            setEquipment(copy, equipment);
            world.func_73027_a(id, copy);
        });
    }

    /**
     * After each server tick: the local player's state, the chunks around it and the moves,
     * changes and removals of the entities the client shows, as the server's player updates,
     * chunk watcher and entity trackers send them.
     */
    private void sendUpdates()
    {
        updatePlayer();
        int chunkX = (int) Math.floor(serverPlayer.field_70165_t) >> 4;
        int chunkZ = (int) Math.floor(serverPlayer.field_70161_v) >> 4;

        // Vanilla's player chunk map sends the chunks within the server's view distance, which is
        // a setting. Here the client gets a fixed 7 by 7 square of chunks, and sentChunks makes
        // each go only once per world. For a player at x = -1.5, the floor is -2 and -2 >> 4 gives
        // chunk -1, so cx runs from -4 to 2.
        for (int cx = chunkX - VIEW_DISTANCE; cx <= chunkX + VIEW_DISTANCE; ++cx)
        {
            for (int cz = chunkZ - VIEW_DISTANCE; cz <= chunkZ + VIEW_DISTANCE; ++cz)
            {
                if (sentChunks.add(ChunkCoordIntPair.func_77272_a(cx, cz)))
                {
                    sendChunk(serverWorld.func_72964_e(cx, cz));
                }
            }
        }

        for (Integer id : new ArrayList<>(shownEntities))
        {
            Entity entity = serverWorld.func_73045_a(id);
            EntityTrackerEntry entry = (EntityTrackerEntry) serverWorld.func_73039_n().field_72794_c.func_76041_a(id);

            if (entity == null || entity.field_70128_L || entry == null || !entry.field_73134_o.contains(serverPlayer))
            {
                shownEntities.remove(id);
                LocalConnection.sendToClient(() -> mc.field_71441_e.func_73028_b(id));
            }
            else
            {
                double x = entity.field_70165_t;
                double y = entity.field_70163_u;
                double z = entity.field_70161_v;
                float yaw = entity.field_70177_z;
                float pitch = entity.field_70125_A;
                float headYaw = entity.func_70079_am();
                double motionX = entity.field_70159_w;
                double motionY = entity.field_70181_x;
                double motionZ = entity.field_70179_y;
                List<DataWatcher.WatchableObject> changes = copy(entity.func_70096_w().func_75688_b());
                ItemStack[] equipment = equipment(entity);
                // Every shown entity's position, motion, watched changes and equipment go over
                // after each server tick. Vanilla's trackers send moves only every few ticks, at a
                // rate set per entity type.
                LocalConnection.sendToClient(() ->
                {
                    Entity copy = mc.field_71441_e.func_73045_a(id);

                    if (copy != null)
                    {
                        copy.func_70056_a(x, y, z, yaw, pitch, 3);
                        copy.func_70034_d(headYaw);
                        copy.func_70016_h(motionX, motionY, motionZ);

                        if (changes != null)
                        {
                            copy.func_70096_w().func_75687_a(changes);
                        }

                        setEquipment(copy, equipment);
                    }
                });
            }
        }

        sendPlayerState();
        sendScoreboard();
        long totalTime = serverWorld.func_82737_E();
        long time = serverWorld.func_72820_D();
        // Vanilla sends the world time once every 20 ticks; here it goes after every tick.
        LocalConnection.sendToClient(() ->
        {
            mc.field_71441_e.func_72912_H().func_82572_b(totalTime);
            mc.field_71441_e.func_72877_b(time);
        });
    }

    /**
     * The first time, after a respawn (a new player object) or a change of dimension, the client
     * gets a new player, and a new world when the dimension is another, as vanilla's join and
     * respawn packets do.
     */
    private void updatePlayer()
    {
        EntityPlayerMP player = connection.field_147369_b;

        if (player == serverPlayer && player.field_70170_p == serverWorld)
        {
            return;
        }

        boolean newWorld = player.field_70170_p != serverWorld;
        serverPlayer = player;
        int id = player.func_145782_y();
        int dimension = player.field_71093_bK;
        double x = player.field_70165_t;
        double y = player.field_70163_u;
        double z = player.field_70161_v;
        WorldSettings.GameType gameType = player.field_71134_c.func_73081_b();

        if (newWorld)
        {
            serverWorld = player.func_71121_q();
            shownEntities.clear();
            sentChunks.clear();
            sentScoreboard = null;

            if (listenedWorlds.add(serverWorld))
            {
                serverWorld.func_72954_a(this);
            }
        }

        WorldSettings settings = new WorldSettings(serverWorld.func_72912_H());
        EnumDifficulty difficulty = serverWorld.field_73013_u;
        LocalConnection.sendToClient(() ->
        {
            WorldClient world = newWorld ? new WorldClient(settings, dimension, difficulty, new Profiler()) : mc.field_71441_e;
            EntityPlayerSP old = mc.field_71439_g;
            EntityClientPlayerMP local = new EntityClientPlayerMP(mc, world, mc.func_110432_I());
            local.field_71093_bK = dimension;
            local.func_145769_d(id);
            local.func_70107_b(x, y + (double) local.field_70129_M, z);

            if (old != null)
            {
                old.field_70170_p.func_72900_e(old);
                local.field_70177_z = old.field_70177_z;
                local.field_70125_A = old.field_70125_A;
            }

            mc.field_71439_g = local;

            if (newWorld)
            {
                mc.func_71403_a(world);
            }
            else
            {
                world.func_72838_d(local);
                mc.field_71442_b.func_78748_a(local);
                mc.field_71451_h = local;
            }

            mc.field_71442_b.func_78746_a(gameType);

            if (mc.field_71462_r instanceof GuiGameOver)
            {
                mc.func_147108_a(null);
            }
        });
    }

    /**
     * The local player as the server has it: position (the client's posY is at the eyes, as
     * vanilla's), motion, inventory, potion effects, abilities and watched values (health among
     * them). Where it looks stays the client's.
     */
    private void sendPlayerState()
    {
        EntityPlayerMP player = serverPlayer;
        double x = player.field_70165_t;
        double y = player.field_70163_u;
        double z = player.field_70161_v;
        double motionX = player.field_70159_w;
        double motionY = player.field_70181_x;
        double motionZ = player.field_70179_y;
        boolean onGround = player.field_70122_E;
        float fallDistance = player.field_70143_R;
        ItemStack[] main = copy(player.field_71071_by.field_70462_a);
        ItemStack[] armour = copy(player.field_71071_by.field_70460_b);
        List<PotionEffect> effects = new ArrayList<>();

        for (PotionEffect effect : player.func_70651_bq())
        {
            effects.add(new PotionEffect(effect));
        }

        boolean[] abilities = {player.field_71075_bZ.field_75102_a, player.field_71075_bZ.field_75100_b, player.field_71075_bZ.field_75101_c, player.field_71075_bZ.field_75098_d, player.field_71075_bZ.field_75099_e};
        List<DataWatcher.WatchableObject> changes = copy(player.func_70096_w().func_75688_b());
        LocalConnection.sendToClient(() ->
        {
            EntityPlayerSP local = mc.field_71439_g;
            // The client's player is moved to the server's position on every tick. In vanilla the
            // client moves its own player, and the server sends it a position only on teleports or
            // rejected moves.
            local.func_70107_b(x, y + (double) local.field_70129_M, z);
            local.func_70016_h(motionX, motionY, motionZ);
            local.field_70122_E = onGround;
            local.field_70143_R = fallDistance;
            setStacks(local.field_71071_by.field_70462_a, main);
            setStacks(local.field_71071_by.field_70460_b, armour);

            for (PotionEffect effect : new ArrayList<>(local.func_70651_bq()))
            {
                if (!effects.contains(effect))
                {
                    local.func_82170_o(effect.func_76456_a());
                }
            }

            for (PotionEffect effect : effects)
            {
                if (!local.func_70651_bq().contains(effect))
                {
                    local.func_70690_d(effect);
                }
            }

            local.field_71075_bZ.field_75102_a = abilities[0];
            local.field_71075_bZ.field_75100_b = abilities[1];
            local.field_71075_bZ.field_75101_c = abilities[2];
            local.field_71075_bZ.field_75098_d = abilities[3];
            local.field_71075_bZ.field_75099_e = abilities[4];

            if (changes != null)
            {
                local.func_70096_w().func_75687_a(changes);
            }
        });
    }

    /**
     * The scoreboard (objectives, scores, teams, display slots), whole, when it changed.
     */
    private void sendScoreboard()
    {
        NBTTagCompound board = new NBTTagCompound();
        ScoreboardSaveData data = new ScoreboardSaveData();
        data.func_96499_a(serverWorld.func_96441_U());
        data.func_76187_b(board);

        // Vanilla's server scoreboard sends each objective, score, team and display change as its
        // own packet when it happens. Here the whole board, in its saved NBT form, is compared
        // after each tick and sent again whole when it differs.
        if (!board.equals(sentScoreboard))
        {
            sentScoreboard = board;
            LocalConnection.sendToClient(() ->
            {
                Scoreboard scoreboard = mc.field_71441_e.func_96441_U();

                for (ScoreObjective objective : new ArrayList<>(scoreboard.func_96514_c()))
                {
                    scoreboard.func_96519_k(objective);
                }

                for (ScorePlayerTeam team : new ArrayList<>(scoreboard.func_96525_g()))
                {
                    scoreboard.func_96511_d(team);
                }

                ScoreboardSaveData copy = new ScoreboardSaveData();
                copy.func_96499_a(scoreboard);
                copy.func_76184_a(board);
            });
        }
    }

    /**
     * A chunk's blocks, then the descriptions of its tile entities.
     */
    private void sendChunk(Chunk chunk)
    {
        int cx = chunk.field_76635_g;
        int cz = chunk.field_76647_h;
        Block[] blocks = new Block[65536];
        int[] metas = new int[65536];

        for (int y = 0; y < 256; ++y)
        {
            if (chunk.hasSection(y >> 4))
            {
                for (int z = 0; z < 16; ++z)
                {
                    for (int x = 0; x < 16; ++x)
                    {
                        blocks[y << 8 | z << 4 | x] = chunk.func_150810_a(x, y, z);
                        metas[y << 8 | z << 4 | x] = chunk.func_76628_c(x, y, z);
                    }
                }
            }
        }

        // Only blocks and metadata come over; vanilla's chunk packet also carries block light, sky
        // light and biomes.
        LocalConnection.sendToClient(() ->
        {
            Chunk copy = mc.field_71441_e.func_72964_e(cx, cz);

            for (int i = 0; i < blocks.length; ++i)
            {
                if (blocks[i] != null && blocks[i] != Blocks.field_150350_a)
                {
                    copy.func_150807_a(i & 15, i >> 8, i >> 4 & 15, blocks[i], metas[i]);
                }
            }
        });

        for (TileEntity tile : new ArrayList<>(chunk.field_150816_i.values()))
        {
            Packet packet = tile.func_145844_m();

            if (packet != null)
            {
                sendPacket(packet);
            }
        }
    }

    private static List<DataWatcher.WatchableObject> copy(List<DataWatcher.WatchableObject> list)
    {
        if (list == null)
        {
            return null;
        }

        List<DataWatcher.WatchableObject> copy = new ArrayList<>();

        for (DataWatcher.WatchableObject object : list)
        {
            Object value = object.func_75669_b();

            if (value instanceof ItemStack)
            {
                value = ((ItemStack) value).func_77946_l();
            }
            else if (value instanceof ChunkCoordinates)
            {
                value = new ChunkCoordinates((ChunkCoordinates) value);
            }

            copy.add(new DataWatcher.WatchableObject(object.func_75674_c(), object.func_75672_a(), value));
        }

        return copy;
    }

    private static ItemStack[] copy(ItemStack[] stacks)
    {
        ItemStack[] copy = new ItemStack[stacks.length];

        for (int i = 0; i < stacks.length; ++i)
        {
            copy[i] = ItemStack.func_77944_b(stacks[i]);
        }

        return copy;
    }

    /**
     * Only the stacks that differ are replaced, so the client keeps using the one it holds.
     */
    private static void setStacks(ItemStack[] stacks, ItemStack[] values)
    {
        for (int i = 0; i < stacks.length; ++i)
        {
            if (!ItemStack.func_77989_b(stacks[i], values[i]))
            {
                stacks[i] = values[i];
            }
        }
    }

    private static ItemStack[] equipment(Entity entity)
    {
        if (!(entity instanceof EntityLivingBase))
        {
            return null;
        }

        ItemStack[] equipment = new ItemStack[5];

        for (int slot = 0; slot < 5; ++slot)
        {
            equipment[slot] = ItemStack.func_77944_b(((EntityLivingBase) entity).func_71124_b(slot));
        }

        return equipment;
    }

    private static void setEquipment(Entity entity, ItemStack[] equipment)
    {
        if (equipment != null)
        {
            for (int slot = 0; slot < 5; ++slot)
            {
                if (!ItemStack.func_77989_b(((EntityLivingBase) entity).func_71124_b(slot), equipment[slot]))
                {
                    entity.func_70062_b(slot, equipment[slot]);
                }
            }
        }
    }

    /**
     * A block of the mirrored server world changed: the client gets it when it has the chunk.
     */
    @Override
    public void func_147586_a(int x, int y, int z)
    {
        if (serverPlayer != null && serverPlayer.field_70170_p == serverWorld && sentChunks.contains(ChunkCoordIntPair.func_77272_a(x >> 4, z >> 4)))
        {
            Block block = serverWorld.func_147439_a(x, y, z);
            int meta = serverWorld.func_72805_g(x, y, z);
            // Each change goes to the client at once, whereas vanilla's player chunk map gathers a
            // chunk's changes and sends them together on its next update.
            LocalConnection.sendToClient(() -> mc.field_71441_e.func_147465_d(x, y, z, block, meta, 3));
        }
    }

    @Override
    public void func_72704_a(String sound, double x, double y, double z, float volume, float pitch)
    {
        func_85102_a(null, sound, x, y, z, volume, pitch);
    }

    /**
     * A sound near the local player, unless the player made it (its client plays that itself).
     */
    @Override
    public void func_85102_a(EntityPlayer except, String sound, double x, double y, double z, float volume, float pitch)
    {
        double range = volume > 1.0F ? 16.0D * volume : 16.0D;

        if (serverPlayer != null && except != serverPlayer && serverPlayer.func_70092_e(x, y, z) < range * range)
        {
            LocalConnection.sendToClient(() -> mc.field_71441_e.func_72980_b(x, y, z, sound, volume, pitch, false));
        }
    }

    @Override
    public void func_72708_a(String particle, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
    }

    @Override
    public void func_72703_a(Entity entity)
    {
    }

    @Override
    public void func_72709_b(Entity entity)
    {
    }

    @Override
    public void func_72706_a(EntityPlayer player, int type, int x, int y, int z, int data)
    {
        if (serverPlayer != null && player != serverPlayer && serverPlayer.func_70092_e(x, y, z) < 64.0D * 64.0D)
        {
            LocalConnection.sendToClient(() -> mc.field_71441_e.func_72926_e(type, x, y, z, data));
        }
    }
}
