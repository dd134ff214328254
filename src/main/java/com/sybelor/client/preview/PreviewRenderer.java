/*
 * Renders the world preview into a GUI panel on each call. The mesh is rebuilt only when a
 * different PreviewData instance arrives. The mesh is rasterised into a reused 256x256 int buffer,
 * copied pixel by pixel into the DynamicTexture's image, uploaded, and then blitted stretched over
 * the panel. The texture is created and registered on the first upload and released by close.
 */
package com.sybelor.client.preview;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

/**
 * Owns the preview texture: rasterises a {@link PreviewMesh} into a 256x256
 * {@link DynamicTexture} and blits it to the screen. The CPU rasteriser lives in
 * {@link PreviewRasteriser}; this class only deals with Minecraft's GUI surface.
 */
public final class PreviewRenderer implements AutoCloseable {
    private static final int TEXTURE_SIZE = 256;
    /**
     * Alpha is zero, so pixels that no quad covers keep a fully transparent value in the buffer.
     */
    private static final int BACKGROUND = 0x00000000;

    private final PreviewRasteriser rasteriser = new PreviewRasteriser();
    /**
     * Reused every frame; the rasteriser fills it with BACKGROUND first, so nothing from the
     * previous frame survives.
     */
    private final int[] pixels = new int[TEXTURE_SIZE * TEXTURE_SIZE];

    private DynamicTexture texture;
    private Identifier textureId;
    private PreviewMesh mesh;
    private PreviewData meshSource;

    /** Blits the preview into the given panel rectangle. */
    public void render(GuiGraphicsExtractor graphics, PreviewData data,
                       int panelX, int panelY, int panelWidth, int panelHeight,
                       float spinDegrees, float tiltDegrees) {
        // Compares by identity, so a new PreviewData instance triggers a rebuild even if its
        // content is equal to the last one.
        if (mesh == null || meshSource != data) {
            mesh = PreviewMesh.build(data);
            meshSource = data;
        }
        rasteriser.render(mesh, pixels, TEXTURE_SIZE, TEXTURE_SIZE, spinDegrees, tiltDegrees, BACKGROUND);
        // Must run before the blit, because textureId stays null until the first upload registers
        // the texture.
        upload();
        // Samples the whole 256x256 texture and stretches it to panelWidth by panelHeight.
        graphics.blit(RenderPipelines.GUI_TEXTURED, textureId, panelX, panelY,
                0.0F, 0.0F, panelWidth, panelHeight, TEXTURE_SIZE, TEXTURE_SIZE,
                TEXTURE_SIZE, TEXTURE_SIZE);
    }

    private void upload() {
        if (texture == null) {
            texture = new DynamicTexture("sybelor_preview", TEXTURE_SIZE, TEXTURE_SIZE, false);
            textureId = Identifier.fromNamespaceAndPath("sybelor", "preview");
            Minecraft.getInstance().getTextureManager().register(textureId, texture);
        }
        NativeImage image = texture.getPixels();
        // With no image there is nothing to copy or upload, and the blit shows whatever the
        // texture last held.
        if (image == null) {
            return;
        }
        for (int y = 0; y < TEXTURE_SIZE; y++) {
            int row = y * TEXTURE_SIZE;
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                image.setPixel(x, y, pixels[row + x]);
            }
        }
        texture.upload();
    }

    @Override
    public void close() {
        // Nulling the field means a later render creates and registers a new texture under the
        // same id.
        if (texture != null) {
            texture.close();
            texture = null;
        }
    }
}
