package com.selvivo.heroes.client;

import com.selvivo.fisktag.client.WeaponRendererLoader;
import com.selvivo.fisktag.client.render.shader.SilhouetteShader;
import com.selvivo.heroes.client.animation.fsk.FskAnimation;
import com.selvivo.heroes.client.pack.HPObjectReader;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.sound.JsonSound;
import com.selvivo.heroes.client.pack.json.trail.JsonTrail;
import com.selvivo.heroes.client.texture.IconTextureMap;
import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.pack.HeroPackEngine;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.TextureStitchEvent;

/**
 * The mod's part of every resource reload: the caches of pack objects are emptied, the built-in
 * trail and beams read, the hero and weapon renderers loaded with their textures, the icon atlas
 * stitched with their icons, and every sound event and texture that asked to follow reloads read
 * again. While a renderer loads, currentDomain is the domain of its pack, for warnings about
 * missing resources.
 */
@SideOnly(Side.CLIENT)
public class SHResourceHandler implements IResourceManagerReloadListener
{
    /**
     * The one listener the mod registers. The private constructor keeps it the only instance.
     */
    public static final SHResourceHandler INSTANCE = new SHResourceHandler();

    private static final String V9_TRAIL = "fiskheroes:velocity_9";

    /**
     * Sound events to read again on each reload, with what to do with the result, and textures to
     * load on each reload; packs register these while they load, on any thread.
     */
    private static final List<Pair<ResourceLocation, Consumer<JsonSound>>> SOUND_LISTENERS = new ArrayList<>();
    /**
     * A set, so a texture registered twice is loaded once per reload, in the order it was first
     * added.
     */
    private static final Set<ResourceLocation> TEXTURES = new LinkedHashSet<>();

    /**
     * Null outside of renderer loading, so getCurrentDomain falls back to the resource's own
     * domain.
     */
    public String currentDomain;
    /**
     * False only while the item atlas is stitched again during a reload.
     */
    public boolean logWarnings = true;

    private JsonTrail v9Trail;

    /**
     * The built-in beams, the default look of the powers that shoot them.
     */
    private JsonBeam heatVisionBeam;
    private JsonBeam repulsorBeam;
    private JsonBeam energyProjBeam;
    private JsonBeam chargedBeam;
    private JsonBeam energyManipBeam;
    private JsonBeam lightningBeam;

    private SilhouetteShader silhouetteShader;
    /**
     * Keeps a failed build from being retried on every frame. The flag is cleared only by the next
     * reload.
     */
    private boolean silhouetteShaderFailed;

    private SHResourceHandler()
    {
    }

    /**
     * The domain a missing resource is blamed on: that of the pack whose renderer is loading, or
     * the resource's own outside of loading.
     */
    public static String getCurrentDomain(String domain)
    {
        return INSTANCE.currentDomain != null ? INSTANCE.currentDomain : domain;
    }

    /**
     * The sound event at the location is read on every resource reload from the next on, and
     * handed to the consumer.
     */
    public static void listen(Pair<ResourceLocation, Consumer<JsonSound>> listener)
    {
        synchronized (SOUND_LISTENERS)
        {
            SOUND_LISTENERS.add(listener);
        }
    }

    /**
     * The texture is loaded on every resource reload from the next on, on the client thread, so
     * that it is ready when first drawn.
     */
    public static void loadAndListen(ResourceLocation texture)
    {
        synchronized (TEXTURES)
        {
            TEXTURES.add(texture);
        }
    }

    public static JsonTrail getV9Trail()
    {
        return INSTANCE.v9Trail;
    }

    public static JsonBeam getHeatVisionBeam()
    {
        return INSTANCE.heatVisionBeam;
    }

    public static JsonBeam getRepulsorBeam()
    {
        return INSTANCE.repulsorBeam;
    }

    public static JsonBeam getEnergyProjBeam()
    {
        return INSTANCE.energyProjBeam;
    }

    public static JsonBeam getChargedBeam()
    {
        return INSTANCE.chargedBeam;
    }

    public static JsonBeam getEnergyManipBeam()
    {
        return INSTANCE.energyManipBeam;
    }

    public static JsonBeam getLightningBeam()
    {
        return INSTANCE.lightningBeam;
    }

    /**
     * Built on first use on the render thread, once per reload; null when the shader cannot be
     * built.
     */
    public static SilhouetteShader getSilhouetteShader()
    {
        if (INSTANCE.silhouetteShader == null && !INSTANCE.silhouetteShaderFailed)
        {
            try
            {
                INSTANCE.silhouetteShader = new SilhouetteShader();
            }
            catch (Exception e)
            {
                HeroPackEngine.LOGGER.error("Failed to build the silhouette shader", e);
                INSTANCE.silhouetteShaderFailed = true;
            }
        }

        return INSTANCE.silhouetteShader;
    }

