// Stand-in for Minecraft's BiomeFilter (keeps positions whose biome lists the feature being placed).
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class BiomeFilter extends PlacementFilter {
    public static BiomeFilter biome() {
        return new BiomeFilter();
    }

    @Override
    protected boolean shouldPlace(PlacementContext context, RandomSource random, BlockPos pos) {
        // No top feature passes; Minecraft throws.
        return context.topFeature().map(feature -> context.getLevel().getBiome(pos).value().getGenerationSettings().hasFeature(feature))
                .orElse(true);
    }
}
