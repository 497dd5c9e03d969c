// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * A texture read from a resource: the image is read (so a missing or broken file fails as in
 * vanilla) and handed to TextureUtil, which keeps no pixels on the GPU here.
 */
public class SimpleTexture extends AbstractTexture
{
    protected final ResourceLocation field_110568_b;

    public SimpleTexture(ResourceLocation location)
    {
        field_110568_b = location;
    }

    @Override
    public void func_110551_a(IResourceManager manager) throws IOException
    {
        func_147631_c();
        InputStream stream = null;

        try
        {
            IResource resource = manager.func_110536_a(field_110568_b);
            stream = resource.func_110527_b();
            BufferedImage image = ImageIO.read(stream);

            if (image == null)
            {
                throw new IOException("Not an image: " + field_110568_b);
            }

            // Blur and clamp are always false here, unlike vanilla, which reads them from the
            // texture's .mcmeta.
            TextureUtil.func_110989_a(func_110552_b(), image, false, false);
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
    }
}
