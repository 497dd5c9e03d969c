package com.selvivo.heroes.pack;

import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.heroes.common.Navigator;
import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.power.Power;
import com.selvivo.heroes.common.network.MessageHeroPacks;
import com.selvivo.heroes.common.network.MessageMarketplaceMissing;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.pack.exception.HeroPackException;
import com.selvivo.heroes.pack.exception.HeroPackMarketplaceException;
import com.selvivo.heroes.pack.js.ExternalFileMap;
import com.selvivo.heroes.util.function.HandledSupplier;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.message.ParameterizedMessage;

/**
 * Runs the hero packs: builds the loaders, loads the packs folder at start and on reload, keeps
 * the warnings of the last reload, serves pack assets and sounds to the client and sends the
 * server's packs to joining clients.
 */
public enum HeroPackEngine
{
    /**
     * The enum constant is the only instance, so the loaders below are built once per game.
     */
    INSTANCE;

    public static final Logger LOGGER = LogManager.getLogger("HeroPacks");

    /**
     * How many warnings logWarnings lists unless asked for all of them.
     */
    private static final int MAX_WARNINGS = 10;

    /**
     * Cleared by every reload that resets the warnings, so a warning path only ever names the pack
     * and file being read at the time.
     */
    private static final Navigator NAVIGATOR = new Navigator();
    /**
     * Synchronized because iterating a synchronizedList needs its own lock; logWarnings takes that
     * lock to copy it.
     */
    private static final List<Warning> WARNINGS = Collections.synchronizedList(new ArrayList<>());
    /**
     * Cleared at the start of every reload. getMissingMarketplacePacks hands out this live list,
     * not a copy.
     */
    private static final List<HeroPackMarketplaceException.MissingInfo> MISSING_PACKS = new ArrayList<>();

    /**
     * Assets of the packs loaded from files, served by the client's resource packs; null until the
     * first load on the client.
     */
    public PackResources packResources;
    /**
     * Null until the client indexes sounds, and reset to null when indexing fails. The server
     * never sets it.
     */
    public SoundIndexMap soundIndexMap;

    /**
     * Filled by the packs while they load from files on the client.
     */
    PackResources loadingResources;

    /**
     * Kept sorted by index. Loaders run in that order.
     */
    private final List<IHeroPackObjectLoader> loaders = new ArrayList<>();

    private File packDir;
    private HeroPackInfo defaultPack;

    /**
     * What the last load from files read, for sending to clients.
     */
    private HeroPackSerializer serializer;
    /**
     * Gathers the slices of one sync. It is null between syncs, so the next sync starts a fresh
     * buffer.
     */
    private ByteBuf received;
    /**
     * Holds only for a single reload or receive. injectSounds clears it on read, and both callers
     * clear it in a finally block.
     */
    private boolean flushSoundCache;

    HeroPackEngine()
    {
        // The index byte also tags each serialized entry and is what getLoader matches. Indexes
        // must be unique and must agree between server and client, or a client rebuilds entries
        // with the wrong loader.
        loaders.add(new HeroPackExtLoader("Hero External", "heroes", (byte) 0, ExternalFileMap::heroes));
        loaders.add(new HeroPackObjectLoader<>(Power.class, new Power.Adapter(), "Power", "powers", (byte) 1, IHeroPack::getPowers));
        loaders.add(new HeroPackHeroLoader());
        loaders.add(new HeroPackObjectLoader<>(AugmentSet.class, new AugmentSet.Adapter(), "Augment Set", "augments", (byte) 3, IHeroPack::getAugments));
        loaders.add(new HeroPackObjectLoader<>(FabricatorNode.class, new FabricatorNode.Adapter(), "Fabricator Node", "fabricator", (byte) 4, IHeroPack::getFabricatorNodes));
        loaders.add(new HeroPackObjectLoader<>(FabricatorRecipe.class, new FabricatorRecipe.Adapter(), "Fabricator Recipe", "recipes", (byte) 5, IHeroPack::getFabricatorRecipes));
        loaders.add(new HeroPackObjectLoader<>(FiskTagWeapon.class, new FiskTagWeapon.Adapter(), "FiskTag Weapon", "weapons", (byte) 6, IHeroPack::getFTWeapons));
        loaders.add(new HeroPackObjectLoader<>(FiskTagConfig.class, new FiskTagConfig.Adapter(), "FiskTag Configuration", "configurations", (byte) 7, IHeroPack::getFTConfigs));

        // Externals come before the heroes that implement them.
        loaders.sort(Comparator.comparing(IHeroPackObjectLoader::index));
    }

