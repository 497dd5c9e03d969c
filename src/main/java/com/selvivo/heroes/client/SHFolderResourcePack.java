/*
 * Resource pack for a folder-based mod container. It looks resources up in the hero pack through
 * IHeroResourcePack before the folder, and it passes the folder's domains through
 * getResourceDomains. prevLookup holds the previous lookup, so a hero-pack miss that directly
 * follows its own .mcmeta lookup can be reported.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.pack.IHeroResourcePack;
import com.selvivo.heroes.pack.JSHeroesResources;

import cpw.mods.fml.client.FMLFolderResourcePack;
import cpw.mods.fml.common.ModContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

public class SHFolderResourcePack extends FMLFolderResourcePack implements IHeroResourcePack {

    private ResourceLocation prevLookup;

    public SHFolderResourcePack(ModContainer container) {
        super(container);
    }

    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException {
        // Opening a resource resets prevLookup, so a later miss cannot match a stale .mcmeta
        // lookup.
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
            // The warning needs logging enabled, a previous lookup equal to this path plus
            // .mcmeta, and a name not ending in _n.png or _s.png. It is raised whether or not the
            // folder turns out to hold the resource.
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
