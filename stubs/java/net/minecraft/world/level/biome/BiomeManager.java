// Stand-in for Minecraft's BiomeManager (biome lookup for a level; carving here reads biomes from the biome source, so it has no members).
package net.minecraft.world.level.biome;

public class BiomeManager {
}
