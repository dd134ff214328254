// Stand-in for Minecraft's BiomeGenerationSettings (a biome's carvers, and placed features per decoration step).
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record BiomeGenerationSettings(List<Holder<ConfiguredWorldCarver<?>>> carvers, List<List<Holder<PlacedFeature>>> features) {
    public boolean hasFeature(PlacedFeature feature) {
        return features.stream().anyMatch(step -> step.stream().anyMatch(holder -> holder.value() == feature));
    }
}
