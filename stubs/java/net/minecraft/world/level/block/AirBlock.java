// Stand-in for Minecraft's AirBlock (states of it are air).
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.MapColor;

public class AirBlock extends Block {
    public AirBlock() {
        super(MapColor.NONE);
    }
}
