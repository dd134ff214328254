/*
 * Hands out a filtered list of structure sets when the state's biome source is a RuleBiomeSource
 * with rules. sybelor$rules exposes those rules through RuleAwareStructureState, which the
 * random-spread placement mixin also reads. The filtered list is computed on the first
 * possibleStructureSets call and then reused.
 */
package com.sybelor.mixin;

import com.sybelor.rules.CustomRules;
import com.sybelor.worldgen.RuleAwareStructureState;
import com.sybelor.worldgen.RuleBiomeSource;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkGeneratorStructureState.class)
public abstract class ChunkGeneratorStructureStateMixin implements RuleAwareStructureState {
    @Shadow @Final private BiomeSource biomeSource;
    @Shadow @Final private List<Holder<StructureSet>> possibleStructureSets;

    @Unique private List<Holder<StructureSet>> sybelor$filtered;

    /**
     * Matched against the full registry key string of each structure set.
     */
    @Unique private static final String sybelor$STRONGHOLDS = "minecraft:strongholds";

    @Override
    public @Nullable CustomRules sybelor$rules() {
        return biomeSource instanceof RuleBiomeSource ruleSource ? ruleSource.rules() : null;
    }

    @Inject(method = "possibleStructureSets", at = @At("HEAD"), cancellable = true)
    private void sybelor$filterSets(CallbackInfoReturnable<List<Holder<StructureSet>>> cir) {
        CustomRules rules = sybelor$rules();
        if (rules == null) return;
        // The cache is never cleared, so rule changes made after the first call do not alter the
        // list.
        if (sybelor$filtered == null) {
            sybelor$filtered = sybelor$compute(rules);
        }
        cir.setReturnValue(sybelor$filtered);
    }

    @Unique
    private List<Holder<StructureSet>> sybelor$compute(CustomRules rules) {
        // With structures disabled the list is empty, so no structure set can be placed.
        if (!rules.structures.enabled) return List.of();

        return possibleStructureSets.stream().filter(holder -> {
            // Holders without a registry key get an empty id, so the stronghold check never
            // removes them.
            String id = holder.unwrapKey().map(k -> k.identifier().toString()).orElse("");
            if (rules.structures.disabledSets.contains(id)) return false;
            if (!rules.structures.strongholds && id.equals(sybelor$STRONGHOLDS)) return false;
            return true;
        }).toList();
    }
}
