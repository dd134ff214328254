package com.sybelor.client.preview;

import java.util.List;

/**
 * A cheap 3D model of the terrain the chosen rules would produce, sampled
 * from the real noise as a square surface grid.
 */
public record PreviewData(
        int size,
        long seed,
        int seaLevel,
        /** Solid-surface y of each cell, {@code surfaceY[z * size + x]}. */
        int[] surfaceY,
        /** Colour of the surface block, {@code 0xRRGGBB}. */
        int[] surfaceColor,
        /** Whether this cell is under standing fluid at {@link #seaLevel}. */
        boolean[] submerged,
        /** Fluid colour for submerged cells, {@code 0xRRGGBB}. */
        int[] waterColor,
        boolean[] hasSurface,
        List<Tree> trees,
        int minSurfaceY,
        int maxSurfaceY,
        /** World position of grid cell {@code (0,0)}. */
        int originX,
        int originZ
) {

    /** What a planted feature looks like as a prism. */
    public enum Shape { TREE, STALK }

    /** A planted feature standing in the model -- a tree, or a chorus stalk. */
    public record Tree(int x, int z, int baseY, int height, int leafColor, Shape shape) {
    }

    /**
     * Row-major with z as the row; x must be in 0..size-1 or the index reaches into a neighbouring
     * row.
     */
    public int index(int x, int z) {
        return z * size + x;
    }

    public int surfaceAt(int x, int z) {
        return surfaceY[index(x, z)];
    }

    public boolean solidAt(int x, int z) {
        return hasSurface[index(x, z)];
    }

    /** The vertical span the model has to show, in blocks, never zero. */
    public int verticalRange() {
        // Floored at 1 because the mesh divides by this range to fit the model's height.
        return Math.max(1, maxSurfaceY - minSurfaceY);
    }
}
