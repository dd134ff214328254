// Stand-in for Minecraft's HeightRangePlacement (a height drawn uniformly from a range).
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/**
 * Takes plain Y bounds, where Minecraft's uniform takes vertical anchors.
 */
public class HeightRangePlacement extends PlacementModifier {
    private final int minY;
    private final int maxY;

    private HeightRangePlacement(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    /** Inclusive bounds. */
    public static HeightRangePlacement uniform(int minY, int maxY) {
        return new HeightRangePlacement(minY, maxY);
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.of(new BlockPos(pos.getX(), minY + random.nextInt(maxY - minY + 1), pos.getZ()));
    }
}
