// Stand-in for Minecraft's WorldGenLevel (the level features read and place blocks in).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldGenLevel extends LevelHeightAccessor {
    long getSeed();

    BlockState getBlockState(BlockPos pos);

    /** False when the position is outside what may be changed. */
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    Holder<Biome> getBiome(BlockPos pos);

    /** The first y above the highest non-air block of the column. */
    int surfaceY(int x, int z);
}
