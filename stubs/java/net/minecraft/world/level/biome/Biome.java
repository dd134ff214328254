// Stand-in for Minecraft's Biome (climate point, colours, surface blocks and what generates in it).
package net.minecraft.world.level.biome;

import net.minecraft.world.level.block.state.BlockState;

public final class Biome {
    private final float baseTemperature;
    private final int grassColor;
    private final int foliageColor;
    private final int waterColor;
    private final Climate.ParameterPoint climate;
    private final BlockState topBlock;
    private final BlockState underBlock;
    private final BiomeGenerationSettings generationSettings;

    public Biome(float baseTemperature, int grassColor, int foliageColor, int waterColor, Climate.ParameterPoint climate,
                 BlockState topBlock, BlockState underBlock, BiomeGenerationSettings generationSettings) {
        this.baseTemperature = baseTemperature;
        this.grassColor = grassColor;
        this.foliageColor = foliageColor;
        this.waterColor = waterColor;
        this.climate = climate;
        this.topBlock = topBlock;
        this.underBlock = underBlock;
        this.generationSettings = generationSettings;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    /** RGB; the same everywhere in the biome. */
    public int getGrassColor(double x, double z) {
        // Minecraft's can vary by position through a grass colour modifier, as in swamps.
        return grassColor;
    }

    public int getFoliageColor() {
        return foliageColor;
    }

    public int getWaterColor() {
        return waterColor;
    }

    /** Where a multi-noise source places this biome. */
    public Climate.ParameterPoint climate() {
        return climate;
    }

    /** The surface block, and the block of the few layers below it. */
    public BlockState topBlock() {
        return topBlock;
    }

    public BlockState underBlock() {
        return underBlock;
    }

    public BiomeGenerationSettings getGenerationSettings() {
        return generationSettings;
    }
}
