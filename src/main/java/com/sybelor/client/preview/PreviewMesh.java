/*
 * Turns a PreviewData grid into a flat list of coloured quads. build sizes the arrays, works out a
 * vertical scale and centre, then appends terrain tops and walls, plant boxes and the water sheets
 * in that order. Every quad goes through quad, which stores 12 floats and one packed ARGB colour
 * and advances count. Heights are shifted by centreY and multiplied by yScale, while x and z are
 * shifted by half so the grid's centre sits at the origin.
 */
package com.sybelor.client.preview;

/**
 * Builds the preview model's quads as raw floats and ARGB colours.
 *
 * <p>Vertices are centred on the origin and expressed in blocks; the caller
 * places and scales the model on screen.
 */
public final class PreviewMesh {

    /**
     * Multipliers applied to each colour channel: full brightness on upward faces, darker on faces
     * looking along x and darker still along z.
     */
    private static final float SHADE_TOP = 1.0f;
    private static final float SHADE_X = 0.78f;
    private static final float SHADE_Z = 0.62f;

    /**
     * Packed as 0xRRGGBB like the biome colours, with alpha added in quad.
     */
    private static final int TRUNK_COLOR = 0x6B4A2F;

    /** Tallest the model may be drawn, in blocks, regardless of world height. */
    private static final float MAX_MODEL_HEIGHT = 22f;

    /**
     * Four xyz vertices per quad, so quad i occupies entries i*12 to i*12+11.
     */
    private final float[] xyz;
    /**
     * One colour per quad; its length is the capacity and is the bound quad checks before writing.
     */
    private final int[] argb;
    private int count;

    private PreviewMesh(int capacity) {
        this.xyz = new float[capacity * 12];
        this.argb = new int[capacity];
    }

    /**
     * The arrays are sized to capacity, so only the first count quads in vertices and colours hold
     * data.
     */
    public int count() {
        return this.count;
    }

    public float[] vertices() {
        return this.xyz;
    }

    public int[] colours() {
        return this.argb;
    }

    public static PreviewMesh build(PreviewData data) {
        int size = data.size();

        // Per cell a top, four sides and a water sheet; per plant two six-sided
        // boxes; plus a little slack.
        int capacity = size * size * 6 + data.trees().size() * 12 + 16;
        // With a 32 by 32 grid and 5 plants this is 6144 + 60 + 16 = 6220 quads; each plant is two
        // boxes of six quads.
        PreviewMesh mesh = new PreviewMesh(capacity);

        // Only squashes, never stretches: a range of 44 gives 22/44 = 0.5, while a range of 10
        // gives min(1, 2.2) = 1.
        float yScale = Math.min(1f, MAX_MODEL_HEIGHT / data.verticalRange());
        // The midpoint of the surface span maps to y 0; a span of 60 to 80 centres on 70.
        float centreY = (data.minSurfaceY() + data.maxSurfaceY()) / 2f;
        // For size 32 this is 16, so cell x spans x-16 to x-15.
        float half = size / 2f;

        mesh.addTerrain(data, yScale, centreY, half);
        mesh.addPlants(data, yScale, centreY, half);
        // The translucent sea goes last.
        mesh.addWater(data, yScale, centreY, half);
        return mesh;
    }

    // -- terrain -------------------------------------------------------------

