/*
 * Loads the Forge configuration file and keeps it in static fields. register loads the file, runs
 * load, then saves only if something changed. On the client, load also reads the saved tutorial
 * step list and passes it to the tutorial HUD element.
 */
package com.selvivo.fisktag.common.config;

import com.selvivo.fisktag.client.gui.HudElementTutorial;

import cpw.mods.fml.relauncher.Side;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

public class FTConfig
{
    public static final String CATEGORY_INTERNAL = "Internal";
    
    public static Property tutorialCompletion;
    public static Configuration configFile;

    public static void register(File file, Side side)
    {
        Configuration config = new Configuration(file);
        config.load();
        
        load(config, side);
        
        // This check must follow load, because config.get in loadClient can add the property with
        // its empty default and so mark the file changed.
        if (config.hasChanged())
            config.save();
    }
    
    public static void load(Configuration config, Side side)
    {
        configFile = config;
        
        if (side.isClient())
            loadClient(config, side);
    }

    private static void loadClient(Configuration config, Side side)
    {
        tutorialCompletion = config.get(CATEGORY_INTERNAL, "completed_tutorial_steps", new String[0]);
        HudElementTutorial.get().load(tutorialCompletion.getStringList());
    }
}
