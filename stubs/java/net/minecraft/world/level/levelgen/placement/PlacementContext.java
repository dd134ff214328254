// Stand-in for Minecraft's PlacementContext (what placement modifiers see: level, generator, top feature).
package net.minecraft.world.level.levelgen.placement;

import java.util.Optional;

import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class PlacementContext {
    private final WorldGenLevel level;
    private final ChunkGenerator generator;
    private final Optional<PlacedFeature> topFeature;

    public PlacementContext(WorldGenLevel level, ChunkGenerator generator, Optional<PlacedFeature> topFeature) {
        this.level = level;
        this.generator = generator;
        this.topFeature = topFeature;
    }

    public WorldGenLevel getLevel() {
        return level;
    }

    public ChunkGenerator generator() {
        return generator;
    }

    /** The placed feature being placed, when placing a biome's feature. */
    public Optional<PlacedFeature> topFeature() {
        return topFeature;
    }
}
