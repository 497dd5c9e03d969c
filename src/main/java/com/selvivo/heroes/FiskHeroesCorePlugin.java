package com.selvivo.heroes;

import com.selvivo.heroes.asm.transformers.SHClassTransformer;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.util.Map;

/**
 * The coremod: names the class patchers and the coremod's mod entry. Loaded by FML from the jar's
 * FMLCorePlugin manifest entry, or from -Dfml.coreMods.load.
 */
@IFMLLoadingPlugin.MCVersion("1.7.10")
@IFMLLoadingPlugin.TransformerExclusions("com.selvivo.heroes.asm")
public class FiskHeroesCorePlugin implements IFMLLoadingPlugin
{
    /**
     * Simple class names in the package of SHClassTransformer. A patcher runs only once it is
     * listed here.
     */
    private static final String[] TRANSFORMERS = { "CTEntityThrowable", "CTEntityTracker", "CTGuiConnecting", "CTInventoryPlayer", "CTItemStack", "CTMinecraft", "CTModelBiped", "CTNearestAttackableAI", "CTPlayerControllerMP", "CTPotion", "CTRenderPlayer" };

    @Override
    public String[] getASMTransformerClass()
    {
        String[] array = new String[TRANSFORMERS.length];

        for (int i = 0; i < array.length; ++i)
        {
            // For example, CTPotion becomes com.selvivo.heroes.asm.transformers.CTPotion.
            array[i] = SHClassTransformer.class.getPackage().getName() + "." + TRANSFORMERS[i];
        }

        return array;
    }

    @Override
    public String getModContainerClass()
    {
        return FiskHeroesCore.class.getName();
    }

    @Override
    public String getSetupClass()
    {
        // No setup class, and below no access transformer.
        return null;
    }

    /**
     * Outside the development environment the game runs with obfuscated names, which the
     * patchers must look for.
     */
    @Override
    public void injectData(Map<String, Object> data)
    {
        // A missing or non-Boolean value counts as false, so development names are used.
        SHClassTransformer.obfuscatedEnv = Boolean.TRUE.equals(data.get("runtimeDeobfuscationEnabled"));
    }

    @Override
    public String getAccessTransformerClass()
    {
        return null;
    }
}
