package com.sybelor.mixin;

import com.sybelor.worldgen.ActiveBlockRewriter;
import com.sybelor.worldgen.BlockRewriter;

import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Passes every block a feature sets during decoration through the active {@link BlockRewriter}, so
 * disabled blocks and replacements hold for ores, trees and plants as they do for the terrain.
 */
@Mixin(WorldGenRegion.class)
public abstract class WorldGenRegionMixin {
    /**
     * The state argument is swapped at the start of setBlock, so all later work in that call sees
     * the rewritten state, not the one the feature asked for.
     */
    @ModifyVariable(method = "setBlock", at = @At("HEAD"), argsOnly = true)
    private BlockState sybelor$rewrite(BlockState state) {
        // No rewriter is active outside a custom generator's decoration, and the state is kept.
        BlockRewriter rewriter = ActiveBlockRewriter.current();
        return rewriter == null ? state : rewriter.rewrite(state);
    }
}
