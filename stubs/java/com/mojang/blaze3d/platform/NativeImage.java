// Stand-in for Blaze3D's NativeImage (an ARGB pixel image in memory).
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useCalloc is ignored and pixels always start at zero; the real class zeroes its memory only
     * with calloc.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The pixels, ARGB, row by row (not a copy). */
    public int[] getPixels() {
        return pixels;
    }

    public void setPixel(int x, int y, int argb) {
        pixels[y * width + x] = argb;
    }

    @Override
    public void close() {
        pixels = null;
    }
}
