/*
 * Loads URL images without blocking. getOrLoad caches a ThreadCachedImage by URL and registers an
 * inner texture object at its location. That object's func_110551_a starts a daemon download
 * thread. When the download finishes, the thread sets the outer image's size and loaded flag. The
 * pixels reach the texture only on the next func_110552_b call, and until loaded, isLoading lets
 * draw hand a placeholder rectangle to the callback.
 */
package com.selvivo.heroes.client.texture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ThreadCachedImage extends CachedImage {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Only used to number the downloader threads' names.
     */
    private static final AtomicInteger threadDownloadCounter = new AtomicInteger(0);

    private boolean loaded;

    public ThreadCachedImage(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public boolean isLoading() {
        return !loaded;
    }

    public static CachedImage getOrLoad(ResourceLocation location, String url) {
        // Keyed by URL, so a second location with the same URL gets the first image.
        if (cache.containsKey(url)) {
            return cache.get(url);
        } else {
            ThreadCachedImage image = new ThreadCachedImage(location);
            ITextureObject texture = mc.func_110434_K().func_110581_b(location);

            // A downloader is created only when nothing is registered at location, and only that
            // downloader marks this image loaded.
            if (texture == null) {
                // Created through image so it updates that instance; with no file and a null
                // location it neither caches to disk nor reads a base texture.
                texture = image.new ThreadDownloadCachedImage(null, url, null);
                mc.func_110434_K().func_110579_a(location, texture);
            }

            cache.put(url, image);
            return image;
        }
    }

    private class ThreadDownloadCachedImage extends SimpleTexture {
        private final File fileOutput;
        private final String imageUrl;
        private BufferedImage bufferedImage;
        private Thread imageThread;
        private boolean textureUploaded;

        public ThreadDownloadCachedImage(File output, String url, ResourceLocation location) {
            super(location);
            fileOutput = output;
            imageUrl = url;
        }

        /**
         * Pushes the downloaded pixels once, on whichever thread next asks for the id, not on the
         * download thread.
         */
        private void checkTextureUploaded() {
            if (!textureUploaded && bufferedImage != null) {
                if (field_110568_b != null) {
                    func_147631_c();
                }

                TextureUtil.func_110987_a(super.func_110552_b(), bufferedImage);
                textureUploaded = true;
            }
        }

        @Override
        public int func_110552_b() {
            checkTextureUploaded();
            return super.func_110552_b();
        }

        /**
         * Sets the enclosing image's size before loaded, so a reader seeing loaded also sees the
         * size.
         */
        public void setBufferedImage(BufferedImage image) {
            bufferedImage = image;
            ThreadCachedImage.this.width = image.getWidth();
            ThreadCachedImage.this.height = image.getHeight();
            ThreadCachedImage.this.loaded = true;
        }

        @Override
        public void func_110551_a(IResourceManager manager) throws IOException {
            // A base texture is read only when a location was given and nothing is downloaded yet.
            if (bufferedImage == null && field_110568_b != null) {
                super.func_110551_a(manager);
            }

            // Once a thread exists, later loads don't start another download.
            if (imageThread == null) {
                if (fileOutput != null && fileOutput.isFile()) {
                    LOGGER.debug("Loading http texture from local cache ({})", new Object[] {fileOutput});

                    try {
                        // An unreadable cached file falls back to downloading.
                        setBufferedImage(ImageIO.read(fileOutput));
                    } catch (IOException e) {
                        LOGGER.error("Couldn't load skin " + fileOutput, e);
                        startDownload();
                    }
                } else {
                    startDownload();
                }
            }
        }

        protected void startDownload() {
            imageThread = new Thread(this::download, "Texture Downloader #" + threadDownloadCounter.incrementAndGet());
            // As a daemon, a pending download doesn't keep the JVM alive at exit.
            imageThread.setDaemon(true);
            imageThread.start();
        }

        private void download() {
            HttpURLConnection connection = null;
            LOGGER.debug("Downloading http texture from {} to {}", new Object[] {imageUrl, fileOutput});

            try {
                connection = (HttpURLConnection) new URL(imageUrl).openConnection(Minecraft.func_71410_x().func_110437_J());
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.connect();

                // Only 2xx responses are read; any other status leaves the image loading.
                if (connection.getResponseCode() / 100 == 2) {
                    BufferedImage image;

                    if (fileOutput != null) {
                        // Saving first lets later loads read the file as a local cache.
                        FileUtils.copyInputStreamToFile(connection.getInputStream(), fileOutput);
                        image = ImageIO.read(fileOutput);
                    } else {
                        image = ImageIO.read(connection.getInputStream());
                    }

                    setBufferedImage(image);
                    return;
                }
            } catch (Exception exception) {
                // Errors are only logged; loaded stays false and no retry follows.
                LOGGER.error("Couldn't download http texture", exception);
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
