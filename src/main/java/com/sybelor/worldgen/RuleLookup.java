package com.sybelor.worldgen;

import com.sybelor.rules.CustomRules;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;

import org.jetbrains.annotations.Nullable;

/**
 * Lets a placement modifier find the active {@link CustomRules}, carried by
 * {@code CustomChunkGenerator}, and the rule multiplier for the feature being placed.
 */
public final class RuleLookup {
    private RuleLookup() {}

    /** The loaded rules, or null when the current generator isn't ours. */
    @Nullable
    public static CustomRules rulesFor(PlacementContext ctx) {
        // Any other generator gives null, which callers treat as "no rules, leave placement as
        // is".
        return ctx.generator() instanceof CustomChunkGenerator gen ? gen.rules() : null;
    }

    /** How heavily to scale the feature currently being placed. 1 means untouched. */
    public static double multiplierFor(PlacementContext ctx) {
        CustomRules rules = rulesFor(ctx);
        if (rules == null) return 1.0;
        return ctx.topFeature()
                .map(pf -> FeatureClassifier.classify(pf).multiplier(rules))
                .orElse(1.0);
    }

    /**
     * Scales a base count by a multiplier, stochastically so the fractional part
     * rounds up with matching probability. A multiplier of 0 or less gives 0.
     */
    public static int scaleCount(int count, double multiplier, RandomSource random) {
        // Zero or negative multipliers remove the feature outright, without consuming a random
        // value.
        if (multiplier <= 0.0) return 0;
        double scaled = count * multiplier;
        int whole = (int) scaled;
        // Example: count 3 with multiplier 1.5 gives 4.5, so the result is 4, or 5 half the time,
        // averaging 4.5.
        return whole + (random.nextDouble() < (scaled - whole) ? 1 : 0);
    }
}
