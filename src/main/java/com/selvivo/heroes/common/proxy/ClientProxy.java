/*
 * The client half of the proxy. preInit swaps in the mod's resource pack and registers key
 * bindings and event handlers. init hooks the resource reload listener, the entity renderer and
 * every renderer. The overrides answer common code's questions about the local player, its input
 * and view ray, sounds, screens and sound dispatch. Most of them read the Minecraft singleton
 * directly, so what they return depends on whether a world and player exist; some return null or
 * IMovementInput.NULL when they do not.
 */
package com.selvivo.heroes.common.proxy;

import com.selvivo.gameboii.Engine;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.client.SHFileResourcePack;
import com.selvivo.heroes.client.SHFolderResourcePack;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.gui.GuiOverlay;
import com.selvivo.heroes.client.gui.GuiScreenReloading;
import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcherClient;
import com.selvivo.heroes.client.render.arrow.ArrowRenderer;
import com.selvivo.heroes.client.render.arrow.ArrowRendererGrapplingHook;
import com.selvivo.heroes.client.render.arrow.ArrowRendererPhantom;
import com.selvivo.heroes.client.render.arrow.ArrowRendererTorch;
import com.selvivo.heroes.client.render.block.RenderBlockHeartShapedHerb;
import com.selvivo.heroes.client.render.block.RenderBlockPizzaOven;
import com.selvivo.heroes.client.render.block.RenderBlockRadiantOlivineSmear;
import com.selvivo.heroes.client.render.block.RenderBlockSCEternium;
import com.selvivo.heroes.client.render.block.RenderBlockVibraniumOre;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.entity.RenderCactus;
import com.selvivo.heroes.client.render.entity.RenderCreetle;
import com.selvivo.heroes.client.render.entity.RenderIllusionDrone;
import com.selvivo.heroes.client.render.entity.RenderSpellDuplicate;
import com.selvivo.heroes.client.render.entity.RenderVillagerSH;
import com.selvivo.heroes.client.render.entity.SHEntityRenderer;
import com.selvivo.heroes.client.render.entity.effect.RenderBlastEffect;
import com.selvivo.heroes.client.render.entity.effect.RenderEarthCrack;
import com.selvivo.heroes.client.render.entity.effect.RenderEnergyBlast;
import com.selvivo.heroes.client.render.entity.effect.RenderGravityWave;
import com.selvivo.heroes.client.render.entity.effect.RenderInvisible;
import com.selvivo.heroes.client.render.entity.effect.RenderShadowDome;
import com.selvivo.heroes.client.render.entity.effect.RenderSpeedBlur;
import com.selvivo.heroes.client.render.entity.projectile.RenderBatarang;
import com.selvivo.heroes.client.render.entity.projectile.RenderColdBall;
import com.selvivo.heroes.client.render.entity.projectile.RenderEnergyBolt;
import com.selvivo.heroes.client.render.entity.projectile.RenderFreezeGrenade;
import com.selvivo.heroes.client.render.entity.projectile.RenderGrapplingHook;
import com.selvivo.heroes.client.render.entity.projectile.RenderGrenade;
import com.selvivo.heroes.client.render.entity.projectile.RenderSmokePellet;
import com.selvivo.heroes.client.render.entity.projectile.RenderSpellWhip;
import com.selvivo.heroes.client.render.entity.projectile.RenderSpike;
import com.selvivo.heroes.client.render.entity.projectile.RenderStickyWeb;
import com.selvivo.heroes.client.render.entity.projectile.RenderTrickArrow;
import com.selvivo.heroes.client.render.entity.projectile.RenderWebProjectile;
import com.selvivo.heroes.client.render.entity.projectile.RenderWebRope;
import com.selvivo.heroes.client.render.equipment.EquipmentRenderer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectManager;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffects;
import com.selvivo.heroes.client.render.hero.property.RenderProps;
import com.selvivo.heroes.client.render.item.RenderItemTachyonDevice;
import com.selvivo.heroes.client.render.item.weapon.RenderItemBeretta93R;
import com.selvivo.heroes.client.render.item.weapon.RenderItemBoStaff;
import com.selvivo.heroes.client.render.item.weapon.RenderItemCapsShield;
import com.selvivo.heroes.client.render.item.weapon.RenderItemColdGun;
import com.selvivo.heroes.client.render.item.weapon.RenderItemDesertEagle;
import com.selvivo.heroes.client.render.item.weapon.RenderItemSword;
import com.selvivo.heroes.client.render.item.weapon.RenderItemTonfa;
import com.selvivo.heroes.client.render.projectile.ProjectileRenderHandler;
import com.selvivo.heroes.client.render.tile.RenderBulletPress;
import com.selvivo.heroes.client.render.tile.RenderDisplayHologram;
import com.selvivo.heroes.client.render.tile.RenderDisplayStand;
import com.selvivo.heroes.client.render.tile.RenderPizza;
import com.selvivo.heroes.client.render.tile.RenderPizzaBox;
import com.selvivo.heroes.client.render.tile.RenderPizzaOven;
import com.selvivo.heroes.client.render.tile.RenderSuitDatabase;
import com.selvivo.heroes.client.render.tile.RenderSuitFabricator;
import com.selvivo.heroes.client.sound.MovingSoundEntity;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.client.texture.IconTextureMap;
import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.arrowtype.ArrowTypeManager;
import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.common.event.ClientInputHandler;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.event.hero.ClientSuitHandler;
import com.selvivo.heroes.common.entity.EntityCactus;
import com.selvivo.heroes.common.entity.EntityCreetle;
import com.selvivo.heroes.common.entity.EntityIllusionDrone;
import com.selvivo.heroes.common.entity.EntityIronMan;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.entity.arrow.EntityGrappleArrow;
import com.selvivo.heroes.common.entity.arrow.EntityTrickArrow;
import com.selvivo.heroes.common.entity.effect.EntityEarthCrack;
import com.selvivo.heroes.common.entity.effect.EntityEarthquake;
import com.selvivo.heroes.common.entity.effect.EntityEnergyBlast;
import com.selvivo.heroes.common.entity.effect.EntityEnergyDischarge;
import com.selvivo.heroes.common.entity.effect.EntityGravityWave;
import com.selvivo.heroes.common.entity.effect.EntityLightningCast;
import com.selvivo.heroes.common.entity.effect.EntityShadowDome;
import com.selvivo.heroes.common.entity.effect.EntitySpeedBlur;
import com.selvivo.heroes.common.entity.effect.EntitySpellDuplicate;
import com.selvivo.heroes.common.entity.projectile.EntityBatarang;
import com.selvivo.heroes.common.entity.projectile.EntityCactusSpike;
import com.selvivo.heroes.common.entity.projectile.EntityColdBall;
import com.selvivo.heroes.common.entity.projectile.EntityEnergyBolt;
import com.selvivo.heroes.common.entity.projectile.EntityFireBlast;
import com.selvivo.heroes.common.entity.projectile.EntityFreezeGrenade;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingHook;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingPair;
import com.selvivo.heroes.common.entity.projectile.EntityGrenade;
import com.selvivo.heroes.common.entity.projectile.EntityIcicle;
import com.selvivo.heroes.common.entity.projectile.EntityImpactWeb;
import com.selvivo.heroes.common.entity.projectile.EntityRapidWeb;
import com.selvivo.heroes.common.entity.projectile.EntityRicochetWeb;
import com.selvivo.heroes.common.entity.projectile.EntityRottenTomato;
import com.selvivo.heroes.common.entity.projectile.EntitySmokePellet;
import com.selvivo.heroes.common.entity.projectile.EntitySpellWhip;
import com.selvivo.heroes.common.entity.projectile.EntityStickyWeb;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.gameboii.MCGameboiiSystem;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.item.weapon.ItemColdGun;
import com.selvivo.heroes.common.tileentity.TileEntityBulletPress;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayHologram;
import com.selvivo.heroes.common.tileentity.TileEntityDisplayStand;
import com.selvivo.heroes.common.tileentity.TileEntityPizza;
import com.selvivo.heroes.common.tileentity.TileEntityPizzaBox;
import com.selvivo.heroes.common.tileentity.TileEntityPizzaOven;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;
import com.selvivo.heroes.common.tileentity.TileEntitySuitFabricator;
import com.selvivo.heroes.common.villager.SHVillagers;
import com.selvivo.heroes.marketplace.ClientMarketplaceHandler;
import com.selvivo.heroes.marketplace.MarketplaceHandler;
import com.selvivo.heroes.util.Raytrace;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderSnowball;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovementInput;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.client.MinecraftForgeClient;

