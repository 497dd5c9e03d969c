package com.selvivo.heroes.client.texture;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;

/**
 * Pairs a decoded image with the MD5 hex digest of its exact source bytes.
 */
public class HashedBufferedImage {
    private final BufferedImage image;
    private final String hash;

    public HashedBufferedImage(BufferedImage image, String hash) {
        this.image = image;
        this.hash = hash;
    }

    public BufferedImage getImage() {
        return image;
    }

    public String getHash() {
        return hash;
    }

    /**
     * Buffers the whole stream first, so the same bytes can be decoded and hashed; null when the
     * bytes are no image the reader can decode. The stream passed in is always closed, even on
     * failure.
     */
    public static HashedBufferedImage read(InputStream in) throws IOException {
        try {
            byte[] data = IOUtils.toByteArray(in);

            try (InputStream bin = new ByteArrayInputStream(data)) {
                BufferedImage image = ImageIO.read(bin);
                String hash = DigestUtils.md5Hex(data);

                return image == null ? null : new HashedBufferedImage(image, hash);
            }
        } finally {
            in.close();
        }
    }
}
