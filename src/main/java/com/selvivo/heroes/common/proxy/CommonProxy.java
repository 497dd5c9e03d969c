/*
 * The mod's shared lifecycle. preInit, init and postInit register rules, packets, content, event
 * handlers, save adapters and achievements, each in a fixed order. The side hooks return neutral
 * defaults (null, false, 1, a do-nothing Runnable, a no-input IMovementInput) that a subclass may
 * override, and getMarketplaceHandler must be supplied by one. On each suit tick the common suit
 * handler runs, and at END a per-side movement handler created on demand also runs.
 */
package com.selvivo.heroes.common.proxy;

import com.selvivo.gameboii.Cartridge;
import com.selvivo.gameboii.games.batfish.BatfishCartridge;
import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.client.animation.AnimationState;
import com.selvivo.heroes.client.gui.SHGuiHandler;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.arrowtype.ArrowTypeManager;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.bullet.BulletCasing;
import com.selvivo.heroes.common.bullet.BulletPropellant;
import com.selvivo.heroes.common.bullet.BulletTip;
import com.selvivo.heroes.common.bullet.modifier.BulletModifier;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.data.var.DataEventHandler;
import com.selvivo.heroes.common.data.var.DataVar;
import com.selvivo.heroes.common.enchantment.SHEnchantments;
import com.selvivo.heroes.common.entity.SHEntities;
import com.selvivo.heroes.common.event.CommonEntityHandler;
import com.selvivo.heroes.common.event.CommonEventHandler;
import com.selvivo.heroes.common.event.TickrateHandler;
import com.selvivo.heroes.common.event.hero.CommonSuitHandler;
import com.selvivo.heroes.common.event.hero.SuitMovementHandler;
import com.selvivo.heroes.common.fabricator.FabricatorCriteria;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.interaction.InteractionHandler;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.potion.SHPotions;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.common.recipe.SHRecipes;
import com.selvivo.heroes.common.villager.SHVillagers;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.common.world.gen.ModChestGen;
import com.selvivo.heroes.common.world.gen.SHStructures;
import com.selvivo.heroes.common.world.gen.SHWorldGen;
import com.selvivo.heroes.marketplace.MarketplaceHandler;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.util.RewardHelper;
import com.selvivo.heroes.util.SaveHelper;
import com.google.common.util.concurrent.Runnables;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.stats.Achievement;
import net.minecraft.stats.AchievementList;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.common.MinecraftForge;

public abstract class CommonProxy {
    /**
     * Static and shared by every proxy instance, filled in postInit keyed by each achievement's
     * field_75975_e; an entry with a repeated key replaces the earlier one.
     */
    public static final Map<String, Achievement> ACHIEVEMENTS = new HashMap<>();
    /**
     * Two slots, one per side, left null until getMovementHandler first asks for that side.
     */
    private final SuitMovementHandler[] movementHandler = new SuitMovementHandler[2];

    public void preInit() {
        Cartridge.register(BatfishCartridge.INSTANCE);

        Rule.init();
        DataVar.init();
        SHReflection.common();

        SHNetworkManager.registerPackets();
        SHPotions.register();
        ArrowTypeManager.register();
        ModDimensions.register();

        Modifier.register();
        StatEffect.register();
        FabricatorCriteria.register();

        // Each handler goes through registerEventHandler, so it is subscribed on both buses.
        registerEventHandler(HeroPackEngine.INSTANCE);
        registerEventHandler(TickrateHandler.INSTANCE);
        registerEventHandler(DataEventHandler.INSTANCE);
        registerEventHandler(CommonEventHandler.INSTANCE);
        registerEventHandler(CommonEntityHandler.INSTANCE);
        registerEventHandler(CommonSuitHandler.INSTANCE);

        NetworkRegistry.INSTANCE.registerGuiHandler("fiskheroes", new SHGuiHandler());

        // Stats are fetched on a new thread so preInit returns without waiting; nothing joins it,
        // and an exception there does not reach this method.
        new Thread(RewardHelper::fetchStats).start();
    }

    /**
     * Blocks and items are registered before bullet parts, recipes and entities, and save adapters
     * are registered last.
     */
    public void init() {
        ModBlocks.register();
        ModItems.register();
        BulletModifier.register();
        BulletPropellant.register();
        BulletCasing.register();
        BulletTip.register();
        SHRecipes.register();
        SHEntities.register();
        SHAchievements.register();
        SHEnchantments.register();
        SHPredicates.register();
        SHStructures.register();
        SHWorldGen.register();
        SHVillagers.registerCommon();
        ModChestGen.register();
        InteractionHandler.register();

        // Public and overridable, so a subclass can add adapters while still calling this one.
        registerAdapters();
    }

