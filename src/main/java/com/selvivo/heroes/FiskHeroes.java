/*
 * Forge drives this class through its annotated event handlers. In preInit it registers the
 * config, discovers hero classes, prepares hero packs, builds the potions and runs the side
 * proxy's preInit. Init hands off to the proxy. PostInit then reads the config rules and loads
 * hero packs. When a server starts, the arrow type count is recorded and two commands are
 * registered. The class also holds the mod id, the logger and the two creative tabs the rest of
 * the mod refers to.
 */
package com.selvivo.heroes;

import com.selvivo.heroes.common.arrowtype.ArrowType;
import com.selvivo.heroes.common.command.CommandFiskHeroes;
import com.selvivo.heroes.common.command.CommandHeroPacks;
import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.data.type.DataManager;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.potion.SHPotions;
import com.selvivo.heroes.common.proxy.CommonProxy;
import com.selvivo.heroes.pack.HeroPackEngine;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(   modid = FiskHeroes.MODID,
        name = FiskHeroes.NAME,
        version = FiskHeroes.VERSION,
        dependencies = "required-after:Forge@[10.13.4.1558,)")
public class FiskHeroes
{
    public static final String MODID = "fiskheroes";
    public static final String NAME = "FiskHeroes";
    public static final String VERSION = "2.3.0";

    public static final Logger LOGGER = LogManager.getLogger(NAME);

    public static final CreativeTabFiskHeroes TAB_SUITS = new CreativeTabFiskHeroes();
    /**
     * The overridden method reads ModItems.captainAmericasShield each time it is called rather
     * than when the tab is built, so the icon is whatever that field holds at that moment.
     */
    public static final CreativeTabs TAB_EQUIPMENT = new CreativeTabs("fiskheroesEquipment")
    {
        @Override
        public Item func_78016_d()
        {
            return ModItems.captainAmericasShield;
        }
    };

    @Mod.Instance(MODID)
    public static FiskHeroes instance;

    /**
     * Forge fills this with the client or server class for the running side, so each proxy call in
     * the handlers below runs side-specific code.
     */
    @SidedProxy(
            serverSide = "com.selvivo.heroes.common.proxy.ServerProxy",
            clientSide = "com.selvivo.heroes.common.proxy.ClientProxy")
    public static CommonProxy proxy;

    /**
     * Puts a key without a domain in this mod's domain, so "batman" becomes "fiskheroes:batman".
     */
    public static String namespace(String key)
    {
        // Any colon counts as a domain, so "other:x" comes back unchanged; a null key throws
        // NullPointerException.
        return key.indexOf(':') == -1 ? MODID + ":" + key : key;
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        SHConfig.register(event.getSuggestedConfigurationFile(), event.getSide());
        // Discovery scans the annotation data this preInit event carries, so it has to happen in
        // this handler.
        Hero.REGISTRY.discover(event.getAsmData());
        HeroPackEngine.INSTANCE.preInit(event);

        // The potion array must be grown before any potion with a high id is made.
        SHPotions.construct();
        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        proxy.init();
    }

    /**
     * Every rule is registered by now, so their values are read; the hero packs load last, once
     * all content exists.
     */
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event)
    {
        proxy.postInit();
        SHConfig.loadRules();
        HeroPackEngine.INSTANCE.postInit();
    }

    @Mod.EventHandler
    public void serverStart(FMLServerStartingEvent event)
    {
        // Recorded as each server starts, after registration is done, so DataManager holds the
        // arrow type count this server has registered.
        DataManager.serverArrows = ArrowType.REGISTRY.size();

        event.registerServerCommand(new CommandHeroPacks());
        event.registerServerCommand(new CommandFiskHeroes());
    }
}
