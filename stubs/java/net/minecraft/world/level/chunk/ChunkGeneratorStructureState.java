// Stand-in for Minecraft's ChunkGeneratorStructureState (a level's possible structure sets and seed, for placement checks).
package net.minecraft.world.level.chunk;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class ChunkGeneratorStructureState {
    private final RandomState randomState;
    private final BiomeSource biomeSource;
    private final long levelSeed;
    private final List<Holder<StructureSet>> possibleStructureSets;

    public ChunkGeneratorStructureState(RandomState randomState, BiomeSource biomeSource, long levelSeed,
                                        List<Holder<StructureSet>> possibleStructureSets) {
        this.randomState = randomState;
        this.biomeSource = biomeSource;
        this.levelSeed = levelSeed;
        this.possibleStructureSets = possibleStructureSets;
    }

    /** The structure sets that can start in some biome the source can give. */
    public static ChunkGeneratorStructureState createForNormal(RandomState randomState, long seed, BiomeSource biomeSource,
                                                               Registry<StructureSet> structureSets) {
        List<Holder<StructureSet>> possible = structureSets.listElements()
                .filter(set -> biomeSource.possibleBiomes().stream().anyMatch(biome -> biome.is(set.value().biomes())))
                .<Holder<StructureSet>>map(set -> set).toList();
        // Minecraft also works out positions for concentric-ring placements at this point; this
        // stub works out none.
        return new ChunkGeneratorStructureState(randomState, biomeSource, seed, possible);
    }

    public List<Holder<StructureSet>> possibleStructureSets() {
        return possibleStructureSets;
    }

    public RandomState randomState() {
        return randomState;
    }

    public long getLevelSeed() {
        return levelSeed;
    }
}
