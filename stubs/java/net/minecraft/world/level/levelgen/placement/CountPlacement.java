// Stand-in for Minecraft's CountPlacement (the position repeated a fixed number of times).
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class CountPlacement extends RepeatingPlacement {
    private final int count;

    private CountPlacement(int count) {
        this.count = count;
    }

    public static CountPlacement of(int count) {
        return new CountPlacement(count);
    }

    @Override
    protected int count(RandomSource random, BlockPos pos) {
        return count;
    }
}
