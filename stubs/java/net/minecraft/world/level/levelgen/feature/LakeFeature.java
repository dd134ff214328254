// Stand-in for Minecraft's LakeFeature (a round pool of fluid sunk into the floor, walled with the barrier where open).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class LakeFeature extends Feature<LakeFeature.Configuration> {
    public LakeFeature() {
        super(null);
    }

    /** On the floor below the origin: fluid two deep within radius 2..4, the barrier under it and round it where not solid. */
    @Override
    public boolean place(FeaturePlaceContext<Configuration> context) {
        WorldGenLevel level = context.level();
        BlockPos floor = floor(level, context.origin());
        if (floor == null) return false;
        int r = 2 + context.random().nextInt(3);
        BlockState fluid = context.config().fluid().getState(level, context.random(), floor);
        BlockState barrier = context.config().barrier().getState(level, context.random(), floor);
        for (int dx = -r - 1; dx <= r + 1; dx++) {
            for (int dz = -r - 1; dz <= r + 1; dz++) {
                int d = dx * dx + dz * dz;
                for (int dy = -3; dy < 0 && d <= (r + 1) * (r + 1); dy++) {
                    BlockPos pos = floor.offset(dx, dy, dz);
                    if (d <= r * r && dy > -3) level.setBlock(pos, fluid, 2);
                    else if (!solid(level.getBlockState(pos))) level.setBlock(pos, barrier, 2);
                }
            }
        }
        return true;
    }

    public record Configuration(BlockStateProvider fluid, BlockStateProvider barrier) implements FeatureConfiguration {
    }
}
