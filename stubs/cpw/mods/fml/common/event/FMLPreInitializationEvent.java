// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common.event;

import cpw.mods.fml.common.ModContainer;
import cpw.mods.fml.common.discovery.ASMDataTable;

import java.io.File;

public class FMLPreInitializationEvent extends FMLStateEvent
{
    private final File configurationDir;
    private final ASMDataTable asmData;
    private ModContainer modContainer;
    private File suggestedConfigFile;

    public FMLPreInitializationEvent(File configurationDir, ASMDataTable asmData)
    {
        this.configurationDir = configurationDir;
        this.asmData = asmData;
    }

    /**
     * The annotations of the classes in the mods' directories and jars.
     */
    public ASMDataTable getAsmData()
    {
        return asmData;
    }

    @Override
    public void applyModContainer(ModContainer activeContainer)
    {
        modContainer = activeContainer;
        suggestedConfigFile = new File(configurationDir, activeContainer.getModId() + ".cfg");
    }

    /**
     * config/&lt;modid&gt;.cfg in the game folder.
     */
    public File getSuggestedConfigurationFile()
    {
        return suggestedConfigFile;
    }

    public File getModConfigurationDirectory()
    {
        return configurationDir;
    }

    public File getSourceFile()
    {
        return modContainer.getSource();
    }
}
