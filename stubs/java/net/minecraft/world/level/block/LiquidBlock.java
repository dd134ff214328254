// Stand-in for Minecraft's LiquidBlock (a block made of a fluid, like water or lava).
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;

public class LiquidBlock extends Block {
    public LiquidBlock(Fluid fluid, MapColor mapColor) {
        // One state only, without Minecraft's level property.
        super(mapColor, fluid);
    }
}