    private void addTerrain(PreviewData data, float yScale, float centreY, float half) {
        int size = data.size();
        for (int z = 0; z < size; z++) {
            for (int x = 0; x < size; x++) {
                // Cells with no solid surface get neither a top nor walls.
                if (!data.solidAt(x, z)) {
                    continue;
                }
                int y = data.surfaceAt(x, z);
                int colour = data.surfaceColor()[data.index(x, z)];

                // surfaceY is the block's own y, so its top face lies one higher; y 70 with centre
                // 70 and scale 0.5 gives 0.5.
                float top = (y + 1 - centreY) * yScale;

                // top
                float x0 = x - half;
                float x1 = x + 1 - half;
                float z0 = z - half;
                float z1 = z + 1 - half;
                quad(x0, top, z0, x1, top, z0, x1, top, z1, x0, top, z1, colour, SHADE_TOP, 0xFF);

                // sides dip to whatever stands next to them
                side(data, x, z, x - 1, z, top, colour, SHADE_X, yScale, centreY, half);
                side(data, x, z, x + 1, z, top, colour, SHADE_X, yScale, centreY, half);
                side(data, x, z, x, z - 1, top, colour, SHADE_Z, yScale, centreY, half);
                side(data, x, z, x, z + 1, top, colour, SHADE_Z, yScale, centreY, half);
            }
        }
    }

    private void side(
            PreviewData data, int x, int z, int nx, int nz,
            float top, int colour, float shade, float yScale, float centreY, float half
    ) {
        int size = data.size();
        // Neighbours off the grid or without a surface count as the lowest surface, so walls at
        // the model's edge and beside holes reach its floor.
        int neighbour = (nx < 0 || nz < 0 || nx >= size || nz >= size || !data.solidAt(nx, nz))
                ? data.minSurfaceY()
                : data.surfaceAt(nx, nz);
        // Only the taller of two cells draws their shared wall; equal heights draw none.
        if (neighbour >= data.surfaceAt(x, z)) {
            return;
        }
        // The wall ends at the neighbour's top face; a neighbour at 66 beside a cell at 70 leaves
        // four blocks of wall, before scaling.
        float bottom = (neighbour + 1 - centreY) * yScale;
        float x0 = x - half;
        float x1 = x + 1 - half;
        float z0 = z - half;
        float z1 = z + 1 - half;
        // A change in x means a west or east neighbour, whose wall lies in the plane x0 or x1;
        // otherwise it lies in z0 or z1.
        if (nx != x) {
            float wall = nx < x ? x0 : x1;
            quad(wall, top, z0, wall, top, z1, wall, bottom, z1, wall, bottom, z0, colour, shade, 0xFF);
        } else {
            float wall = nz < z ? z0 : z1;
            quad(x0, top, wall, x1, top, wall, x1, bottom, wall, x0, bottom, wall, colour, shade, 0xFF);
        }
    }

    // -- water ---------------------------------------------------------------

    /** The sea, drawn as a flat translucent sheet at sea level over submerged cells. */
    private void addWater(PreviewData data, float yScale, float centreY, float half) {
        int size = data.size();
        // Placed like the top face of a block at sea level.
        float surface = (data.seaLevel() + 1 - centreY) * yScale;

        for (int z = 0; z < size; z++) {
            for (int x = 0; x < size; x++) {
                int i = data.index(x, z);
                if (!data.submerged()[i]) {
                    continue;
                }
                // Deeper water is drawn more opaque.
                int depth = data.seaLevel() - data.surfaceY()[i];
                // Depth 4 gives 0x59 + 20 = 0x6D; from depth 26 on the value is held at 0xD9.
                int alpha = Math.min(0xD9, 0x59 + depth * 5);

                float x0 = x - half;
                float x1 = x + 1 - half;
                float z0 = z - half;
                float z1 = z + 1 - half;
                quad(x0, surface, z0, x1, surface, z0, x1, surface, z1, x0, surface, z1,
                        data.waterColor()[i], SHADE_TOP, alpha);
            }
        }
    }

    // -- plants --------------------------------------------------------------

