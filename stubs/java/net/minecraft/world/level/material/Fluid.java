// Stand-in for Minecraft's Fluid (a fluid type; the constants are in Fluids).
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultFluidState = new FluidState(this);

    public final FluidState defaultFluidState() {
        return defaultFluidState;
    }
}
