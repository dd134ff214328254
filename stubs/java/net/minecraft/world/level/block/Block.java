// Stand-in for Minecraft's Block (one default state, a map colour and the fluid it holds).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

public class Block {
    private final MapColor mapColor;
    private final BlockState defaultBlockState;

    public Block(MapColor mapColor) {
        this(mapColor, Fluids.EMPTY);
    }

    protected Block(MapColor mapColor, Fluid fluid) {
        this.mapColor = mapColor;
        // Each block has one state here; a Minecraft block has one for each combination of its
        // property values.
        this.defaultBlockState = new BlockState(this, fluid.defaultFluidState());
    }

    public final BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public MapColor defaultMapColor() {
        return mapColor;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
