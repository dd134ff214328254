// Stand-in for Minecraft's DynamicTexture (a texture drawn from pixels set in code; upload makes them drawable).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;

public class DynamicTexture extends AbstractTexture {
    private final String label;
    private NativeImage pixels;
    private BufferedImage uploaded;

    public DynamicTexture(String label, int width, int height, boolean useCalloc) {
        this.label = label;
        this.pixels = new NativeImage(width, height, useCalloc);
    }

    /** Null once closed. */
    public NativeImage getPixels() {
        return pixels;
    }

    /** Copies the pixels (ARGB) to what blit draws. */
    public void upload() {
        if (uploaded == null) uploaded = new BufferedImage(pixels.getWidth(), pixels.getHeight(), BufferedImage.TYPE_INT_ARGB);
        uploaded.setRGB(0, 0, pixels.getWidth(), pixels.getHeight(), pixels.getPixels(), 0, pixels.getWidth());
    }

    /** The last upload; null before the first. */
    public BufferedImage image() {
        return uploaded;
    }

    @Override
    public void close() {
        if (pixels != null) {
            pixels.close();
            pixels = null;
        }
    }

    @Override
    public String toString() {
        return "DynamicTexture[" + label + "]";
    }
}