    private void addPlants(PreviewData data, float yScale, float centreY, float half) {
        for (PreviewData.Tree tree : data.trees()) {
            float x = tree.x() - half;
            float z = tree.z() - half;
            // Plants stand on the top face of their cell's surface block.
            float base = (tree.baseY() + 1 - centreY) * yScale;

            if (tree.shape() == PreviewData.Shape.STALK) {
                // A thin stalk with a wider bud at its top.
                float segment = 1.6f;
                int segments = tree.height();
                // Each of the height segments is 1.6 blocks tall, so height 4 gives a stalk 6.4
                // blocks above the surface; the inset leaves it 0.2 wide.
                float top = (tree.baseY() + 1 + segments * segment - centreY) * yScale;
                float inset = 0.4f;
                box(x + inset, base, z + inset, x + 1 - inset, top, z + 1 - inset, tree.leafColor());
                float flower = (tree.baseY() + segments * segment - centreY) * yScale;
                // The bud is 0.5 wide and fills the stalk's last block.
                box(x + 1 / 4f, flower, z + 1 / 4f, x + 3 / 4f, top, z + 3 / 4f, tree.leafColor());
                continue;
            }

            // A trunk 0.3 wide rising height blocks above the surface.
            float trunkTop = (tree.baseY() + 1 + tree.height() - centreY) * yScale;
            box(x + 0.35f, base, z + 0.35f, x + 0.65f, trunkTop, z + 0.65f, TRUNK_COLOR);

            // The crown covers the trunk's top two blocks and is 2.2 wide, overhanging the cell by
            // 0.6 on each side.
            float crownBottom = (tree.baseY() + tree.height() - 1 - centreY) * yScale;
            float crownTop = (tree.baseY() + tree.height() + 1 - centreY) * yScale;
            float spread = 0.6f;
            box(x - spread, crownBottom, z - spread, x + 1 + spread, crownTop, z + 1 + spread,
                    tree.leafColor());
        }
    }

    // -- primitives ----------------------------------------------------------

    /** A box, drawn as three shaded face pairs. */
    private void box(float x0, float y0, float z0, float x1, float y1, float z1, int colour) {
        // Six quads: top, bottom, the two x faces and the two z faces.
        quad(x0, y1, z0, x1, y1, z0, x1, y1, z1, x0, y1, z1, colour, SHADE_TOP, 0xFF);
        quad(x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, colour, SHADE_Z, 0xFF);
        quad(x0, y1, z0, x0, y1, z1, x0, y0, z1, x0, y0, z0, colour, SHADE_X, 0xFF);
        quad(x1, y1, z0, x1, y1, z1, x1, y0, z1, x1, y0, z0, colour, SHADE_X, 0xFF);
        quad(x0, y1, z0, x1, y1, z0, x1, y0, z0, x0, y0, z0, colour, SHADE_Z, 0xFF);
        quad(x0, y1, z1, x1, y1, z1, x1, y0, z1, x0, y0, z1, colour, SHADE_Z, 0xFF);
    }

    private void quad(
            float ax, float ay, float az,
            float bx, float by, float bz,
            float cx, float cy, float cz,
            float dx, float dy, float dz,
            int colour, float shade, int alpha
    ) {
        // Once capacity is reached further quads are not stored and count stays at capacity.
        if (this.count >= this.argb.length) {
            return;
        }
        int offset = this.count * 12;
        this.xyz[offset] = ax;  this.xyz[offset + 1] = ay;  this.xyz[offset + 2] = az;
        this.xyz[offset + 3] = bx;  this.xyz[offset + 4] = by;  this.xyz[offset + 5] = bz;
        this.xyz[offset + 6] = cx;  this.xyz[offset + 7] = cy;  this.xyz[offset + 8] = cz;
        this.xyz[offset + 9] = dx;  this.xyz[offset + 10] = dy; this.xyz[offset + 11] = dz;

        // Channels are scaled and truncated; 0x6B4A2F at 0.62 gives 66, 45 and 29, so with alpha
        // 0xFF the colour is 0xFF422D1D.
        int r = Math.min(255, (int) (((colour >> 16) & 0xFF) * shade));
        int g = Math.min(255, (int) (((colour >> 8) & 0xFF) * shade));
        int b = Math.min(255, (int) ((colour & 0xFF) * shade));
        this.argb[this.count] = (alpha << 24) | (r << 16) | (g << 8) | b;
        this.count++;
    }
}
