/*
 * Loads an image synchronously on first request, from a URL or else from the classpath, and turns
 * it into a dynamic texture. It then caches the image under its path.
 */
package com.selvivo.heroes.client.texture;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.util.FileHelper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.texture.DynamicTexture;

public class LazyCachedImage extends CachedImage {
    public void load(String path) throws MalformedURLException, IOException {
        BufferedImage image = null;

        if (FileHelper.isURL(path)) {
            image = ImageIO.read(new URL(path).openStream());
        } else {
            // The leading slash resolves the path from the classpath root rather than this class's
            // package.
            InputStream in = FiskHeroes.class.getResourceAsStream("/" + path);

            if (in != null) {
                image = ImageIO.read(in);
            }
        }

        if (image == null) {
            throw new IOException("Could not load image: " + path);
        }

        location = mc.func_110434_K().func_110578_a("image", new DynamicTexture(image));
        width = image.getWidth();
        height = image.getHeight();
    }

    public static CachedImage getOrLoad(String path) {
        // A failed load is still cached, so later calls get the same image with no location and
        // zero size instead of retrying; the error is only printed.
        return cache.computeIfAbsent(path, k -> {
            LazyCachedImage image = new LazyCachedImage();

            try {
                image.load(path);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return image;
        });
    }
}
