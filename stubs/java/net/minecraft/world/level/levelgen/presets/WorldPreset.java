// Stand-in for Minecraft's WorldPreset (a world type: the dimensions it creates).
package net.minecraft.world.level.levelgen.presets;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.WorldDimensions;

public class WorldPreset {
    public static final Codec<WorldPreset> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            WorldDimensions.DIMENSIONS_CODEC.fieldOf("dimensions").forGetter(preset -> preset.dimensions)
    ).apply(instance, WorldPreset::new));

    private final Map<ResourceKey<LevelStem>, LevelStem> dimensions;

    public WorldPreset(Map<ResourceKey<LevelStem>, LevelStem> dimensions) {
        this.dimensions = dimensions;
    }

    /** The preset's dimensions, overworld, nether and end first. */
    public WorldDimensions createWorldDimensions() {
        return WorldDimensions.ordered(dimensions);
    }
}
