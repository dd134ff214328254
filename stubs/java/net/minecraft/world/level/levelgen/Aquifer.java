// Stand-in for Minecraft's Aquifer (which fluid fills open space: its fluid picker and fluid levels).
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public interface Aquifer {
    interface FluidPicker {
        FluidStatus computeFluid(int x, int y, int z);
    }

    /** The fluid below fluidLevel; air at and above it. */
    record FluidStatus(int fluidLevel, BlockState fluidType) {
        public BlockState at(int y) {
            return y < fluidLevel ? fluidType : Blocks.AIR.defaultBlockState();
        }
    }
}