/**
 * The client side of the proxy: the local player, its input and the sounds, screens, HUD,
 * key bindings, renderers and resources of the mod.
 */
public class ClientProxy extends CommonProxy
{
    /**
     * The HUD; other parts of the mod (FiskTag, mode-changing items) add their elements to it.
     */
    public static final GuiOverlay guiOverlay = new GuiOverlay();

    /**
     * A single instance lives for the proxy's lifetime and is returned by getMarketplaceHandler.
     */
    private final MarketplaceHandler marketplaceHandler = new ClientMarketplaceHandler();

    @Override
    public void preInit()
    {
        // Common setup runs first, then the parts that exist only on the client.
        super.preInit();
        SHReflection.client();
        // The Gameboii engine gets its Minecraft-backed system here, on the client only.
        Engine.setSystem(new MCGameboiiSystem());

        SHKeyBinds.register();
        // The pack is swapped during preInit, so FML's pack list already holds the replacement
        // whenever the resource list is next reloaded.
        installResourcePack();

        registerEventHandler(guiOverlay);
        registerEventHandler(ClientEventHandler.INSTANCE);
        registerEventHandler(ClientRenderHandler.INSTANCE);
        registerEventHandler(ClientInputHandler.INSTANCE);
        registerEventHandler(ClientSuitHandler.INSTANCE);
        // SHResourceHandler is hooked in twice: here as an event handler, and again in init as a
        // resource reload listener.
        registerEventHandler(SHResourceHandler.INSTANCE);
    }