    /**
     * Called from the mod's preInit: the packs folder is "heropacks" in the game folder, and the
     * mod file itself is the default pack.
     */
    public void preInit(FMLPreInitializationEvent event)
    {
        packDir = new File(event.getModConfigurationDirectory().getParentFile(), "heropacks");

        HeroPackInfo info = new HeroPackInfo(event.getSourceFile(), FMLCommonHandler.instance().getSide().isClient());

        try
        {
            // When discover reports false, defaultPack stays null, just as it does after an
            // exception.
            if (info.discover(null))
            {
                defaultPack = info;
            }
        }
        catch (Exception e)
        {
            LOGGER.error("Failed to read the default HeroPack {}", event.getSourceFile(), e);
        }
    }

    /**
     * Called from the mod's postInit, once everything packs refer to is registered: loads the
     * packs for the first time. A failure leaves the registries empty rather than stopping the
     * game.
     */
    public void postInit()
    {
        try
        {
            // Not sensitive, so at startup a broken pack is left out instead of failing every
            // pack. No sounds are flushed.
            reload(false, false);
        }
        catch (HeroPackException e)
        {
            LOGGER.error("Loading HeroPacks at startup failed", e);

            // Chat messages are queued only on the client side. A dedicated server only logs.
            if (FMLCommonHandler.instance().getSide().isClient())
            {
                e.logError(ClientEventHandler.INSTANCE::addMessage);
            }
        }

        // These warnings come only from the startup reload above, since reload resets them first.
        if (!WARNINGS.isEmpty())
        {
            LOGGER.warn("HeroPacks loaded with {} warning(s)", WARNINGS.size());

            if (FMLCommonHandler.instance().getSide().isClient())
            {
                IChatComponent line1 = new ChatComponentTranslation("commands.fiskheroes.reload.error.startup", WARNINGS.size());
                IChatComponent line2 = new ChatComponentTranslation("commands.fiskheroes.reload.error.debug");
                line2.func_150256_b().func_150238_a(EnumChatFormatting.YELLOW);

                ClientEventHandler.INSTANCE.addMessage(line1);
                ClientEventHandler.INSTANCE.addMessage(line2);
            }
        }
    }

    public File getPackDir()
    {
        return packDir;
    }

    /**
     * The mod's own pack as the hero packs screen shows it; null when it could not be read.
     */
    public HeroPackInfo getDefaultPack()
    {
        return defaultPack;
    }

    public List<IHeroPackObjectLoader> getLoaders()
    {
        return loaders;
    }

    public IHeroPackObjectLoader getLoader(byte index)
    {
        // Returns the first loader with that index, or null when none has it.
        return loaders.stream().filter(t -> t.index() == index).findFirst().orElse(null);
    }

    /**
     * Loads every pack from the packs folder and its marketplace installations. When sensitive,
     * any broken pack fails the whole reload and the previous registries stay; otherwise broken
     * packs are reported and left out. Flushing the sound cache downloads every pack's sounds anew.
     */
    public int reload(boolean sensitive, boolean flushSoundCache) throws HeroPackException
    {
        // Built fresh and installed only if the load returns. If it throws, the previous
        // serializer and packResources stay in place, so joining clients still get the last good
        // set.
        HeroPackSerializer newSerializer = new HeroPackSerializer();

        // Kept in the field so injectSounds can read it while this reload runs. The finally block
        // ensures it never outlives this call.
        this.flushSoundCache = flushSoundCache;

        // Warnings and missing marketplace packs describe only this reload. They are reset even
        // when the reload then fails.
        resetWarnings();
        MISSING_PACKS.clear();

        // Null on the server, so this method never sets packResources there.
        loadingResources = FMLCommonHandler.instance().getSide().isClient() ? new PackResources() : null;

        try
        {
            int packCount = HeroPackLoader.INSTANCE.reload(packDir, sensitive, newSerializer);
            // Swapped in only once the load succeeded.
            serializer = newSerializer;

            if (loadingResources != null)
            {
                packResources = loadingResources;
            }

            return packCount;
        }
        finally
        {
            loadingResources = null;
            flushSoundCache = false;
        }
    }

    /**
     * Reloads the packs on the client, then its resources as far as the scope says.
     */
    public int reloadClient(ResourceReloadScope scope, boolean flushSoundCache) throws HeroPackException
    {
        // Sensitive, so a broken pack throws before reloadResources runs. The client keeps its
        // previous registries and resources.
        int packCount = reload(true, flushSoundCache);

        reloadResources(scope);
        return packCount;
    }

    @SideOnly(Side.CLIENT)
    private void reloadResources(ResourceReloadScope scope)
    {
        // Only ALL reloads resources. A null scope, which the integrated server's owner gets on
        // login, reloads nothing.
        if (scope == ResourceReloadScope.ALL)
        {
            Minecraft.func_71410_x().func_110436_a();
        }
    }

