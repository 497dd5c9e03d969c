// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei.api;

public interface IConfigureNEI
{
    void loadConfig();

    String getName();

    String getVersion();
}
