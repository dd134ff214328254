// Stand-in for Minecraft's SurfaceRules (how buildSurface dresses the terrain: here one plain rule per dimension).
package net.minecraft.world.level.levelgen;

public final class SurfaceRules {
    private SurfaceRules() {
    }

    /**
     * Empty here; Minecraft's builds a surface rule from a context.
     */
    public interface RuleSource {
    }

    /**
     * Biome top and under blocks on the highest floor (every floor when allFloors), a rough bedrock floor and roof, and deepslate
     * below y 0 fading out by y 8.
     */
    public record Layers(boolean bedrockFloor, boolean bedrockRoof, boolean deepslate, boolean allFloors) implements RuleSource {
    }
}
