// Stand-in for Minecraft's PlacedFeature (a configured feature and the modifiers that choose where it goes).
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    /** A biome's feature: its modifiers see it as the top feature. Returns how many placements succeeded. */
    public int placeWithBiomeCheck(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        // Returns a count, where Minecraft returns only whether any placement succeeded.
        return placeWithContext(new PlacementContext(level, generator, Optional.of(this)), random, origin);
    }

    /** A feature placed by another one (a selector's pick): no top feature. */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return placeWithContext(new PlacementContext(level, generator, Optional.empty()), random, origin) > 0;
    }

    /** Runs the modifiers from the origin, then places the feature at each position. */
    private int placeWithContext(PlacementContext context, RandomSource random, BlockPos origin) {
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier modifier : placement) {
            positions = positions.flatMap(pos -> modifier.getPositions(context, random, pos));
        }
        return (int) positions.filter(pos -> feature.value().place(context.getLevel(), context.generator(), random, pos)).count();
    }
}
