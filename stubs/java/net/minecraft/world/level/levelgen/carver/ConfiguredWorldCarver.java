// Stand-in for Minecraft's ConfiguredWorldCarver (a carver with its configuration).
package net.minecraft.world.level.levelgen.carver;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Aquifer;

/**
 * The carve here returns a count of blocks carved, while Minecraft's returns a boolean.
 */
public record ConfiguredWorldCarver<WC extends CarverConfiguration>(WorldCarver<WC> worldCarver, WC config) {
    public boolean isStartChunk(RandomSource random) {
        return worldCarver.isStartChunk(config, random);
    }

    public int carve(ChunkAccess chunk, RandomSource random, ChunkPos start, Aquifer.FluidPicker fluids) {
        return worldCarver.carve(chunk, config, random, start, fluids);
    }
}
