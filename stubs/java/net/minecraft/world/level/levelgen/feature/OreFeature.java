// Stand-in for Minecraft's OreFeature (a blob of ore replacing the blocks its targets accept).
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class OreFeature extends Feature<OreConfiguration> {
    public OreFeature() {
        super(null);
    }

    /** size tries in a cube that grows with the size around the origin. */
    @Override
    public boolean place(FeaturePlaceContext<OreConfiguration> context) {
        OreConfiguration config = context.config();
        // Ignores discardChanceOnAirExposure, unlike Minecraft, whose ore may skip blocks exposed
        // to air.
        return replace(context, config.size, Math.max(1, (int) Math.round(Math.cbrt(config.size) * 0.8)));
    }

    /** tries blocks at most radius from the origin, each replaced by the first target that accepts it; true when one was. */
    static boolean replace(FeaturePlaceContext<OreConfiguration> context, int tries, int radius) {
        RandomSource random = context.random();
        int placed = 0;
        for (int i = 0; i < tries; i++) {
            BlockPos pos = context.origin().offset(random.nextInt(radius * 2 + 1) - radius, random.nextInt(radius * 2 + 1) - radius,
                    random.nextInt(radius * 2 + 1) - radius);
            BlockState current = context.level().getBlockState(pos);
            for (OreConfiguration.TargetBlockState target : context.config().targetStates) {
                if (target.target.test(current, random)) {
                    if (context.level().setBlock(pos, target.state, 2)) placed++;
                    break;
                }
            }
        }
        return placed > 0;
    }
}
