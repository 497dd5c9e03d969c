/*
 * Builds the hero renderer registry, then loads textures for each registered renderer. load clears
 * the registry and runs loadHeroRenderer for each hero iteration on its own daemon thread, then
 * waits up to SHConfig.heroRendererTimeout before warning and interrupting. Any hero still
 * unregistered after that gets HeroRenderer.DEFAULT. loadHeroRenderer prefers the scripted format
 * and falls back to the older JSON format only when the script resource is missing.
 * SHResourceHandler's currentDomain is set to the hero's domain before each model or texture load.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.client.pack.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.client.render.hero.HeroRendererMartianManhunter;
import com.selvivo.heroes.client.render.hero.HeroRendererMartianManhunterJson;
import com.selvivo.heroes.client.render.hero.JSHeroRenderer;
import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.pack.HeroPackEngine;

import cpw.mods.fml.common.ProgressManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import javax.script.ScriptException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class HeroRendererLoader {

    public static void load(IResourceManager manager) {
        HeroRenderer.REGISTRY.clear();
        // The bar has one step more than there are heroes, for the Default Model step taken first.
        ProgressManager.ProgressBar bar = ProgressManager.push("Loading Hero models", HeroIteration.getKeys().size() + 1, true);
        bar.step("Default Model");

        for (HeroIteration iter : HeroIteration.getValues()) {
            ResourceLocation location = iter.getRegistryName();
            String name = iter.getName();

            Thread loader = new Thread(() -> loadHeroRenderer(manager, iter.getDomain(), name, location), "Hero Model Loader");
            // As a daemon, a loader thread that never returns does not keep the JVM alive.
            loader.setDaemon(true);
            bar.step(name);
            loader.start();
            try {
                // The timeout is in milliseconds, and a value of 0 waits without limit. An
                // interrupt during the wait is ignored.
                loader.join(SHConfig.heroRendererTimeout);
            } catch (InterruptedException ignored) {
            }
            if (loader.isAlive()) {
                HeroPackEngine.warn("Hero model loader thread '{}' took too long to respond - infinite loop?", location);
                loader.interrupt();
            }

            // This runs after the wait, so a hero whose script failed, timed out or threw still
            // ends up with a renderer.
            if (!HeroRenderer.REGISTRY.containsKey(name)) {
                HeroPackEngine.LOGGER.warn("Using fallback Hero model for {}", location);
                HeroRenderer.register(name, HeroRenderer.DEFAULT);
            }
        }

        ProgressManager.pop(bar);
    }

    public static void loadTextures(IResourceManager manager) {
        ProgressManager.ProgressBar bar = ProgressManager.push("Loading Hero textures", HeroRenderer.REGISTRY.size(), true);

        for (Map.Entry<String, HeroRenderer> e : HeroRenderer.REGISTRY.entrySet()) {
            // The renderer's own domain is made current before its textures load.
            SHResourceHandler.INSTANCE.currentDomain = e.getValue().domain;
            bar.step(e.getKey());

            try {
                e.getValue().loadTextures(manager);
            } catch (Exception ex) {
                HeroPackEngine.LOGGER.warn("Using fallback Hero model for {}", e.getKey());
                // A renderer whose textures fail is swapped for the default in place and keeps its
                // key.
                e.setValue(HeroRenderer.DEFAULT);
                ex.printStackTrace();
            }
        }

        ProgressManager.pop(bar);
    }

    public static boolean loadHeroRenderer(IResourceManager manager, String domain, String name, ResourceLocation location) {
        SHResourceHandler.INSTANCE.currentDomain = domain;

        try {
            // Warnings are muted while the script is read. They are turned back on after a
            // successful read and on the missing-file path.
            SHResourceHandler.INSTANCE.logWarnings = false;
            JSHeroRenderer js = JSHeroRenderer.READER.read(manager, location, name);
            SHResourceHandler.INSTANCE.logWarnings = true;

            // These two names get the Martian Manhunter renderer classes in both formats, and
            // every other name gets the generic class.
            if (name.equals("fiskheroes:martian_manhunter") || name.equals("fiskheroes:martian_manhunter_comics")) {
                HeroRenderer.register(name, new HeroRendererMartianManhunter(domain, js));
                return true;
            }
            HeroRenderer.register(name, new HeroRendererJS(domain, js));
            return true;
        } catch (FileNotFoundException e) {
            SHResourceHandler.INSTANCE.logWarnings = true;

            try {
                JsonHeroRenderer json = JsonHeroRenderer.READER.read(manager, location);

                if (name.equals("fiskheroes:martian_manhunter") || name.equals("fiskheroes:martian_manhunter_comics")) {
                    HeroRenderer.register(name, new HeroRendererMartianManhunterJson(domain, json));
                } else {
                    HeroRenderer.register(name, new HeroRendererJson(domain, json));
                }
                HeroPackEngine.LOGGER.debug("Using old hero model format for {}", location);
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (NoSuchMethodException | IOException | ScriptException e) {
            e.printStackTrace();
        }
        // false means nothing was registered, and load answers that with the default renderer.
        return false;
    }
}
