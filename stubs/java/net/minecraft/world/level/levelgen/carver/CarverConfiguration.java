// Stand-in for Minecraft's CarverConfiguration (how often a carver starts in a chunk).
package net.minecraft.world.level.levelgen.carver;

public class CarverConfiguration {
    /**
     * Only probability here; Minecraft's also holds heights, lava level and replaceable blocks.
     */
    public final float probability;

    public CarverConfiguration(float probability) {
        this.probability = probability;
    }
}