    /**
     * Indexes the sound repositories of the loaded packs on the client, downloading what the
     * cache lacks. The server plays no sounds itself and skips this.
     */
    public void injectSounds(Map<String, PackSounds> sounds)
    {
        // Read and cleared first, so one flush request applies to a single indexing only.
        boolean flush = flushSoundCache;
        flushSoundCache = false;

        if (FMLCommonHandler.instance().getSide().isClient())
        {
            Map<String, SoundRepository> repos = new HashMap<>();

            sounds.forEach((k, v) ->
            {
                // Packs without a sound repository are left out of the index.
                if (v.repository != null)
                {
                    repos.put(k, v.repository);
                }
            });

            try
            {
                soundIndexMap = SoundIndexMap.downloadAndIndex(repos, flush);
            }
            catch (IOException e)
            {
                LOGGER.error("Indexing HeroPack sounds failed", e);
                // Null tells later users that no sound index exists. They must handle null.
                soundIndexMap = null;
            }
        }
    }

    /**
     * Sends the packs to a player's client. The owner of an integrated server shares the
     * registries with it, so only its resources are reloaded.
     */
    public void sync(EntityPlayerMP player, ResourceReloadScope scope, boolean flushSoundCache)
    {
        boolean local = isLocalPlayer(player);
        // The owner is sent no pack data and no flush flag, only the scope.
        MessageHeroPacks.sync(local ? null : serializer, scope, !local && flushSoundCache, t -> SHNetworkManager.wrapper.sendTo(t, player));
    }

    public void syncAll(ResourceReloadScope scope, boolean flushSoundCache)
    {
        MinecraftServer server = MinecraftServer.func_71276_C();

        if (server != null)
        {
            // Loops over a copy of the player list, so the loop is unaffected if that list changes
            // while sending.
            for (Object player : new ArrayList<>(server.func_71203_ab().field_72404_b))
            {
                sync((EntityPlayerMP) player, scope, flushSoundCache);
            }
        }
    }

    private static boolean isLocalPlayer(EntityPlayerMP player)
    {
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server != null && !server.func_71262_S() && player.func_70005_c_().equals(server.func_71214_G());
    }

    /**
     * The owner of an integrated server has the packs and their resources already; its client only
     * answers, so that it hears of the marketplace packs that were left out.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.player instanceof EntityPlayerMP)
        {
            LOGGER.info("Sending HeroPacks to {}", event.player.func_70005_c_());
            // The owner gets scope null. Its client reloads nothing but still replies with
            // FinishSync.
            sync((EntityPlayerMP) event.player, isLocalPlayer((EntityPlayerMP) event.player) ? null : ResourceReloadScope.ALL, false);
        }
    }

    /**
     * Client side: collects the slices of a sync; with the last one, rebuilds the registries from
     * the server's packs (when it sent any), reloads the resources and tells the server.
     */
    public void receive(ByteBuf slice, boolean last)
    {
        if (received == null)
        {
            received = Unpooled.buffer();
        }

        received.writeBytes(slice);

        if (!last)
        {
            return;
        }

        ByteBuf buf = received;
        // Cleared before parsing, so a failed read cannot leave bytes behind for the next sync.
        received = null;

        // Low 2 bits: scope ordinal + 1, 0 for none; bit 2: flush the sound cache.
        int flags = buf.readByte();
        // Example: flags 5 (binary 101) gives scope index 1 - 1 = 0, which is ALL, and also a
        // flush. Flags 0 gives no scope and no flush.
        ResourceReloadScope scope = (flags & 3) > 0 ? ResourceReloadScope.values()[(flags & 3) - 1] : null;
        flushSoundCache = (flags & 4) != 0;

        try
        {
            // True when pack data follows. It is false for the integrated server's owner, who
            // shares the registries.
            if (buf.readBoolean())
            {
                HeroPackSerializer data = new HeroPackSerializer();
                data.fromBytes(buf);

                // The client's own warnings are replaced by those from rebuilding the server's
                // packs.
                resetWarnings();
                int packCount = HeroPackLoader.INSTANCE.reloadFrom(data);
                LOGGER.info("Received {} HeroPack(s) from the server", packCount);
            }
            else if (flushSoundCache)
            {
                // No pack data but a flush: re-index the sounds of the packs already loaded, keyed
                // by domain.
                Map<String, PackSounds> sounds = new HashMap<>();
                HeroPackLoader.INSTANCE.getSounds().forEach(t -> sounds.put(t.domain, t));
                injectSounds(sounds);
            }

            // Not reached after a read or load failure, so resources are then left as they were.
            reloadResources(scope);
        }
        catch (IOException e)
        {
            LOGGER.error("Reading HeroPacks from the server failed", e);
        }
        catch (HeroPackException e)
        {
            e.logError(ClientEventHandler.INSTANCE::addMessage);
            e.printStackTrace();
        }
        finally
        {
            flushSoundCache = false;
        }

        // Sent even after a failure, so the server's finishSyncing always runs for this player.
        SHNetworkManager.wrapper.sendToServer(new MessageHeroPacks.FinishSync());
    }

