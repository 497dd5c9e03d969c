/*
 * Resource pack for a file-based mod container. It answers lookups from the hero pack through
 * IHeroResourcePack first and only then from the container, and it passes the container's domains
 * through getResourceDomains. prevLookup remembers the last lookup, so a miss that directly
 * follows a lookup of the same path plus .mcmeta can be reported.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.pack.IHeroResourcePack;
import com.selvivo.heroes.pack.JSHeroesResources;

import cpw.mods.fml.client.FMLFileResourcePack;
import cpw.mods.fml.common.ModContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class SHFileResourcePack extends FMLFileResourcePack implements IHeroResourcePack {

    private ResourceLocation prevLookup;

    public SHFileResourcePack(ModContainer container) {
        super(container);
    }

    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException {
        // Reading a resource clears prevLookup, so the next miss is not paired with an older
        // .mcmeta lookup.
        prevLookup = null;
        return getInputStream(location, () -> super.func_110590_a(location));
    }

    @Override
    public boolean func_110589_b(ResourceLocation location) {
        boolean flag = IHeroResourcePack.super.resourceExists(location);

        if (flag) {
            prevLookup = location;
            return true;
        }

        if (SHResourceHandler.INSTANCE.logWarnings) {
            // Warns only while logWarnings is on, when the hero-pack lookup misses right after a
            // lookup of the same path plus .mcmeta. Names ending in _n.png and _s.png are skipped,
            // and the warning fires before the container itself is asked.
            if (prevLookup != null && prevLookup.toString().equals(location + ".mcmeta") && !location.func_110623_a().endsWith("_n.png") && !location.func_110623_a().endsWith("_s.png")) {
                JSHeroesResources.warn(SHResourceHandler.getCurrentDomain(location.func_110624_b()), location);
            }
        }

        prevLookup = location;
        return flag || super.func_110589_b(location);
    }

    @Override
    public Set func_110587_b() {
        return getResourceDomains(super.func_110587_b());
    }
}
