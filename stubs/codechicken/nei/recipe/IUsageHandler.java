// Stand-in for NEI (not the real class): only what the mods use, written from their callers.
package codechicken.nei.recipe;

public interface IUsageHandler extends IRecipeHandler
{
    IUsageHandler getUsageHandler(String inputId, Object... ingredients);
}
