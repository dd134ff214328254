/*
 * Replaces the repeating placement's positions when the rule multiplier is not exactly 1.0. It
 * takes the vanilla count, has RuleLookup.scaleCount adjust it, and emits that many copies of the
 * origin position.
 */
package com.sybelor.mixin;

import com.sybelor.worldgen.RuleLookup;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.RepeatingPlacement;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Scales the repeat count of repeating placements by the rule multiplier. */
@Mixin(RepeatingPlacement.class)
public abstract class RepeatingPlacementMixin {
    /**
     * Shadowed abstract method, so each subclass's own count logic supplies the base value.
     */
    @Shadow protected abstract int count(RandomSource random, BlockPos pos);

    @Inject(method = "getPositions", at = @At("HEAD"), cancellable = true)
    private void sybelor$scaleCount(PlacementContext context, RandomSource random,
                                           BlockPos pos, CallbackInfoReturnable<Stream<BlockPos>> cir) {
        double multiplier = RuleLookup.multiplierFor(context);
        if (multiplier == 1.0) {
            return;
        }
        // count draws from random first, and scaleCount then receives the same random, so both use
        // one sequence.
        int scaled = RuleLookup.scaleCount(count(random, pos), multiplier, random);
        // Every element is the unchanged origin position; a scaled count of zero or less yields an
        // empty stream.
        cir.setReturnValue(IntStream.range(0, scaled).mapToObj(i -> pos));
    }
}
