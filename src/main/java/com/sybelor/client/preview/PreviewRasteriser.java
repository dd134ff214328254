package com.sybelor.client.preview;

import java.util.Arrays;

/**
 * CPU rasteriser for the world preview. Projects the mesh (spin about the Y
 * axis, then a tilt about X), sorts faces by average depth,
 * and fills each quad by scanline. Allocation is kept out of the per-frame path:
 * the projection arrays grow only when the mesh grows.
 */
public final class PreviewRasteriser {
    /**
     * Holds four projected screen positions per quad, indexed q * 4 + v, so the arrays are sized
     * quads * 4.
     */
    private float[] projX = new float[0];
    private float[] projY = new float[0];
    private float[] depth = new float[0];
    /**
     * Boxed so Arrays.sort can take a comparator over the depth array; it is refilled with
     * 0..quads-1 on every frame before sorting.
     */
    private Integer[] order = new Integer[0];

    /** Renders {@code mesh} into {@code pixels} (ARGB, width x height). */
    public void render(PreviewMesh mesh, int[] pixels, int width, int height,
                       float spinDegrees, float tiltDegrees, int background) {
        // The clear happens before the empty-mesh return, so an empty mesh still leaves a
        // background-only frame and never a stale one.
        Arrays.fill(pixels, background);
        int quads = mesh.count();
        if (quads == 0) {
            return;
        }
        ensureCapacity(quads);

        float[] xyz = mesh.vertices();
        double spin = Math.toRadians(spinDegrees);
        double tilt = Math.toRadians(tiltDegrees);
        float sinS = (float) Math.sin(spin), cosS = (float) Math.cos(spin);
        float sinT = (float) Math.sin(tilt), cosT = (float) Math.cos(tilt);

        float scale = fitScale(mesh, width, height, sinT, cosT);
        float cx = width / 2f;
        float cy = height / 2f;

        // Project every vertex once, remember per-quad depth.
        for (int q = 0; q < quads; q++) {
            float depthSum = 0f;
            for (int v = 0; v < 4; v++) {
                // Each quad owns four vertices of three floats, so quad 2, vertex 1 starts at (2 *
                // 4 + 1) * 3 = 27.
                int p = (q * 4 + v) * 3;
                float x = xyz[p];
                float y = xyz[p + 1];
                float z = xyz[p + 2];

                // Spin about the vertical (Y) axis.
                float x1 = x * cosS + z * sinS;
                float z1 = -x * sinS + z * cosS;
                // Tilt about the horizontal axis so we look down at an angle.
                float y2 = y * cosT - z1 * sinT;
                float z2 = y * sinT + z1 * cosT;

                projX[q * 4 + v] = cx + x1 * scale;
                // Screen Y grows downward, so world Y is subtracted from the centre.
                projY[q * 4 + v] = cy - y2 * scale;
                depthSum += z2;
            }
            // The average of the four tilted depths is the sort key for the whole quad.
            depth[q] = depthSum * 0.25f;
            order[q] = q;
        }

        // Painter's algorithm: draw quads in ascending depth order.
        Arrays.sort(order, 0, quads, (a, b) -> Float.compare(depth[a], depth[b]));

        int[] colours = mesh.colours();
        for (int i = 0; i < quads; i++) {
            int q = order[i];
            fillQuad(pixels, width, height, q, colours[q]);
        }
    }

    private void ensureCapacity(int quads) {
        // Capacity only grows, so a smaller mesh reuses the larger arrays and no allocation
        // happens.
        if (order.length >= quads) {
            return;
        }
        projX = new float[quads * 4];
        projY = new float[quads * 4];
        depth = new float[quads];
        order = new Integer[quads];
    }

