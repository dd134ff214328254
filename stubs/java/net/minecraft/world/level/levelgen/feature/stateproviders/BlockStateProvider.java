// Stand-in for Minecraft's BlockStateProvider (picks the state a feature places).
package net.minecraft.world.level.levelgen.feature.stateproviders;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockStateProvider {
    public abstract BlockState getState(WorldGenLevel level, RandomSource random, BlockPos pos);

    /** Always the block's default state. */
    public static BlockStateProvider simple(Block block) {
        return new BlockStateProvider() {
            @Override
            public BlockState getState(WorldGenLevel level, RandomSource random, BlockPos pos) {
                return block.defaultBlockState();
            }
        };
    }
}
