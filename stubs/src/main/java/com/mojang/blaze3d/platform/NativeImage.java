// Stand-in for Mojang's NativeImage: a PNG read into memory, only what The Village Fights Back calls.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** An image read from a stream; pixels are returned in ABGR order like the game's. */
public class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) { this.image = image; }

    /** read: decodes a PNG from the stream. */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        if (img == null) throw new IOException("Not an image");
        return new NativeImage(img);
    }

    /** getWidth. */
    public int m_84982_() { return image.getWidth(); }

    /** getHeight. */
    public int m_85084_() { return image.getHeight(); }

    /** getPixelRGBA: the pixel as ABGR (alpha high byte, red low byte). */
    public int m_84985_(int x, int y) {
        int argb = image.getRGB(x, y);
        return (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
    }

    /** Releases the image (nothing to free here). */
    @Override
    public void close() {}
}
