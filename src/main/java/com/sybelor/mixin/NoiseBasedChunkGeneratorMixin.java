package com.sybelor.mixin;

import com.sybelor.worldgen.RuleNoiseSettings;

import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Replaces the fluid picker's lava level of -54 with the lava level rule of settings built by the rules. */
@Mixin(NoiseBasedChunkGenerator.class)
public abstract class NoiseBasedChunkGeneratorMixin {
    /**
     * The handler's second parameter captures createFluidPicker's own settings argument, so each
     * generator's fluid picker looks up the level stored for its own settings.
     */
    @ModifyConstant(method = "createFluidPicker", constant = @Constant(intValue = -54))
    private static int sybelor$lavaLevel(int lavaLevel, NoiseGeneratorSettings settings) {
        // Settings without a stored level (vanilla ones, or rules at the default) keep -54.
        Integer level = RuleNoiseSettings.lavaLevelFor(settings);
        return level == null ? lavaLevel : level;
    }
}
