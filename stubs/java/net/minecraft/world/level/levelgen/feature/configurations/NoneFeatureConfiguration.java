// Stand-in for Minecraft's NoneFeatureConfiguration (for features whose blocks are fixed).
package net.minecraft.world.level.levelgen.feature.configurations;

public class NoneFeatureConfiguration implements FeatureConfiguration {
    public static final NoneFeatureConfiguration INSTANCE = new NoneFeatureConfiguration();
}