    @Override
    public void init()
    {
        super.init();

        // The texture manager exists from here on; the mod's reload listener runs after it.
        IconTextureMap.register();
        ((IReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).func_110542_a(SHResourceHandler.INSTANCE);
        // The game's render and pick steps go through the mod's entity renderer from here on.
        Minecraft.func_71410_x().field_71460_t = new SHEntityRenderer(Minecraft.func_71410_x());

        SHVillagers.registerClient();
        SHAchievements.registerClient();
        // Renderers come last, once the icon texture map and the entity renderer are in place.
        registerRenderers();
    }

    private void registerRenderers()
    {
        // The effect, property and equipment types are known before the first resource reload reads
        // the hero renderers that name them.
        HeroEffects.register();
        HeroEffectManager.register();
        RenderProps.register();
        EquipmentRenderer.register();

        registerEventHandler(EffectRenderHandler.INSTANCE);
        registerEventHandler(ProjectileRenderHandler.INSTANCE);

        // Each tile entity class is bound to its own special renderer instance.
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityDisplayStand.class, new RenderDisplayStand());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityDisplayHologram.class, new RenderDisplayHologram());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntitySuitFabricator.class, new RenderSuitFabricator());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntitySuitDatabase.class, new RenderSuitDatabase());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityBulletPress.class, new RenderBulletPress());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityPizzaOven.class, new RenderPizzaOven());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityPizza.class, new RenderPizza());
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityPizzaBox.class, new RenderPizzaBox());

        RenderingRegistry.registerBlockHandler(RenderBlockHeartShapedHerb.INSTANCE);
        RenderingRegistry.registerBlockHandler(RenderBlockPizzaOven.INSTANCE);
        RenderingRegistry.registerBlockHandler(RenderBlockRadiantOlivineSmear.INSTANCE);
        RenderingRegistry.registerBlockHandler(RenderBlockSCEternium.INSTANCE);
        RenderingRegistry.registerBlockHandler(RenderBlockVibraniumOre.INSTANCE);

        // The three swords share one renderer class, told apart by its constants, and so do the
        // two tachyon items.
        MinecraftForgeClient.registerItemRenderer(ModItems.beretta93r, RenderItemBeretta93R.INSTANCE);
        MinecraftForgeClient.registerItemRenderer(ModItems.desertEagle, RenderItemDesertEagle.INSTANCE);
        MinecraftForgeClient.registerItemRenderer(ModItems.katana, RenderItemSword.KATANA);
        MinecraftForgeClient.registerItemRenderer(ModItems.chokuto, RenderItemSword.CHOKUTO);
        MinecraftForgeClient.registerItemRenderer(ModItems.scimitar, RenderItemSword.SCIMITAR);
        MinecraftForgeClient.registerItemRenderer(ModItems.tacticalTonfa, RenderItemTonfa.INSTANCE);
        MinecraftForgeClient.registerItemRenderer(ModItems.boStaff, RenderItemBoStaff.INSTANCE);
        MinecraftForgeClient.registerItemRenderer(ModItems.coldGun, RenderItemColdGun.INSTANCE);
        MinecraftForgeClient.registerItemRenderer(ModItems.captainAmericasShield, RenderItemCapsShield.INSTANCE);
        MinecraftForgeClient.registerItemRenderer(ModItems.tachyonDevice, RenderItemTachyonDevice.DEVICE);
        MinecraftForgeClient.registerItemRenderer(ModItems.tachyonPrototype, RenderItemTachyonDevice.PROTOTYPE);

        // A single renderer object serves several entity classes: trick and grapple arrows, the
        // three web projectiles, and the grappling hook and its pair.
        Render trickArrow = new RenderTrickArrow();
        Render grapplingHook = new RenderGrapplingHook();
        Render webProjectile = new RenderWebProjectile();

        RenderingRegistry.registerEntityRenderingHandler(EntityTrickArrow.class, trickArrow);
        RenderingRegistry.registerEntityRenderingHandler(EntityGrappleArrow.class, trickArrow);
        RenderingRegistry.registerEntityRenderingHandler(EntityCreetle.class, new RenderCreetle());
        RenderingRegistry.registerEntityRenderingHandler(EntityCactus.class, new RenderCactus());
        RenderingRegistry.registerEntityRenderingHandler(EntityIllusionDrone.class, new RenderIllusionDrone());
        // The sentry is an empty suit: a biped whose armour is the suit.
        RenderingRegistry.registerEntityRenderingHandler(EntityIronMan.class, new RenderBiped(new ModelBiped(), 0.5F));
        RenderingRegistry.registerEntityRenderingHandler(EntitySpellDuplicate.class, new RenderSpellDuplicate());
        // Registered for the vanilla villager class, so this renderer draws every villager, not
        // only the mod's.
        RenderingRegistry.registerEntityRenderingHandler(EntityVillager.class, new RenderVillagerSH());
        RenderingRegistry.registerEntityRenderingHandler(EntityEarthCrack.class, new RenderEarthCrack());
        RenderingRegistry.registerEntityRenderingHandler(EntityEnergyBlast.class, new RenderEnergyBlast());
        RenderingRegistry.registerEntityRenderingHandler(EntityGravityWave.class, new RenderGravityWave());
        RenderingRegistry.registerEntityRenderingHandler(EntityShadowDome.class, new RenderShadowDome());
        RenderingRegistry.registerEntityRenderingHandler(EntitySpeedBlur.class, new RenderSpeedBlur());
        RenderingRegistry.registerEntityRenderingHandler(EntityEarthquake.class, new RenderInvisible());
        // Tentacles are drawn by their wearer's tentacles effect.
        RenderingRegistry.registerEntityRenderingHandler(EntityTentacle.class, new RenderInvisible());
        RenderingRegistry.registerEntityRenderingHandler(EntityLightningCast.class, RenderBlastEffect.LIGHTNING_CAST);
        RenderingRegistry.registerEntityRenderingHandler(EntityEnergyDischarge.class, RenderBlastEffect.ENERGY_DISCHARGE);
        RenderingRegistry.registerEntityRenderingHandler(EntityColdBall.class, new RenderColdBall());
        RenderingRegistry.registerEntityRenderingHandler(EntityEnergyBolt.class, new RenderEnergyBolt());
        RenderingRegistry.registerEntityRenderingHandler(EntityGrenade.class, new RenderGrenade());
        RenderingRegistry.registerEntityRenderingHandler(EntityFreezeGrenade.class, new RenderFreezeGrenade());
        RenderingRegistry.registerEntityRenderingHandler(EntitySmokePellet.class, new RenderSmokePellet());
        // The rotten tomato is drawn as its item's flat sprite, the way vanilla draws snowballs.
        RenderingRegistry.registerEntityRenderingHandler(EntityRottenTomato.class, new RenderSnowball(ModItems.rottenTomato));
        RenderingRegistry.registerEntityRenderingHandler(EntityBatarang.class, new RenderBatarang());
        RenderingRegistry.registerEntityRenderingHandler(EntityIcicle.class, RenderSpike.ICICLE);
        RenderingRegistry.registerEntityRenderingHandler(EntityCactusSpike.class, RenderSpike.CACTUS_SPIKE);
        // A fire blast is seen by the flames it gives off.
        RenderingRegistry.registerEntityRenderingHandler(EntityFireBlast.class, new RenderInvisible());
        RenderingRegistry.registerEntityRenderingHandler(EntitySpellWhip.class, new RenderSpellWhip());
        RenderingRegistry.registerEntityRenderingHandler(EntityStickyWeb.class, new RenderStickyWeb());
        RenderingRegistry.registerEntityRenderingHandler(EntityWebRope.class, new RenderWebRope());
        RenderingRegistry.registerEntityRenderingHandler(EntityImpactWeb.class, webProjectile);
        RenderingRegistry.registerEntityRenderingHandler(EntityRapidWeb.class, webProjectile);
        RenderingRegistry.registerEntityRenderingHandler(EntityRicochetWeb.class, webProjectile);
        RenderingRegistry.registerEntityRenderingHandler(EntityGrapplingHook.class, grapplingHook);
        RenderingRegistry.registerEntityRenderingHandler(EntityGrapplingPair.class, grapplingHook);

        // Arrow types without a renderer of their own are drawn as normal arrows.
        ArrowRenderer.register(ArrowTypeManager.NORMAL, new ArrowRenderer());
        ArrowRenderer.register(ArrowTypeManager.TORCH, new ArrowRendererTorch(Blocks.field_150478_aa));
        ArrowRenderer.register(ArrowTypeManager.PHANTOM, new ArrowRendererPhantom());
        ArrowRenderer.register(ArrowTypeManager.GRAPPLING_HOOK, new ArrowRendererGrapplingHook());
    }

    /**
     * The mod's own resource pack gives way to one that also serves the hero packs' assets and
     * sounds, and warns about missing textures.
     */
    private void installResourcePack()
    {
        // The mod's own container, looked up by its mod id.
        ModContainer container = Loader.instance().getIndexedModList().get(FiskHeroes.MODID);
        // A directory source means the mod runs unpacked from a folder; any other source is read
        // as an archive.
        IResourcePack pack = container.getSource().isDirectory() ? new SHFolderResourcePack(container) : new SHFileResourcePack(container);

        try
        {
            // FML keeps the mod packs in private fields of FMLClientHandler, reached here by
            // reflection. Both have to change: the map keyed by mod id and the ordered list.
            Field listField = FMLClientHandler.class.getDeclaredField("resourcePackList");
            Field mapField = FMLClientHandler.class.getDeclaredField("resourcePackMap");
            listField.setAccessible(true);
            mapField.setAccessible(true);

            List<IResourcePack> list = (List<IResourcePack>) listField.get(FMLClientHandler.instance());
            Map<String, IResourcePack> map = (Map<String, IResourcePack>) mapField.get(FMLClientHandler.instance());
            // put returns the pack FML had for the mod. The new pack takes that pack's slot in the
            // list, which keeps its position among the other packs.
            IResourcePack prev = map.put(FiskHeroes.MODID, pack);
            int i = list.indexOf(prev);

            if (i >= 0)
            {
                list.set(i, pack);
            }
            else
            {
                // FML's list holds no earlier pack for the mod, so the new one is added at the
                // end.
                list.add(pack);
            }
        }
        catch (ReflectiveOperationException e)
        {
            // Any reflection failure becomes an unchecked exception, which stops loading.
            throw new RuntimeException("Could not install the hero pack resources", e);
        }
    }

    @Override
    public EntityPlayer getPlayer()
    {
        // Null while no client player exists, for example before a world is joined.
        return Minecraft.func_71410_x().field_71439_g;
    }

    @Override
    public boolean isClientPlayer(Entity entity)
    {
        // Compared by identity, so only the local player object itself matches.
        return entity != null && entity == Minecraft.func_71410_x().field_71439_g;
    }

    @Override
    public float getRenderTick()
    {
        // The partial tick as ClientRenderHandler last stored it.
        return ClientRenderHandler.renderTick;
    }

    /**
     * What the view entity looks at within the distance, entities included, as of the frame's
     * partial tick.
     */
    @Override
    public MovingObjectPosition getMouseOver(float renderTick, float dist)
    {
        Minecraft mc = Minecraft.func_71410_x();
        // field_71451_h is the entity the camera follows. Without it or a loaded world there is
        // nothing to trace, and callers get null.
        return mc.field_71451_h != null && mc.field_71441_e != null ? Raytrace.rayTrace(mc.field_71451_h, dist, renderTick, 0, 0.1F) : null;
    }

    /**
     * The looping sounds the server asks for by name, each following its entity while it lasts:
     * a creetle's wings while it flies (args[0] is 1 for a Bosnian creetle), and a cold gun's
     * beam while it is fired. Any other name plays once at the entity.
     */
    @Override
    public void playSound(EntityLivingBase entity, String sound, float volume, float pitch, int... args)
    {
        Minecraft mc = Minecraft.func_71410_x();

        switch (sound)
        {
        case "creetle_fly":
            // For this name, an entity that is not a creetle gets no sound at all.
            if (entity instanceof EntityCreetle)
            {
                // With no args, or with args[0] at 0 or below, the normal wing sound is chosen.
                SHSounds flySound = args.length > 0 && args[0] > 0 ? SHSounds.MOB_CREETLE_FLY_BOSNIAN : SHSounds.MOB_CREETLE_FLY;
                // The sound continues while EntityCreetle::isFlying holds for that creetle.
                mc.func_147118_V().func_147682_a(new MovingSoundEntity<>((EntityCreetle) entity, flySound.toString(), volume, pitch, EntityCreetle::isFlying));
            }
            break;
        case "cold_gun":
            // The beam sound is tied to isFiringColdGun for its entity.
            mc.func_147118_V().func_147682_a(new MovingSoundEntity<>(entity, SHSounds.ITEM_COLDGUN_BEAM.toString(), volume, pitch, ClientProxy::isFiringColdGun));
            break;
        default:
            // The final false plays the sound without a distance delay.
            entity.field_70170_p.func_72980_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, FiskHeroes.namespace(sound), volume, pitch, false);
            break;
        }
    }

    private static boolean isFiringColdGun(EntityLivingBase entity)
    {
        // This is true only for a player who is using an item while holding a cold gun; any other
        // entity gives false.
        ItemStack stack = entity.func_70694_bm();
        return entity instanceof EntityPlayer && ((EntityPlayer) entity).func_71039_bw() && stack != null && stack.func_77973_b() instanceof ItemColdGun;
    }

    /**
     * Shows the reloading screen over the current one; the runnable puts the current one back.
     */
    @Override
    public Runnable openReloadScreen()
    {
        Minecraft mc = Minecraft.func_71410_x();
        GuiScreen prev = mc.field_71462_r;
        GuiScreenReloading gui = new GuiScreenReloading();

        // The reloading screen is handed the screen that was open before it.
        gui.nextGui = prev;
        mc.func_147108_a(gui);
        // prev is null when no screen was open. The runnable then passes null to displayGuiScreen,
        // which shows no screen inside a world and the main menu outside one.
        return () -> mc.func_147108_a(prev);
    }

    @Override
    public MarketplaceHandler getMarketplaceHandler()
    {
        return marketplaceHandler;
    }

    /**
     * The client's dispatcher also plays the sound events, read from the resource packs.
     */
    @Override
    public SoundDispatcher createSoundDispatcher(Map<String, Set<String>> map)
    {
        // A new client dispatcher is filled from the map, and the result of load is returned.
        return new SoundDispatcherClient().load(map);
    }

    /**
     * The local player's movement keys, as its movement input reads them this tick.
     */
    @Override
    public IMovementInput getMovementInput()
    {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;

        if (player == null)
        {
            // Until a local player exists, callers get IMovementInput.NULL.
            return IMovementInput.NULL;
        }

        // The input object is captured once. Each getter reads its field at call time, so the
        // results follow later ticks for as long as the player keeps this MovementInput.
        MovementInput input = player.field_71158_b;

        return new IMovementInput()
        {
            @Override
            public float forward()
            {
                // Forward and strafe are the amounts that the input last computed from the
                // movement keys.
                return input.field_78900_b;
            }

            @Override
            public float strafe()
            {
                return input.field_78902_a;
            }

            @Override
            public boolean jump()
            {
                return input.field_78901_c;
            }

            @Override
            public boolean sneak()
            {
                return input.field_78899_d;
            }
        };
    }

    /**
     * On the client the suit's renderer ticks too.
     */
    @Override
    public void tickSuitEntity(EntityLivingBase entity, HeroIteration iter, TickEvent.Phase phase)
    {
        super.tickSuitEntity(entity, iter, phase);

        // In single player this proxy also runs for the integrated server's entities, so only
        // entities in a client world tick the suit renderer.
        if (entity.field_70170_p.field_72995_K)
        {
            ClientSuitHandler.tick(entity, iter, phase);
        }
    }
}
