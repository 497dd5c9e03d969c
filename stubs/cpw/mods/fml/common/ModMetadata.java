// Stand-in for Minecraft 1.7.10 / Forge/FML (not the real class): only what the mods use, written from their callers.
package cpw.mods.fml.common;

public class ModMetadata
{
    public String modId;
    public String name;
    public String description = "";
    public String url = "";
    public String version = "";
}
