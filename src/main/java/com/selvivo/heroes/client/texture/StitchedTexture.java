/*
 * Builds a texture by reading a base image and running a list of operations over it in order
 * before uploading the result. Hue entries shift colors by a number given directly or parsed from
 * a template formatted with args. Stitch entries rework the image through a stitcher description
 * read from a formatted location. Every other operation combines the image pixel by pixel with a
 * second image read from a formatted path.
 */
package com.selvivo.heroes.client.texture;

import com.selvivo.heroes.client.pack.json.hero.ResourceVarTx;
import com.selvivo.heroes.client.pack.json.hero.TexturePath;
import com.selvivo.heroes.client.pack.json.stitcher.JsonTextureStitcher;
import com.selvivo.heroes.common.Pair;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class StitchedTexture extends SimpleTexture {
    private final List<Pair<TextureOperation, Object>> transforms;
    private final ResourceVarTx tx;
    private final Object[] args;

    public StitchedTexture(ResourceLocation texture, ResourceVarTx tx, List<Pair<TextureOperation, Object>> transforms, Object[] args) {
        super(texture);
        this.tx = tx;
        this.args = args;
        this.transforms = transforms;
    }

    @Override
    public void func_110551_a(IResourceManager manager) throws IOException {
        func_147631_c();
        BufferedImage image = TextureHelper.readImage(manager, field_110568_b);

        // Each step works on the previous step's output, so reordering the list changes the
        // result.
        for (Pair<TextureOperation, Object> p : transforms) {
            if (p.getKey() == TextureOperation.HUE) {
                float f = 0;

                if (p.getValue() instanceof Number) {
                    f = ((Number) p.getValue()).floatValue();
                } else {
                    // If the formatted text isn't a number, Float.parseFloat throws
                    // NumberFormatException and the whole load fails.
                    f = Float.parseFloat(TexturePath.of(tx, String.valueOf(p.getValue())).formatRaw(args));
                }

                image = TextureHelper.hueShiftTexture(image, f);
            } else if (p.getKey() == TextureOperation.STITCH) {
                String s = TexturePath.of(tx, String.valueOf(p.getValue())).formatRaw(args);
                JsonTextureStitcher stitcher = JsonTextureStitcher.READER.read(manager, new ResourceLocation(s));

                image = stitcher.restitch(image);
            } else {
                ResourceLocation other = new ResourceLocation(TexturePath.of(tx, String.valueOf(p.getValue())).formatPath(args));
                image = TextureHelper.modifyTexture(image, TextureHelper.readImage(manager, other), p.getKey());

                // Only these overlay images are added to tx.resources; the base image and stitch
                // descriptions are not.
                tx.resources.add(other);
            }
        }

        TextureUtil.func_110989_a(this.func_110552_b(), image, false, false);
    }
}
