/*
 * Replaces the vanilla grid test for random-spread structure placement when the structure state
 * carries rules. Spacing and separation are rescaled by the frequency and separation rules. A
 * random is seeded from the level seed, the grid cell and the salt, and the chunk qualifies only
 * if it is that cell's chosen offset. States without rules, or with both factors within 1E-4 of 1,
 * fall through to vanilla.
 */
package com.sybelor.mixin;

import com.sybelor.rules.CustomRules;
import com.sybelor.worldgen.RuleAwareStructureState;

import net.minecraft.util.Mth;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Re-derives which chunks qualify using a rescaled grid: the spacing is
 * multiplied by spread / frequency and the separation by spread, then the
 * usual per-cell random offset is applied.
 */
@Mixin(RandomSpreadStructurePlacement.class)
public abstract class RandomSpreadStructurePlacementMixin {
    @Shadow @Final private int spacing;
    @Shadow @Final private int separation;
    @Shadow @Final private RandomSpreadType spreadType;

    @Inject(method = "isPlacementChunk", at = @At("HEAD"), cancellable = true)
    private void sybelor$respace(ChunkGeneratorStructureState state, int chunkX, int chunkZ,
                                        CallbackInfoReturnable<Boolean> cir) {
        if (!(state instanceof RuleAwareStructureState aware)) {
            return;
        }
        CustomRules rules = aware.sybelor$rules();
        if (rules == null) {
            return;
        }
        // The 0.01 floor keeps the division below away from zero and rules out negative factors.
        double frequency = Math.max(rules.structures.frequency, 0.01);
        double spread = Math.max(rules.structures.separation, 0.01);
        if (Math.abs(frequency - 1) < 1E-4 && Math.abs(spread - 1) < 1E-4) {
            return;
        }

        // Example: spacing 32, frequency 2, spread 1 gives round(32 / 2 * 1) = 16, clamped to
        // 1..4096.
        int effectiveSpacing = Mth.clamp((int) Math.round(this.spacing / frequency * spread), 1, 4096);
        // Example: separation 8 with spread 1 gives 8, clamped to 0..15 when spacing is 16, so the
        // offset range below is always at least 1.
        int effectiveSeparation = Mth.clamp((int) Math.round(this.separation * spread), 0, effectiveSpacing - 1);

        // floorDiv maps negative chunks to the correct cell, for example chunk -1 with spacing 16
        // lands in cell -1, not 0.
        int cellX = Math.floorDiv(chunkX, effectiveSpacing);
        int cellZ = Math.floorDiv(chunkZ, effectiveSpacing);
        // A fresh random per call; the zero seed is overwritten by setLargeFeatureWithSalt, so the
        // result depends only on seed, cell and salt.
        WorldgenRandom random = new WorldgenRandom(new LegacyRandomSource(0L));
        random.setLargeFeatureWithSalt(state.getLevelSeed(), cellX, cellZ, ((StructurePlacement) (Object) this).salt());

        int range = effectiveSpacing - effectiveSeparation;
        // X is drawn before Z from the same random, so swapping these lines would change which
        // chunk is chosen.
        int offsetX = this.spreadType.evaluate(random, range);
        int offsetZ = this.spreadType.evaluate(random, range);
        // Exactly one chunk per cell qualifies: the cell origin plus the drawn offsets.
        cir.setReturnValue(cellX * effectiveSpacing + offsetX == chunkX && cellZ * effectiveSpacing + offsetZ == chunkZ);
    }
}
