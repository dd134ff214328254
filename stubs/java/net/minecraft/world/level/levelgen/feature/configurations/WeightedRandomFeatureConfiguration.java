// Stand-in for Minecraft's WeightedRandomFeatureConfiguration (one placed feature picked by weight).
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.core.Holder;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public record WeightedRandomFeatureConfiguration(WeightedList<Holder<PlacedFeature>> features) implements FeatureConfiguration {
}
