// Stand-in for Minecraft's ChunkAccess (a chunk being generated: its blocks over its height and its biomes per quart).
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess implements LevelHeightAccessor {
    protected final ChunkPos chunkPos;
    protected final LevelHeightAccessor levelHeightAccessor;
    /** 16-block-high sections of 16x16x16 states (index y << 8 | z << 4 | x); null while all air. */
    private final BlockState[][] sections;
    private final Holder<?>[] biomes;

    public ChunkAccess(ChunkPos chunkPos, LevelHeightAccessor levelHeightAccessor) {
        this.chunkPos = chunkPos;
        this.levelHeightAccessor = levelHeightAccessor;
        this.sections = new BlockState[(levelHeightAccessor.getHeight() + 15) >> 4][];
        this.biomes = new Holder<?>[16 * (levelHeightAccessor.getHeight() >> 2)];
    }

    public ChunkPos getPos() {
        return chunkPos;
    }

    @Override
    public int getMinY() {
        return levelHeightAccessor.getMinY();
    }

    @Override
    public int getHeight() {
        return levelHeightAccessor.getHeight();
    }

    public BlockState getBlockState(BlockPos pos) {
        int y = pos.getY() - getMinY();
        BlockState[] section = y < 0 || y >= getHeight() ? null : sections[y >> 4];
        return section == null ? Blocks.AIR.defaultBlockState() : section[(y & 15) << 8 | (pos.getZ() & 15) << 4 | pos.getX() & 15];
    }

    /** Returns the state that was there before; outside the chunk's height nothing changes. */
    public BlockState setBlockState(BlockPos pos, BlockState state) {
        int y = pos.getY() - getMinY();
        if (y < 0 || y >= getHeight()) return Blocks.AIR.defaultBlockState();
        BlockState[] section = sections[y >> 4];
        if (section == null) {
            section = sections[y >> 4] = new BlockState[4096];
            Arrays.fill(section, Blocks.AIR.defaultBlockState());
        }
        int index = (y & 15) << 8 | (pos.getZ() & 15) << 4 | pos.getX() & 15;
        BlockState previous = section[index];
        section[index] = state;
        return previous;
    }

    /** x, y, z in quarts, held to the chunk. */
    @SuppressWarnings("unchecked")
    public Holder<Biome> getNoiseBiome(int x, int y, int z) {
        // Here an x or z outside the chunk is clamped to its edge; Minecraft keeps only the low
        // two bits (x & 3), so it wraps instead.
        int qx = Math.min(Math.max(x - (chunkPos.x << 2), 0), 3);
        int qz = Math.min(Math.max(z - (chunkPos.z << 2), 0), 3);
        int qy = Math.min(Math.max(y - (getMinY() >> 2), 0), biomes.length / 16 - 1);
        return (Holder<Biome>) biomes[qy << 4 | qz << 2 | qx];
    }

    public void fillBiomesFromNoise(BiomeSource source, Climate.Sampler sampler) {
        for (int i = 0; i < biomes.length; i++) {
            biomes[i] = source.getNoiseBiome((chunkPos.x << 2) + (i & 3), (getMinY() >> 2) + (i >> 4), (chunkPos.z << 2) + (i >> 2 & 3), sampler);
        }
    }

    /** The distinct biomes of the chunk, bottom up. */
    @SuppressWarnings("unchecked")
    public Set<Holder<Biome>> biomes() {
        Set<Holder<Biome>> found = new LinkedHashSet<>();
        for (Holder<?> biome : biomes) found.add((Holder<Biome>) biome);
        return found;
    }
}
