// Stand-in for Minecraft's WorldCarver (a kind of carver: a winding tunnel of spheres cut out of the terrain).
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Aquifer;

public class WorldCarver<C extends CarverConfiguration> {
    /**
     * CAVE is a plain WorldCarver here, while in Minecraft it is a CaveWorldCarver taking
     * CaveCarverConfiguration.
     */
    public static final WorldCarver<CarverConfiguration> CAVE = new WorldCarver<>(1.0, 1.2, 3.5, 0.8, 180);
    public static final CanyonWorldCarver CANYON = new CanyonWorldCarver();

    private final double verticalScale;
    private final double minRadius;
    private final double maxRadius;
    private final double pitchRange;
    private final int startHeight;

    /** startHeight: tunnels start between 8 and startHeight blocks above the bottom of the world. */
    protected WorldCarver(double verticalScale, double minRadius, double maxRadius, double pitchRange, int startHeight) {
        this.verticalScale = verticalScale;
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.pitchRange = pitchRange;
        this.startHeight = startHeight;
    }

    /** True with the configuration's probability. */
    public boolean isStartChunk(C config, RandomSource random) {
        return random.nextFloat() <= config.probability;
    }

    /**
     * Carves, inside chunk, the tunnel that starts in the start chunk (random is seeded for that start, so every chunk sees the
     * same tunnel): cave air, or lava where the fluid picker has lava. Returns the blocks carved.
     */
    public int carve(ChunkAccess chunk, C config, RandomSource random, ChunkPos start, Aquifer.FluidPicker fluids) {
        // Makes one tunnel per start, with no branches. Minecraft's WorldCarver leaves carve
        // abstract, and its cave carver makes several tunnels, some with rooms.
        double x = start.getMinBlockX() + random.nextInt(16);
        double z = start.getMinBlockZ() + random.nextInt(16);
        double y = chunk.getMinY() + 8 + random.nextInt(startHeight - 8);
        double yaw = random.nextDouble() * Math.PI * 2;
        double pitch = (random.nextDouble() - 0.5) * pitchRange;
        double radius = minRadius + random.nextDouble() * (maxRadius - minRadius);
        int length = 40 + random.nextInt(60);
        int carved = 0;
        for (int step = 0; step < length; step++) {
            x += Math.cos(yaw) * Math.cos(pitch);
            z += Math.sin(yaw) * Math.cos(pitch);
            y += Math.sin(pitch);
            yaw += (random.nextDouble() - 0.5) * 0.5;
            pitch = pitch * 0.7 + (random.nextDouble() - 0.5) * pitchRange * 0.5;
            double r = radius * (0.5 + 0.5 * Math.sin(Math.PI * step / length));
            carved += carveEllipsoid(chunk, x, y, z, r, r * verticalScale, fluids);
        }
        return carved;
    }

    private static int carveEllipsoid(ChunkAccess chunk, double x, double y, double z, double r, double rv, Aquifer.FluidPicker fluids) {
        int minX = chunk.getPos().getMinBlockX();
        int minZ = chunk.getPos().getMinBlockZ();
        if (x + r < minX || x - r > minX + 16 || z + r < minZ || z - r > minZ + 16) return 0;
        int carved = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int bx = Math.max(minX, (int) Math.floor(x - r)); bx <= Math.min(minX + 15, (int) Math.ceil(x + r)); bx++) {
            for (int bz = Math.max(minZ, (int) Math.floor(z - r)); bz <= Math.min(minZ + 15, (int) Math.ceil(z + r)); bz++) {
                for (int by = Math.max(chunk.getMinY() + 1, (int) Math.floor(y - rv)); by <= Math.min(chunk.getMaxY(), (int) Math.ceil(y + rv)); by++) {
                    double dx = (bx + 0.5 - x) / r;
                    double dy = (by + 0.5 - y) / rv;
                    double dz = (bz + 0.5 - z) / r;
                    if (dx * dx + dy * dy + dz * dz >= 1) continue;
                    BlockState state = chunk.getBlockState(pos.set(bx, by, bz));
                    if (state.isAir() || state.is(Blocks.BEDROCK) || !state.getFluidState().isEmpty()) continue;
                    // Only lava is taken from the fluid picker, and other fluids give cave air. No
                    // replaceable-block tag or carving mask limits what is carved, unlike
                    // Minecraft's carvers.
                    BlockState fluid = fluids.computeFluid(bx, by, bz).at(by);
                    chunk.setBlockState(pos, fluid.is(Blocks.LAVA) ? fluid : Blocks.CAVE_AIR.defaultBlockState());
                    carved++;
                }
            }
        }
        return carved;
    }
}
