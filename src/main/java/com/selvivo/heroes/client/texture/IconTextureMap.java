/*
 * Builds a separate texture atlas for hero effect icons. Callers announce icon paths with
 * listenFor. registerIcons asks the given map for an icon per announced path and stores it for
 * get. register creates the instance and hands it over under LOCATION. A path announced after
 * registerIcons has run gets no icon until the next call, so get returns null for it.
 */
package com.selvivo.heroes.client.texture;

import com.selvivo.heroes.pack.HeroPackEngine;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class IconTextureMap extends TextureMap {

    private static final Map<String, IIcon> ICONS = new HashMap<>();
    private static final Set<String> ENTRIES = new HashSet<>();

    public static final ResourceLocation LOCATION = new ResourceLocation("textures/atlas/fiskheroes-icons.png");
    public static final int ID = "fiskheroes".hashCode() + 1;

    private static IconTextureMap instance;

    private IconTextureMap() {
        super(ID, "textures/icons", true);
        // getInstance returns null until register has run, and the newest map after repeated
        // calls.
        instance = this;
    }

    public static IconTextureMap getInstance() {
        return instance;
    }

    public static void listenFor(String path) {
        ENTRIES.add(path);
    }

    public static IIcon get(String path) {
        return ICONS.get(path);
    }

    public static void registerIcons(TextureMap map) {
        // Clearing first means get never returns an icon from a previous map.
        ICONS.clear();
        ENTRIES.forEach(t -> {
            IIcon icon = ICONS.put(t, map.func_94245_a(t));
        });
    }

    public static void register() {
        HeroPackEngine.LOGGER.info("Loading Hero Effect Icons Texture");
        Minecraft.func_71410_x().func_110434_K().func_130088_a(LOCATION, new IconTextureMap());
    }
}
