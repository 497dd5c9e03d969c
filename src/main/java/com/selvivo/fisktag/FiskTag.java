/*
 * Forge mod entry point that declares the mod id and dependencies and holds gameplay constants
 * used across the mod. It wires lifecycle events: pre-init registers the config file and runs the
 * sided proxy's preInit, init runs the proxy's init, and server start registers the command.
 * Missing-mapping events ignore a fixed set of retired ids.
 */
package com.selvivo.fisktag;

import com.selvivo.fisktag.common.command.CommandFiskTag;
import com.selvivo.fisktag.common.config.FTConfig;
import com.selvivo.fisktag.common.proxy.CommonProxyFT;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLMissingMappingsEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

@Mod(   modid = FiskTag.MODID,
        name = FiskTag.NAME,
        version = "3.0",
        dependencies = "required-after:fiskheroes;" +
            "required-after:Forge@[10.13.4.1558,)")
public class FiskTag
{
    public static final String MODID = "fisktag";
    public static final String NAME = "FiskTag";

    public static final boolean DEVENV = "2.3.0".equals("${version}");

    public static final float CAPTURE_RANGE = 1;
    public static final float CAPTURE_HEIGHT = 2;
    public static final int CONTROL_POINT_EDGES = 24;

    public static final int TICKS_CAPTURE_ANIMATION = 6;

    public static final int WEAPON_SPRINT_SHOOT_DELAY = 8;
    public static final int WEAPON_SPRINT_DELAY = 6;
    public static final float WEAPON_SCOPE_SLOWDOWN = 0.6F;

    /**
     * Capture time in ticks; at 20 ticks per second this is 10 seconds.
     */
    public static final int CAPTURE_TICKS = 200;
    public static final int JOHNWICK_LIVES = 10;
    /**
     * Health cap that FTPlayerData uses when the hero has no FISKTAG_HEALTH attribute.
     */
    public static final int MAX_HEALTH = 3;

    /**
     * Round length in seconds, which is five minutes.
     */
    public static final int ROUND_DURATION_S = 300;

    public static final int M_RED = 14;
    public static final int M_BLUE = 11;

    @Mod.Instance(MODID)
    public static FiskTag instance;

    /**
     * FML injects CommonProxyFT on a dedicated server and ClientProxyFT on the client.
     */
    @SidedProxy(
            serverSide = "com.selvivo.fisktag.common.proxy.CommonProxyFT",
            clientSide = "com.selvivo.fisktag.common.proxy.ClientProxyFT")
    public static CommonProxyFT proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        // The config file is registered before the proxy's preInit runs.
        FTConfig.register(event.getSuggestedConfigurationFile(), event.getSide());
        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        proxy.init();
    }

    @Mod.EventHandler
    public void serverStart(FMLServerStartingEvent event)
    {
        event.registerServerCommand(new CommandFiskTag());
    }

    @Mod.EventHandler
    public void missingMappings(FMLMissingMappingsEvent event)
    {
        // Each missing mapping is checked against the seven retired names, and any match is marked
        // as ignored.
        for (FMLMissingMappingsEvent.MissingMapping mapping : event.get())
        {
            discard(mapping, "burst");
            discard(mapping, "shotgun");
            discard(mapping, "sniper");
            discard(mapping, "tesla");
            discard(mapping, "railgun");
            discard(mapping, "automatic");
            discard(mapping, "rapid");
        }
    }

    private void discard(FMLMissingMappingsEvent.MissingMapping mapping, String name)
    {
        // Compares against the full id, the mod id followed by a colon and the name.
        if (mapping.name.equals(MODID + ":" + name))
        {
            mapping.ignore();
        }
    }
}
