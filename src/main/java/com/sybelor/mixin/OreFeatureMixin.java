/*
 * Changes the context an ore placement gets when the chunk generator is a CustomChunkGenerator
 * whose ore vein size rule is not 1.0. The ore configuration's size is multiplied by that rule and
 * rounded, and the target states and air-exposure discard chance are kept.
 */
package com.sybelor.mixin;

import com.sybelor.worldgen.CustomChunkGenerator;

import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Scales the vein size of ores placed by a {@link CustomChunkGenerator} by its vein size rule. */
@Mixin(OreFeature.class)
public abstract class OreFeatureMixin {
    @ModifyVariable(method = "place", at = @At("HEAD"), argsOnly = true)
    private FeaturePlaceContext<OreConfiguration> sybelor$scaleVeinSize(FeaturePlaceContext<OreConfiguration> context) {
        // The pattern binds custom only for a CustomChunkGenerator. A rule of exactly 1.0 returns
        // the original context, so nothing is copied.
        if (!(context.chunkGenerator() instanceof CustomChunkGenerator custom) || custom.rules().ores.veinSize == 1.0) {
            return context;
        }
        // Example: a vein of 8 with vein size 1.5 becomes 12.
        OreConfiguration config = context.config();
        // Math.round rounds halves up: a vein of 3 with vein size 0.5 gives 1.5 and becomes 2.
        OreConfiguration scaled = new OreConfiguration(config.targetStates,
                (int) Math.round(config.size * custom.rules().ores.veinSize), config.discardChanceOnAirExposure);
        // Every field but the config is carried over from the original context.
        return new FeaturePlaceContext<>(context.topFeature(), context.level(), context.chunkGenerator(), context.random(),
                context.origin(), scaled);
    }
}