    @Override
    public void func_110549_a(IResourceManager manager)
    {
        // Caches are emptied first so that nothing read below comes from the resources of the
        // previous reload.
        FskAnimation.clearCache();
        HPObjectReader.clearAllCaches();
        // Dropping the shader makes the next getSilhouetteShader call build it again, and retry a
        // build that failed before.
        silhouetteShader = null;
        silhouetteShaderFailed = false;

        // The built-in trail comes first: pack trails may build on it.
        currentDomain = "fiskheroes";

        try
        {
            // On failure the trail keeps the value from the last reload, or null on the first.
            v9Trail = JsonTrail.read(manager, V9_TRAIL);
        }
        catch (IOException e)
        {
            HeroPackEngine.LOGGER.error("Failed to load the Velocity 9 trail", e);
        }

        // A beam that cannot be read becomes null, unlike the trail, which keeps its old value.
        heatVisionBeam = readBeam(manager, "heat_vision");
        repulsorBeam = readBeam(manager, "repulsor_blast");
        energyProjBeam = readBeam(manager, "energy_projection");
        chargedBeam = readBeam(manager, "charged_beam");
        energyManipBeam = readBeam(manager, "energy_manipulation");
        lightningBeam = readBeam(manager, "lightning");

        HeroRendererLoader.load(manager);
        WeaponRendererLoader.load(manager);

        // The renderers have asked for their icons by now, so the atlases are stitched again with
        // them: the effects' icons, and the items' for the suits' icons (quietly: the texture
        // manager's stitch has reported the items' missing art already).
        if (IconTextureMap.getInstance() != null)
        {
            try
            {
                // An IOException here also skips the item atlas stitch below.
                IconTextureMap.getInstance().func_110551_a(manager);
                logWarnings = false;
                Minecraft.func_71410_x().func_110434_K().func_110581_b(TextureMap.field_110576_c).func_110551_a(manager);
            }
            catch (IOException e)
            {
                HeroPackEngine.LOGGER.error("Failed to stitch the hero effect and suit icons", e);
            }

            // This is outside the try, so an IOException from either stitch does not leave
            // warnings off.
            logWarnings = true;
        }

        HeroRendererLoader.loadTextures(manager);
        WeaponRendererLoader.loadTextures(manager);
        // Cleared before the sound and texture listeners run, so their warnings name each
        // resource's own domain.
        currentDomain = null;

        List<Pair<ResourceLocation, Consumer<JsonSound>>> listeners;

        synchronized (SOUND_LISTENERS)
        {
            // The list is copied under the lock so the consumers run without holding it. A listen
            // call made meanwhile, even from a consumer, neither blocks nor breaks the loop. It
            // takes effect from the next reload.
            listeners = new ArrayList<>(SOUND_LISTENERS);
        }

        for (Pair<ResourceLocation, Consumer<JsonSound>> listener : listeners)
        {
            try
            {
                listener.getValue().accept(JsonSound.READER.read(manager, listener.getKey()));
            }
            catch (IOException e)
            {
                // A sound that fails to read is only warned about. Its consumer is not called, and
                // the other sounds still load.
                HeroPackEngine.warn("Failed to load sound event '{}': {}", listener.getKey(), e.getMessage());
            }
        }

        TextureManager textureManager = Minecraft.func_71410_x().func_110434_K();

        // The lock is held for the whole loop, so loadAndListen on another thread waits until
        // every texture is loaded.
        synchronized (TEXTURES)
        {
            for (ResourceLocation texture : TEXTURES)
            {
                // A new SimpleTexture is registered under the location each reload, in place of
                // the one from the reload before.
                textureManager.func_110579_a(texture, new SimpleTexture(texture));
            }
        }
    }

    /**
     * A built-in beam from fiskheroes:models/beams/, or null when it cannot be read.
     */
    private static JsonBeam readBeam(IResourceManager manager, String name)
    {
        try
        {
            return JsonBeam.READER.read(manager, new ResourceLocation("fiskheroes", name));
        }
        catch (IOException e)
        {
            HeroPackEngine.LOGGER.error("Failed to load the built-in beam " + name, e);
            return null;
        }
    }

    /**
     * The icon atlas takes the icons the hero renderers asked for each time it stitches.
     */
    @SubscribeEvent
    public void onTextureStitchPre(TextureStitchEvent.Pre event)
    {
        // The pre-stitch event fires for every atlas, but only the icon atlas takes the renderers'
        // icons.
        if (event.map == IconTextureMap.getInstance())
        {
            IconTextureMap.registerIcons(event.map);
        }
    }
}
