// Stand-in for Minecraft's HeightmapPlacement (moves the position onto the column's surface: the first air above the highest block).
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class HeightmapPlacement extends PlacementModifier {
    public static HeightmapPlacement onHeightmap() {
        return new HeightmapPlacement();
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return Stream.of(new BlockPos(pos.getX(), context.getLevel().surfaceY(pos.getX(), pos.getZ()), pos.getZ()));
    }
}
