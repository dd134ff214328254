// Stand-in for the game's world creation: writes the level data, reads it back, generates around spawn and sums up what was generated.
package net.minecraft.world.level.storage;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldDimensions;

/**
 * Saves level.json as pretty-printed JSON holding only the seed and dimensions, where Minecraft
 * writes a compressed NBT level.dat with much more. Generation runs no structure-reference,
 * lighting or mob-spawning steps, which Minecraft's chunk generation includes. The dimension's
 * spawn is the chunk found by findSpawn, with no search for a standable block in it.
 */
public final class LevelCreation {
    /** Chunks generated around spawn: a square of 2 * RADIUS + 1. */
    private static final int RADIUS = 2;
    /** Structure starts are counted over a square of 2 * STRUCTURE_RADIUS + 1 chunks. */
    private static final int STRUCTURE_RADIUS = 32;

    private LevelCreation() {
    }

    /** What saves/NAME/level.json holds. */
    public record LevelData(long seed, WorldDimensions dimensions) {
        public static final Codec<LevelData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.fieldOf("seed").forGetter(LevelData::seed),
                WorldDimensions.CODEC.fieldOf("dimensions").forGetter(LevelData::dimensions)
        ).apply(instance, LevelData::new));
    }

    /** Writes the level data, reads it back, generates every dimension read around its spawn; prints and returns the summary. */
    public static String create(Path gameDir, String worldName, long seed, WorldDimensions dimensions, RegistryAccess.Frozen registries) {
        Path file = gameDir.resolve("saves").resolve(worldName).resolve("level.json");
        JsonElement json = LevelData.CODEC.encodeStart(JsonOps.INSTANCE, new LevelData(seed, dimensions)).getOrThrow();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LevelData read = read(gameDir, worldName);
        StringBuilder summary = new StringBuilder("World \"" + worldName + "\" (seed " + read.seed() + ") saved to " + file + "\n");
        read.dimensions().dimensions().forEach((key, stem) -> summary.append(generate(key, stem, read.seed(), registries, RADIUS).summary()));
        System.out.print(summary);
        return summary.toString();
    }

    public static LevelData read(Path gameDir, String worldName) {
        Path file = gameDir.resolve("saves").resolve(worldName).resolve("level.json");
        try {
            return LevelData.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(Files.readString(file)))
                    .mapError(message -> file + ": " + message).getOrThrow();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Generates a square of chunks around the dimension's spawn through the game's steps, in order: structure starts, biomes,
     * noise, surface, carvers, features (each step over every chunk before the next); then counts structure starts further out.
     */
    public static Generated generate(ResourceKey<LevelStem> key, LevelStem stem, long seed, RegistryAccess registries, int radius) {
        ChunkGenerator generator = stem.generator();
        RandomState randomState = RandomState.create(((NoiseBasedChunkGenerator) generator).generatorSettings().value(),
                registries.lookupOrThrow(Registries.NOISE), seed);
        ChunkGeneratorStructureState structureState = ChunkGeneratorStructureState.createForNormal(randomState, seed,
                generator.getBiomeSource(), registries.lookupOrThrow(Registries.STRUCTURE_SET));
        StructureManager structures = new StructureManager();
        DimensionType type = stem.type().value();
        ChunkPos spawn = findSpawn(generator, randomState);
        List<ChunkAccess> chunks = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                chunks.add(new ChunkAccess(new ChunkPos(spawn.x + dx, spawn.z + dz), LevelHeightAccessor.create(type.minY(), type.height())));
            }
        }
        WorldGenRegion region = new WorldGenRegion(chunks, seed);
        chunks.forEach(chunk -> generator.createStructures(structureState, structures, chunk.getPos()));
        chunks.forEach(chunk -> generator.createBiomes(randomState, chunk));
        chunks.forEach(chunk -> generator.fillFromNoise(randomState, structures, chunk));
        chunks.forEach(chunk -> generator.buildSurface(region, structures, randomState, chunk));
        chunks.forEach(chunk -> generator.applyCarvers(region, seed, randomState, new BiomeManager(), structures, chunk));
        chunks.forEach(chunk -> generator.applyBiomeDecoration(region, chunk, structures));
        for (int x = spawn.x - STRUCTURE_RADIUS; x <= spawn.x + STRUCTURE_RADIUS; x++) {
            for (int z = spawn.z - STRUCTURE_RADIUS; z <= spawn.z + STRUCTURE_RADIUS; z++) {
                if (Math.abs(x - spawn.x) > radius || Math.abs(z - spawn.z) > radius) generator.createStructures(structureState, structures, new ChunkPos(x, z));
            }
        }
        Map<Block, Integer> blocks = new IdentityHashMap<>();
        Map<String, Integer> biomes = new TreeMap<>();
        int bedrock = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (ChunkAccess chunk : chunks) {
            for (int y = chunk.getMinY(); y <= chunk.getMaxY(); y++) {
                for (int i = 0; i < 256; i++) {
                    int x = chunk.getPos().getMinBlockX() + (i & 15);
                    int z = chunk.getPos().getMinBlockZ() + (i >> 4);
                    BlockState state = chunk.getBlockState(pos.set(x, y, z));
                    blocks.merge(state.getBlock(), 1, Integer::sum);
                    if (y < chunk.getMinY() + 6 && state.is(Blocks.BEDROCK)) bedrock++;
                    if ((x & 3) == 0 && (y & 3) == 0 && (z & 3) == 0) biomes.merge(chunk.getNoiseBiome(x >> 2, y >> 2, z >> 2).getRegisteredName(), 1, Integer::sum);
                }
            }
        }
        Map<String, Integer> starts = new TreeMap<>();
        structures.starts().values().forEach(sets -> sets.forEach(set -> starts.merge(set.getRegisteredName(), 1, Integer::sum)));
        Map<String, Integer> blockIds = new TreeMap<>();
        blocks.forEach((block, count) -> blockIds.put(BuiltInRegistries.BLOCK.getKey(block).toString(), count));
        return new Generated(key.identifier() + " (" + generator.getClass().getSimpleName() + "): " + (2 * radius + 1) + "x" + (2 * radius + 1)
                + " chunks around spawn chunk " + spawn + ", y " + type.minY() + ".." + (type.minY() + type.height() - 1),
                chunks, blockIds, biomes, region.placedFeatures, region.carverStarts, bedrock, starts);
    }

    /** The nearest chunk (up to 16 out) whose estimated surface is at or above sea level, else the origin. */
    private static ChunkPos findSpawn(ChunkGenerator generator, RandomState randomState) {
        for (int r = 0; r <= 16; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) == r && randomState.router().preliminarySurfaceLevel()
                            .compute(new DensityFunction.SinglePointContext(dx * 16 + 8, 0, dz * 16 + 8)) >= generator.getSeaLevel()) {
                        return new ChunkPos(dx, dz);
                    }
                }
            }
        }
        return new ChunkPos(0, 0);
    }

    /** One generated dimension: its chunks and what they hold (biomes in 4x4x4 cells, bedrock in the six lowest layers). */
    public record Generated(String title, List<ChunkAccess> chunks, Map<String, Integer> blocks, Map<String, Integer> biomes,
                            Map<String, Integer> placedFeatures, Map<String, Integer> carverStarts, int bedrock, Map<String, Integer> structureStarts) {
        public String summary() {
            int side = 2 * STRUCTURE_RADIUS + 1;
            return "== " + title + "\n  blocks: " + format(blocks) + "\n  biomes (4x4x4 cells): " + format(biomes) + "\n  placed features: "
                    + format(placedFeatures) + "\n  carver starts: " + format(carverStarts) + "\n  bedrock in the six lowest layers: " + bedrock
                    + "\n  structure starts (" + side + "x" + side + " chunks): " + format(structureStarts) + "\n";
        }

        /** Most first: "id=count, ...". */
        private static String format(Map<String, Integer> counts) {
            return counts.isEmpty() ? "none" : counts.entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                    .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(", "));
        }
    }
}
