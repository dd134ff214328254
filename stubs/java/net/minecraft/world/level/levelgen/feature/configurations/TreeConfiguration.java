// Stand-in for Minecraft's TreeConfiguration (a tree's trunk and foliage blocks and its height).
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public record TreeConfiguration(BlockStateProvider trunkProvider, BlockStateProvider foliageProvider, int baseHeight)
        implements FeatureConfiguration {
}