    /**
     * Server side: the player's client has its packs. It is told which marketplace packs the server
     * left out because they are gone from the marketplace.
     */
    public void finishSyncing(EntityPlayer player)
    {
        LOGGER.info("{} finished loading HeroPacks", player.func_70005_c_());

        if (!MISSING_PACKS.isEmpty() && player instanceof EntityPlayerMP)
        {
            // Sends a copy, since the next reload clears MISSING_PACKS.
            SHNetworkManager.wrapper.sendTo(new MessageMarketplaceMissing(new ArrayList<>(MISSING_PACKS)), (EntityPlayerMP) player);
        }
    }

    public static Navigator getNavigator()
    {
        return NAVIGATOR;
    }

    /**
     * Marketplace installations the last reload refused because they are no longer listed.
     */
    public static List<HeroPackMarketplaceException.MissingInfo> getMissingMarketplacePacks()
    {
        return MISSING_PACKS;
    }

    public static List<Warning> getWarnings()
    {
        return WARNINGS;
    }

    private static void resetWarnings()
    {
        WARNINGS.clear();
        NAVIGATOR.reset();
    }

    public static void warn(String format, Object... args)
    {
        warnWithPath2(null, format, args);
    }

    /**
     * A warning about the file being loaded right now, e.g. "pack.zip > mod:hero".
     */
    public static void warnWithPath(String format, Object... args)
    {
        // With nothing being navigated, the warning carries no path.
        warnWithPath2(NAVIGATOR.isEmpty() ? null : NAVIGATOR.path(), format, args);
    }

    public static void warnWithPath2(String path, String format, Object... args)
    {
        // The format uses log4j's {} placeholders, e.g. ("Unknown item '{}'", "x") gives "Unknown
        // item 'x'".
        Warning warning = new Warning(path, ParameterizedMessage.format(format, args));
        WARNINGS.add(warning);
        LOGGER.warn(warning.toString());
    }

    /**
     * Sends the warnings of the last reload as chat lines: with paths, each names the file it is
     * about; unless all, only the first few are listed and the rest are counted.
     */
    public static void logWarnings(Consumer<IChatComponent> logger, boolean paths, boolean all)
    {
        List<Warning> list;

        // Copied under the list's lock, so the loop below runs on a snapshot.
        synchronized (WARNINGS)
        {
            list = new ArrayList<>(WARNINGS);
        }

        // Example: 14 warnings and not all gives 10 lines, then "... and 4 more".
        int count = all ? list.size() : Math.min(list.size(), MAX_WARNINGS);

        for (int i = 0; i < count; ++i)
        {
            Warning warning = list.get(i);
            IChatComponent c = new ChatComponentText(paths ? warning.toString() : warning.message);
            c.func_150256_b().func_150238_a(EnumChatFormatting.YELLOW);
            logger.accept(c);
        }

        if (count < list.size())
        {
            IChatComponent c = new ChatComponentText(String.format("... and %s more", list.size() - count));
            c.func_150256_b().func_150238_a(EnumChatFormatting.YELLOW);
            logger.accept(c);
        }
    }

    public static class Warning
    {
        /**
         * What the warning is about, e.g. "pack.zip > mod:hero"; null when unknown.
         */
        public final String path;
        public final String message;

        public Warning(String path, String message)
        {
            this.path = path;
            this.message = message;
        }

        @Override
        public String toString()
        {
            // Example: "[pack.zip > mod:hero] Unknown item 'x'".
            return path != null ? "[" + path + "] " + message : message;
        }
    }

    /**
     * Asset files of loaded packs by location. Later packs replace earlier ones for the same
     * location.
     */
    public static class PackResources
    {
        private final Map<ResourceLocation, HandledSupplier<InputStream, IOException>> assets = new HashMap<>();
        private final Set<String> domains = new HashSet<>();

        void put(ResourceLocation location, HandledSupplier<InputStream, IOException> input)
        {
            // A later put for the same location overwrites the earlier one, which is how later
            // packs win.
            assets.put(location, input);
            // The domain set only grows. Replacing an asset keeps its domain.
            domains.add(location.func_110624_b());
        }

        public Map<ResourceLocation, HandledSupplier<InputStream, IOException>> getAssets()
        {
            return assets;
        }

        public Set<String> getResourceDomains()
        {
            return domains;
        }
    }

    /**
     * What a client reloads of its resources after the packs changed.
     */
    public enum ResourceReloadScope
    {
        /**
         * Sent as ordinal + 1 in the low two bits of the sync flags, which leaves room for three
         * scopes. The order of constants is part of that encoding.
         */
        ALL
    }
}
