package com.sybelor.mixin;

import com.sybelor.rules.CustomRules;
import com.sybelor.worldgen.CarverRules;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.carver.CanyonWorldCarver;
import net.minecraft.world.level.levelgen.carver.ConfiguredWorldCarver;
import net.minecraft.world.level.levelgen.carver.WorldCarver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales carver start frequency: canyon carvers use the ravine multiplier,
 * all others the cave multiplier. A multiplier between 0 and 1 adds a further
 * random rejection over the vanilla decision; a multiplier above 1 turns some
 * chunks into starts before the vanilla decision is made.
 */
@Mixin(ConfiguredWorldCarver.class)
public abstract class ConfiguredWorldCarverMixin {
    @Shadow public abstract WorldCarver<?> worldCarver();

    @Inject(method = "isStartChunk", at = @At("HEAD"), cancellable = true)
    private void sybelor$scaleFrequency(RandomSource random, CallbackInfoReturnable<Boolean> cir) {
        CustomRules rules = CarverRules.current();
        if (rules == null) {
            return;
        }
        // Caves other than canyons use caveSize as their frequency multiplier.
        double multiplier = worldCarver() instanceof CanyonWorldCarver
                ? rules.caves.ravineFrequency
                : rules.caves.caveSize;
        // Values within 1E-4 of 1 are treated as exactly 1 and leave the vanilla check alone.
        if (Math.abs(multiplier - 1) < 1E-4) {
            return;
        }
        if (multiplier <= 0) {
            cir.setReturnValue(false);
        } else if (multiplier < 1) {
            // Returns false with probability 1 - multiplier; otherwise vanilla still decides, so
            // the result is the vanilla chance times the multiplier.
            if (random.nextFloat() > multiplier) cir.setReturnValue(false);
        } else if (random.nextFloat() < 1 - 1 / multiplier) {
            cir.setReturnValue(true);
        }
        // Frequency above 1 does not turn a negative into a certainty here.
    }
}
