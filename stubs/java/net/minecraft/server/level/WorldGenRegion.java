// Stand-in for Minecraft's WorldGenRegion (the chunks being generated, as a level; setBlock writes into them).
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class WorldGenRegion implements WorldGenLevel {
    private final Map<ChunkPos, ChunkAccess> chunks = new LinkedHashMap<>();
    private final long seed;
    /** Successful placements by placed feature id, and carver starts by carver id, for the creation summary. */
    public final Map<String, Integer> placedFeatures = new TreeMap<>();
    public final Map<String, Integer> carverStarts = new TreeMap<>();

    public WorldGenRegion(List<ChunkAccess> chunks, long seed) {
        chunks.forEach(chunk -> this.chunks.put(chunk.getPos(), chunk));
        this.seed = seed;
    }

    private ChunkAccess chunkAt(BlockPos pos) {
        return chunks.get(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4));
    }

    @Override
    public long getSeed() {
        return seed;
    }

    @Override
    public int getMinY() {
        // The build range comes from the first chunk, so a region of no chunks throws; Minecraft's
        // region takes it from its level.
        return chunks.values().iterator().next().getMinY();
    }

    @Override
    public int getHeight() {
        return chunks.values().iterator().next().getHeight();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        ChunkAccess chunk = chunkAt(pos);
        return chunk == null ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        ChunkAccess chunk = chunkAt(pos);
        if (chunk == null || pos.getY() < getMinY() || pos.getY() > getMaxY()) return false;
        chunk.setBlockState(pos, state);
        return true;
    }

    /** Features only ask inside the region; outside it the first chunk answers. */
    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        // Reads the chunk's noise biome directly; Minecraft's region goes through its
        // BiomeManager.
        ChunkAccess chunk = chunkAt(pos);
        if (chunk == null) chunk = chunks.values().iterator().next();
        return chunk.getNoiseBiome(pos.getX() >> 2, pos.getY() >> 2, pos.getZ() >> 2);
    }

    @Override
    public int surfaceY(int x, int z) {
        ChunkAccess chunk = chunkAt(new BlockPos(x, 0, z));
        if (chunk == null) return getMinY();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (!chunk.getBlockState(pos.set(x, y, z)).isAir()) return y + 1;
        }
        return getMinY();
    }
}
