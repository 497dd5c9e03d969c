/*
 * Lets a resource pack serve hero pack assets and sound index entries before its own files, using
 * the shared engine instance. Each lookup checks the loaded pack resources and then the sound
 * index, and each is skipped while null.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.util.function.HandledSupplier;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public interface IHeroResourcePack
{
    /**
     * Pack assets shadow sound index entries, which in turn shadow the caller's own stream. The
     * fallback supplier is only called when neither holds the file.
     */
    default InputStream getInputStream(ResourceLocation file, HandledSupplier<InputStream, IOException> input) throws IOException
    {
        if (HeroPackEngine.INSTANCE.packResources != null && HeroPackEngine.INSTANCE.packResources.getAssets().containsKey(file))
        {
            return HeroPackEngine.INSTANCE.packResources.getAssets().get(file).get();
        }

        if (HeroPackEngine.INSTANCE.soundIndexMap != null && HeroPackEngine.INSTANCE.soundIndexMap.resourceExists(file))
        {
            return HeroPackEngine.INSTANCE.soundIndexMap.getInputStream(file);
        }

        return input.get();
    }

    /**
     * True only for files served by the engine; the pack's own files are not checked here.
     */
    default boolean resourceExists(ResourceLocation file)
    {
        return HeroPackEngine.INSTANCE.packResources != null && HeroPackEngine.INSTANCE.packResources.getAssets().containsKey(file)
                || HeroPackEngine.INSTANCE.soundIndexMap != null && HeroPackEngine.INSTANCE.soundIndexMap.resourceExists(file);
    }

    /**
     * While pack resources are null, the input set comes back unchanged, so sound index domains
     * are then left out as well.
     */
    default Set getResourceDomains(Set input)
    {
        if (HeroPackEngine.INSTANCE.packResources != null)
        {
            Set base = new HashSet(HeroPackEngine.INSTANCE.packResources.getResourceDomains());

            if (HeroPackEngine.INSTANCE.soundIndexMap != null)
            {
                base.addAll(HeroPackEngine.INSTANCE.soundIndexMap.getResourceDomains());
            }

            // A null input adds nothing but still returns the merged engine domains.
            if (input != null)
                base.addAll(input);

            return base;
        }

        return input;
    }
}
