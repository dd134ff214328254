/*
 * Replaces the one-in-chance rarity test whenever RuleLookup.multiplierFor(context) returns
 * anything other than exactly 1.0. A non-positive multiplier rejects every position. Any other
 * multiplier passes with probability multiplier / chance, capped at 1.
 */
package com.sybelor.mixin;

import com.sybelor.worldgen.RuleLookup;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales the one-in-N chance by the rule multiplier. When the multiplier
 * reaches N the probability saturates at certainty.
 */
@Mixin(RarityFilter.class)
public abstract class RarityFilterMixin {
    @Shadow @Final private int chance;

    @Inject(method = "shouldPlace", at = @At("HEAD"), cancellable = true)
    private void sybelor$scaleChance(PlacementContext context, RandomSource random,
                                            BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        double multiplier = RuleLookup.multiplierFor(context);
        // An exact comparison; only 1.0 itself leaves the vanilla test in place.
        if (multiplier == 1.0) {
            return;
        }
        if (multiplier <= 0) {
            cir.setReturnValue(false);
            return;
        }
        // Example: chance 10 with multiplier 2 gives 0.2, and multiplier 15 gives 1.0, which
        // always passes because nextFloat is below 1.
        double probability = Math.min(1.0, multiplier / chance);
        cir.setReturnValue(random.nextFloat() < probability);
    }
}