    public void registerAdapters() {
        SaveHelper.registerAdapter(AnimationState.class, new AnimationState.Adapter());
        SaveHelper.registerAdapter(CooldownContainer.class, new CooldownContainer.Adapter());
        SaveHelper.registerAdapter(WallCrawling.class, new WallCrawling.Adapter());
        // Each adapter pairs two conversions built through ISaveAdapter.create. Hero is looked up
        // by name in both forms, and Quiver is rebuilt from a long in both.
        SaveHelper.registerAdapter(DimensionalCoords.class, SaveHelper.ISaveAdapter.create(SaveHelper.ISaveAdapter.asCompound(DimensionalCoords::new), DimensionalCoords::new));
        SaveHelper.registerAdapter(Hero.class, SaveHelper.ISaveAdapter.create(SaveHelper.ISaveAdapter.asString(Hero::getHeroFromName), SaveHelper.ISaveAdapter.byteString(Hero::getHeroFromName)));
        SaveHelper.registerAdapter(Quiver.class, SaveHelper.ISaveAdapter.create(SaveHelper.ISaveAdapter.asLong(Quiver::new), t -> new Quiver(t.readLong())));
    }

    public void postInit() {
        SHEntities.registerSpawning();

        // Every entry in AchievementList.field_76007_e is indexed so it can later be found by
        // field_75975_e.
        for (Achievement achievement : AchievementList.field_76007_e) {
            ACHIEVEMENTS.put(achievement.field_75975_e, achievement);
        }
    }

    public void registerEventHandler(Object obj) {
        // Subscribed on both the Forge event bus and the FML bus, so handler methods for events on
        // either bus are called.
        MinecraftForge.EVENT_BUS.register(obj);
        FMLCommonHandler.instance().bus().register(obj);
    }

    public EntityPlayer getPlayer() {
        // Default with no local player, so callers must accept null here.
        return null;
    }

    public boolean isClientPlayer(Entity entity) {
        return false;
    }

    /**
     * Default partial tick of 1, meaning a whole tick.
     */
    public float getRenderTick() {
        return 1;
    }

    /**
     * Default with no ray hit, so callers must accept null here.
     */
    public MovingObjectPosition getMouseOver(float renderTick, float dist) {
        return null;
    }

    /**
     * Does nothing by default.
     */
    public void playSound(EntityLivingBase entity, String sound, float volume, float pitch, int... args) {
    }

    public Runnable openReloadScreen() {
        // A do-nothing Runnable rather than null, so callers can run the result without a check.
        return Runnables.doNothing();
    }

    /**
     * Each side must supply its own marketplace handler.
     */
    public abstract MarketplaceHandler getMarketplaceHandler();

    public SoundDispatcher createSoundDispatcher(Map<String, Set<String>> map) {
        // Builds a new dispatcher on every call, loaded from the given map.
        return new SoundDispatcher().load(map);
    }

    public interface IMovementInput {
        /**
         * Shared instance that uses only the defaults: zero forward and strafe, and no jump or
         * sneak.
         */
        IMovementInput NULL = new IMovementInput() {};

        default float forward() {
            return 0;
        }

        default float strafe() {
            return 0;
        }

        default boolean jump() {
            return false;
        }

        default boolean sneak() {
            return false;
        }
    }

    public IMovementInput getMovementInput() {
        return IMovementInput.NULL;
    }

    public void tickSuitEntity(EntityLivingBase entity, HeroIteration iter, TickEvent.Phase phase) {
        // The suit handler runs for every phase, while movement runs only at END.
        CommonSuitHandler.tick(entity, iter, phase);

        if (phase == TickEvent.Phase.END) {
            // The world's field_72995_K decides which of the two movement handlers ticks this
            // entity.
            getMovementHandler(entity.field_70170_p.field_72995_K).tick(entity);
        }
    }

    // One handler per side: index 1 for the client, 0 for the server
    public SuitMovementHandler getMovementHandler(boolean isRemote) {
        // For example, true from a client world selects slot 1, which is filled with a new handler
        // the first time and reused after that.
        int i = isRemote ? 1 : 0;

        if (movementHandler[i] == null) {
            movementHandler[i] = new SuitMovementHandler();
        }

        return movementHandler[i];
    }
}
