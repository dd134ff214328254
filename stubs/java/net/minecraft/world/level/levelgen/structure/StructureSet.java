// Stand-in for Minecraft's StructureSet (structures sharing one placement; here the biomes they start in and the placement).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record StructureSet(TagKey<Biome> biomes, StructurePlacement placement) {
}
