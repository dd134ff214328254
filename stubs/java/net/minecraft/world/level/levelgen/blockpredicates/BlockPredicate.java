// Stand-in for Minecraft's BlockPredicate (a test on the block at a position).
package net.minecraft.world.level.levelgen.blockpredicates;

import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;

public interface BlockPredicate extends BiPredicate<WorldGenLevel, BlockPos> {
    /** The block at the position moved by offset is one of blocks. */
    static BlockPredicate matchesBlocks(BlockPos offset, List<Block> blocks) {
        return (level, pos) -> blocks.contains(level.getBlockState(pos.offset(offset.getX(), offset.getY(), offset.getZ())).getBlock());
    }

    static BlockPredicate anyOf(BlockPredicate... predicates) {
        return (level, pos) -> List.of(predicates).stream().anyMatch(predicate -> predicate.test(level, pos));
    }
}
