/*
 * Forces the block-predicate placement filter to accept a position whenever
 * ForcePlacement.active() reports true. It cancels shouldPlace with true; otherwise the original
 * predicate runs unchanged.
 */
package com.sybelor.mixin;

import com.sybelor.worldgen.ForcePlacement;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.BlockPredicateFilter;
import net.minecraft.world.level.levelgen.placement.PlacementContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the block-predicate filter pass unconditionally while
 * {@link ForcePlacement} is active.
 */
@Mixin(BlockPredicateFilter.class)
public abstract class BlockPredicateFilterMixin {
    /**
     * Injecting at HEAD means the original predicate is never evaluated while placement is forced.
     */
    @Inject(method = "shouldPlace", at = @At("HEAD"), cancellable = true)
    private void sybelor$forcePlace(PlacementContext context, RandomSource random,
                                           BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (ForcePlacement.active()) {
            cir.setReturnValue(true);
        }
    }
}
