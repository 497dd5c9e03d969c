/*
 * Rebuilds the weapon renderer registry from resources. load clears WeaponRenderer.REGISTRY, then
 * runs loadWeaponRenderer for each registered weapon on its own daemon thread, waiting a bounded
 * time for each one before moving on. A weapon whose name is missing from the registry afterwards
 * is logged as not loaded. loadTextures must run after load, because it only walks the renderers
 * already registered, and it drops any renderer whose textures fail. Both methods wrap their loop
 * in a pushed and popped FML progress bar.
 */
package com.selvivo.fisktag.client;

import com.selvivo.fisktag.client.render.weapon.JSWeaponRenderer;
import com.selvivo.fisktag.client.render.weapon.WeaponRenderer;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.FiskTagWeaponRegistry;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.pack.HeroPackEngine;

import cpw.mods.fml.common.ProgressManager;
import cpw.mods.fml.common.ProgressManager.ProgressBar;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;

import javax.script.ScriptException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class WeaponRendererLoader
{
    public static void load(final IResourceManager manager)
    {
        WeaponRenderer.REGISTRY.clear();
        // The bar has one step per weapon plus one, because the "Default Model" step below is
        // taken before the loop.
        ProgressBar bar = ProgressManager.push("Loading FiskTag Weapon models", FiskTagWeaponRegistry.size() + 1, true);
        bar.step("Default Model");

        for (final FiskTagWeapon weapon : FiskTagWeaponRegistry.weapons())
        {
            final String name = weapon.getName();
            // The domain is the namespace of a ResourceLocation built from the weapon name, so
            // "modid:gun" gives "modid" and a name without a colon gives the default "minecraft".
            Thread loader = new Thread(() -> loadWeaponRenderer(manager, new ResourceLocation(name).func_110624_b(), name), "FiskTag Weapon Model Loader");
            // A daemon thread cannot keep the JVM alive if a script never returns.
            loader.setDaemon(true);
            bar.step(name);
            loader.start();

            try
            {
                // This waits at most the configured timeout, and a timeout of 0 waits without
                // limit. An interrupt of this thread is swallowed, so the checks below still run.
                loader.join(SHConfig.heroRendererTimeout);
            }
            catch (InterruptedException e)
            {
            }

            if (loader.isAlive())
            {
                HeroPackEngine.warn("FiskTag weapon model loader thread '{}' took too long to respond - infinite loop?", name);
                // interrupt only requests a stop, so a script that ignores it keeps running in the
                // background.
                loader.interrupt();
            }

            // This covers both timeouts and failures, since loadWeaponRenderer registers only on
            // success.
            if (!WeaponRenderer.REGISTRY.containsKey(name))
            {
                HeroPackEngine.LOGGER.warn("Could not load FiskTag weapon model for {}", name);
            }
        }
        ProgressManager.pop(bar);
    }

    public static void loadTextures(final IResourceManager manager)
    {
        ProgressBar bar = ProgressManager.push("Loading FiskTag Weapon textures", WeaponRenderer.REGISTRY.size(), true);

        // Iterating a copy lets the catch below remove a failing entry without changing the
        // collection being walked.
        for (Map.Entry<String, WeaponRenderer> e : new HashSet<>(WeaponRenderer.REGISTRY.entrySet()))
        {
            SHResourceHandler.INSTANCE.currentDomain = e.getValue().domain;
            bar.step(e.getKey());

            try
            {
                e.getValue().loadTextures(manager);
            }
            catch (Exception e1)
            {
                // A renderer whose textures throw is unregistered, so later lookups by that name
                // find nothing.
                WeaponRenderer.REGISTRY.remove(e.getKey());
                e1.printStackTrace();
            }
        }
        ProgressManager.pop(bar);
    }

    /**
     * Returns true only when both the read and the register succeed. Unchecked exceptions are not
     * caught and propagate to the caller's thread. load ignores this result and checks the
     * registry instead.
     */
    public static boolean loadWeaponRenderer(IResourceManager manager, String domain, String name)
    {
        try
        {
            JSWeaponRenderer js = JSWeaponRenderer.READER.read(manager, new ResourceLocation(name), name);
            WeaponRenderer.register(name, new WeaponRenderer(domain, js));
            return true;
        }
        catch (NoSuchMethodException | IOException | ScriptException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
