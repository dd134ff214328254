// Stand-in for Minecraft's NoiseSettings (build range and noise cell size).
package net.minecraft.world.level.levelgen;

public record NoiseSettings(int minY, int height, int noiseSizeHorizontal, int noiseSizeVertical) {
}
