// Stand-in of the game: an image in memory, its pixels as ints (0xAABBGGRR, as the game keeps them).
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useCalloc is ignored here and the int array always starts zeroed, whereas the game uses it
     * to choose zeroed or uninitialised native memory.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** read: decodes PNG (or any format ImageIO knows) bytes. */
    public static NativeImage m_271751_(byte[] bytes) throws IOException {
        BufferedImage decoded;
        try {
            decoded = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (RuntimeException e) {
            throw new IOException("Could not load image: " + e.getMessage(), e);
        }
        if (decoded == null) {
            throw new IOException("Could not load image: not a readable image");
        }
        NativeImage image = new NativeImage(decoded.getWidth(), decoded.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                image.pixels[y * image.width + x] = argbToAbgr(decoded.getRGB(x, y));
            }
        }
        return image;
    }

    private static int argbToAbgr(int argb) {
        return (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
    }

    private void checkAllocated() {
        if (pixels == null) {
            throw new IllegalStateException("Image is not allocated.");
        }
    }

    private int index(int x, int y) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IllegalArgumentException(String.format(java.util.Locale.ROOT,
                    "(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        }
        return y * width + x;
    }

    /** getWidth */
    public int m_84982_() {
        return width;
    }

    /** getHeight */
    public int m_85084_() {
        return height;
    }

    /** getPixelRGBA */
    public int m_84985_(int x, int y) {
        checkAllocated();
        return pixels[index(x, y)];
    }

    /** setPixelRGBA */
    public void m_84988_(int x, int y, int color) {
        checkAllocated();
        pixels[index(x, y)] = color;
    }

    /** A copy of all pixels, row by row. */
    public int[] m_266370_() {
        checkAllocated();
        return pixels.clone();
    }

    @Override
    public void close() {
        pixels = null;
    }
}
