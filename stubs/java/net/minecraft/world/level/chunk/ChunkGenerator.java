// Stand-in for Minecraft's ChunkGenerator (generates chunks of a dimension step by step; written with a "type" from CHUNK_GENERATOR).
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public abstract class ChunkGenerator {
    public static final Codec<ChunkGenerator> CODEC = BuiltInRegistries.CHUNK_GENERATOR.byNameCodec().dispatch(ChunkGenerator::codec, codec -> codec);

    protected final BiomeSource biomeSource;

    public ChunkGenerator(BiomeSource biomeSource) {
        this.biomeSource = biomeSource;
    }

    protected abstract MapCodec<? extends ChunkGenerator> codec();

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    public abstract int getSeaLevel();

    public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState randomState);

    /** Records a start for every possible structure set whose placement picks this chunk and whose biomes hold the chunk's centre. */
    public void createStructures(ChunkGeneratorStructureState state, StructureManager structureManager, ChunkPos pos) {
        for (Holder<StructureSet> set : state.possibleStructureSets()) {
            // Here one biome check, at the chunk's centre at sea level, decides for the whole set;
            // Minecraft picks a structure from the set and lets it test its own start point and
            // biome before it builds a start.
            if (set.value().placement().isStructureChunk(state, pos.x, pos.z)
                    && biomeSource.getNoiseBiome((pos.x << 2) + 2, getSeaLevel() >> 2, (pos.z << 2) + 2, state.randomState().sampler())
                    .is(set.value().biomes())) {
                structureManager.addStart(pos, set);
            }
        }
    }

    public void createBiomes(RandomState randomState, ChunkAccess chunk) {
        chunk.fillBiomesFromNoise(biomeSource, randomState.sampler());
    }

    public abstract void fillFromNoise(RandomState randomState, StructureManager structureManager, ChunkAccess chunk);

    public abstract void buildSurface(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk);

    public abstract void applyCarvers(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager,
                                      StructureManager structureManager, ChunkAccess chunk);

    /**
     * Places, step by step, the features of the biomes in the chunk, each from the chunk's corner through its modifiers, with a
     * random seeded by the chunk, the step and the feature's index among all the source's features.
     */
    public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        ChunkPos pos = chunk.getPos();
        // Only this chunk's biomes are gathered here; Minecraft also gathers those of the
        // surrounding chunks before skipping features that no gathered biome has.
        Set<Holder<Biome>> here = chunk.biomes();
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        long decorationSeed = random.setDecorationSeed(level.getSeed(), pos.getMinBlockX(), pos.getMinBlockZ());
        BlockPos origin = new BlockPos(pos.getMinBlockX(), level.getMinY(), pos.getMinBlockZ());
        int steps = biomeSource.possibleBiomes().stream().mapToInt(biome -> biome.value().getGenerationSettings().features().size()).max().orElse(0);
        for (int step = 0; step < steps; step++) {
            // Indices follow first appearance across possibleBiomes; Minecraft orders each step's
            // features by a sort that keeps every biome's own order, and it places that step's
            // structure pieces before its features.
            Set<Holder<PlacedFeature>> features = new LinkedHashSet<>();
            for (Holder<Biome> biome : biomeSource.possibleBiomes()) {
                List<List<Holder<PlacedFeature>>> byStep = biome.value().getGenerationSettings().features();
                if (step < byStep.size()) features.addAll(byStep.get(step));
            }
            int index = 0;
            for (Holder<PlacedFeature> feature : features) {
                random.setFeatureSeed(decorationSeed, index++, step);
                if (here.stream().noneMatch(biome -> biome.value().getGenerationSettings().hasFeature(feature.value()))) continue;
                int placed = feature.value().placeWithBiomeCheck(level, this, random, origin);
                if (placed > 0 && level instanceof WorldGenRegion region) {
                    region.placedFeatures.merge(feature.getRegisteredName(), placed, Integer::sum);
                }
            }
        }
    }
}
