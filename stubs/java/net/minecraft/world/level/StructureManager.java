// Stand-in for Minecraft's StructureManager (the structure starts of a level, by chunk).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.StructureSet;

public class StructureManager {
    /**
     * Keeps starts in this map; Minecraft keeps them in chunks.
     */
    private final Map<ChunkPos, List<Holder<StructureSet>>> starts = new LinkedHashMap<>();

    public void addStart(ChunkPos pos, Holder<StructureSet> set) {
        starts.computeIfAbsent(pos, p -> new ArrayList<>()).add(set);
    }

    public Map<ChunkPos, List<Holder<StructureSet>>> starts() {
        return starts;
    }
}