    /** Scale factor that fits the spun, tilted cloud into the panel. */
    private static float fitScale(PreviewMesh mesh, int width, int height, float sinT, float cosT) {
        // Starts slightly above zero so a mesh with every vertex on the Y axis still gives a
        // nonzero width divisor.
        float maxXZ = 0.001f;
        float maxY = 0f;
        float[] xyz = mesh.vertices();
        int n = mesh.count() * 4;
        for (int i = 0; i < n; i++) {
            maxXZ = Math.max(maxXZ, (float) Math.hypot(xyz[i * 3], xyz[i * 3 + 2]));
            maxY = Math.max(maxY, Math.abs(xyz[i * 3 + 1]));
        }
        // After tilting, the vertical extent mixes Y and Z.
        float halfW = maxXZ;
        // This bounds the tilted extent: at 90 degrees tilt only the horizontal radius counts, and
        // at 0 only the height does.
        float halfH = maxY * Math.abs(cosT) + maxXZ * Math.abs(sinT);
        float spanW = halfW * 2f;
        float spanH = halfH * 2f;
        // The 0.92 leaves an 8% margin; for example a 256-pixel panel with a span of 10 gives 25.6
        // * 0.92, about 23.6 pixels per unit.
        return Math.min(width / spanW, height / Math.max(spanH, 0.001f)) * 0.92f;
    }

    /** Scanline-fills one projected quad into the pixel buffer. */
    private void fillQuad(int[] pixels, int width, int height, int q, int colour) {
        int base = q * 4;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (int v = 0; v < 4; v++) {
            minY = Math.min(minY, projY[base + v]);
            maxY = Math.max(maxY, projY[base + v]);
        }
        int y0 = Math.max(0, (int) Math.floor(minY));
        // Rows are clamped to the buffer before any row is scanned, so quads lying fully off
        // screen return early.
        int y1 = Math.min(height - 1, (int) Math.ceil(maxY));
        if (y0 > y1) {
            return;
        }

        int alpha = (colour >>> 24) & 0xFF;
        if (alpha == 0) {
            return;
        }

        for (int y = y0; y <= y1; y++) {
            float scanY = y + 0.5f;
            float lo = Float.MAX_VALUE;
            float hi = -Float.MAX_VALUE;
            for (int e = 0; e < 4; e++) {
                float ax = projX[base + e], ay = projY[base + e];
                // The & 3 wraps vertex 3 back to vertex 0, which closes the quad outline.
                int next = base + ((e + 1) & 3);
                float bx = projX[next], by = projY[next];
                // Horizontal edges are skipped because they cross no scanline and would make a
                // division by zero.
                if (ay == by) {
                    continue;
                }
                // The half-open test counts a shared vertex only once between its two edges.
                if ((scanY >= ay && scanY < by) || (scanY >= by && scanY < ay)) {
                    float t = (scanY - ay) / (by - ay);
                    float ix = ax + t * (bx - ax);
                    lo = Math.min(lo, ix);
                    hi = Math.max(hi, ix);
                }
            }
            if (lo > hi) {
                continue;
            }
            int x0 = Math.max(0, (int) Math.floor(lo));
            // The right edge is exclusive, so spans that meet at a shared edge do not draw its
            // pixels twice.
            int x1 = Math.min(width - 1, (int) Math.ceil(hi) - 1);
            int row = y * width;
            if (alpha == 0xFF) {
                for (int x = x0; x <= x1; x++) {
                    pixels[row + x] = colour;
                }
            } else {
                for (int x = x0; x <= x1; x++) {
                    pixels[row + x] = blend(pixels[row + x], colour, alpha);
                }
            }
        }
    }

    private static int blend(int dst, int src, int alpha) {
        int inv = 255 - alpha;
        int r = (((src >> 16) & 0xFF) * alpha + ((dst >> 16) & 0xFF) * inv) / 255;
        int g = (((src >> 8) & 0xFF) * alpha + ((dst >> 8) & 0xFF) * inv) / 255;
        int b = ((src & 0xFF) * alpha + (dst & 0xFF) * inv) / 255;
        // The output is always opaque, whatever the alpha of the destination pixel was.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
