// Stand-in for Minecraft's RandomSpreadStructurePlacement (one start per spacing x spacing cell, at a seeded offset).
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    private final int separation;
    private final RandomSpreadType spreadType;

    public RandomSpreadStructurePlacement(int spacing, int separation, RandomSpreadType spreadType, int salt) {
        super(salt);
        this.spacing = spacing;
        this.separation = separation;
        this.spreadType = spreadType;
    }

    @Override
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
        int cellX = Math.floorDiv(chunkX, spacing);
        int cellZ = Math.floorDiv(chunkZ, spacing);
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        random.setLargeFeatureWithSalt(state.getLevelSeed(), cellX, cellZ, salt());
        int offsetX = spreadType.evaluate(random, spacing - separation);
        int offsetZ = spreadType.evaluate(random, spacing - separation);
        return cellX * spacing + offsetX == chunkX && cellZ * spacing + offsetZ == chunkZ;
    }
}
