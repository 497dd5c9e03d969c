// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringTranslate;

/**
 * On each reload, the en_US.lang of every domain in every pack joins the translation table that
 * StatCollector and I18n read.
 */
public class LanguageManager implements IResourceManagerReloadListener
{
    @Override
    public void func_110549_a(IResourceManager manager)
    {
        for (Object domain : manager.func_135055_a())
        {
            try
            {
                // Only en_US is read here, where Minecraft also reads the selected language.
                for (Object resource : manager.func_135056_b(new ResourceLocation((String) domain, "lang/en_US.lang")))
                {
                    InputStream stream = ((IResource) resource).func_110527_b();

                    try
                    {
                        StringTranslate.inject(stream);
                    }
                    finally
                    {
                        stream.close();
                    }
                }
            }
            catch (IOException e)
            {
            }
        }
    }
}
