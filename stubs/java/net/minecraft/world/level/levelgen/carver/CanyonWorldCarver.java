// Stand-in for Minecraft's CanyonWorldCarver (ravines: tall, flat-pitched tunnels low in the world).
package net.minecraft.world.level.levelgen.carver;

public class CanyonWorldCarver extends WorldCarver<CarverConfiguration> {
    public CanyonWorldCarver() {
        // Shape fixed here; Minecraft reads it from a CanyonCarverConfiguration.
        super(3.0, 1.5, 3.0, 0.25, 110);
    }
}
