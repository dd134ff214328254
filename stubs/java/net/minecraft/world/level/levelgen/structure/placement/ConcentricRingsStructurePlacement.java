// Stand-in for Minecraft's ConcentricRingsStructurePlacement (count starts spread round a ring about distance chunks out, like strongholds).
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;

/**
 * All count starts sit on one ring, distance plus under spread chunks out, while Minecraft uses
 * several widening rings.
 */
public class ConcentricRingsStructurePlacement extends StructurePlacement {
    private final int distance;
    private final int spread;
    private final int count;

    public ConcentricRingsStructurePlacement(int distance, int spread, int count, int salt) {
        super(salt);
        this.distance = distance;
        this.spread = spread;
        this.count = count;
    }

    @Override
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int chunkX, int chunkZ) {
        LegacyRandomSource random = new LegacyRandomSource(state.getLevelSeed() ^ salt());
        double angle = random.nextDouble() * Math.PI * 2;
        for (int i = 0; i < count; i++, angle += Math.PI * 2 / count) {
            double radius = distance + random.nextInt(spread);
            if ((int) Math.round(Math.cos(angle) * radius) == chunkX && (int) Math.round(Math.sin(angle) * radius) == chunkZ) return true;
        }
        return false;
    }
}
